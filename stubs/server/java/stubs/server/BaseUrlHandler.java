package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/** Picture server, GET api/v2/pictures/base_url: {"base_url"}, where the picture files are. */
public final class BaseUrlHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.send(exchange, 200, "application/json", "{\"base_url\":\"https://api.example/res\"}");
    }
}
