package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;

/**
 * Picture files under the lists' resource_base_url (https://api.example/res): &lt;id&gt;.svg, &lt;id&gt;_draft.png,
 * &lt;id&gt;_bottom.png and &lt;id&gt;_color_thumb.png from stubs/data/pictures/res.
 */
public final class PictureResourceHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/res/".length());
        String type = name.endsWith(".svg") ? "image/svg+xml" : "image/png";
        if (name.contains("/")) {
            StubServer.send(exchange, 404, "text/plain", "not found");
        } else {
            StubServer.sendFile(exchange, new File(StubServer.DATA, "pictures/res/" + name), type);
        }
    }
}
