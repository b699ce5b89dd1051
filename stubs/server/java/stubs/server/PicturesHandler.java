package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;

/**
 * Picture server, GET api/v2/pictures?tag=&lt;tag&gt;: the tag's picture list (stubs/data/pictures/tag/&lt;tag&gt;.json;
 * a tag without a file has no items).
 */
public final class PicturesHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String tag = Query.get(exchange, "tag");
        File file = new File(StubServer.DATA, "pictures/tag/" + tag + ".json");
        if (tag == null || tag.contains("/") || !file.isFile()) {
            StubServer.send(exchange, 200, "application/json", "{\"resource_base_url\":\"https://api.example/res\",\"items\":[]}");
        } else {
            StubServer.sendFile(exchange, file, "application/json");
        }
    }
}
