package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Account server, POST api/order/query_play_subscription (form: package_name, subscription_product_id,
 * purchase_token). No subscription was ever bought here, so every token is unknown: 404
 * {"error_code":404,"error":"..."} (a known one would be 200 {startTimeMillis, expiryTimeMillis,
 * paymentState}).
 */
public final class PlaySubscriptionHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, "application/json", "{\"error_code\":405,\"error\":\"POST only\"}");
            return;
        }
        exchange.getRequestBody().readAllBytes();
        StubServer.send(exchange, 404, "application/json", "{\"error_code\":404,\"error\":\"subscription not found\"}");
    }
}
