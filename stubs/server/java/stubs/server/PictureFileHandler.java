package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;

/**
 * Picture server, GET api/v2/pictures/daily, /monthly_recommend and /groups: one JSON file each under
 * stubs/data/pictures.
 */
public final class PictureFileHandler implements HttpHandler {
    private final String name;

    public PictureFileHandler(String name) {
        this.name = name;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.sendFile(exchange, new File(StubServer.DATA, "pictures/" + name), "application/json");
    }
}
