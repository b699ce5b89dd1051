package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Account server, POST api/order/track_purchase (form: product_id, email, order_id, pay_key, pay_method,
 * device_uuid): kept in {@link #POSTS} (the form bodies, newest last), answered {"track_id":"&lt;n&gt;"}.
 * Tracking records an order; it gives no licence.
 */
public final class TrackPurchaseHandler implements HttpHandler {
    public static final List<String> POSTS = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, "application/json", "{\"error_code\":405,\"error\":\"POST only\"}");
            return;
        }
        POSTS.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        StubServer.send(exchange, 200, "application/json", "{\"track_id\":\"" + POSTS.size() + "\"}");
    }
}
