package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Pattern;

/**
 * Picture server, GET api/v2/pictures/tags: the tag list (stubs/data/pictures/tags.json), or 304 when the
 * request's last_version_tag is the list's version_tag.
 */
public final class PictureTagsHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(Files.readAllBytes(new File(StubServer.DATA, "pictures/tags.json").toPath()), "UTF-8");
        String last = Query.get(exchange, "last_version_tag");
        if (last != null && body.matches("(?s).*\"version_tag\":\\s*\"" + Pattern.quote(last) + "\".*")) {
            exchange.sendResponseHeaders(304, -1);
        } else {
            StubServer.send(exchange, 200, "application/json", body);
        }
    }
}
