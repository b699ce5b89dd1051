/*
 * Reads and ignores the posted form, always answering ok; non-POST requests get 405.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/** Picture server, POST api/v2/pictures/track_paint (form: item_id, action, progress, ...): {"result":"ok"}. */
public final class TrackPaintHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, "application/json", "{\"error_code\":405}");
            return;
        }
        exchange.getRequestBody().readAllBytes();
        StubServer.send(exchange, 200, "application/json", "{\"result\":\"ok\"}");
    }
}
