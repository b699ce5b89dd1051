package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;

/**
 * The promoted apps' icons and pictures named in stubs/data/promotion/promotion_apps.json
 * (https://promote.promoserver.example/res/&lt;name&gt;.png), from stubs/data/promotion/res.
 */
public final class PromotionResourceHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/res/".length());
        if (name.contains("/")) {
            StubServer.send(exchange, 404, "text/plain", "not found");
        } else {
            StubServer.sendFile(exchange, new File(StubServer.DATA, "promotion/res/" + name), "image/png");
        }
    }
}
