package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/** Picture server, GET api/v2/pictures/time: {"server_time": seconds since 1970}. */
public final class ServerTimeHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.send(exchange, 200, "application/json", "{\"server_time\":" + System.currentTimeMillis() / 1000 + "}");
    }
}
