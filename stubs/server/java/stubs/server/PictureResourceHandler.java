package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;

/**
 * Picture files under a host's /res/, from a dir of stubs/data: the lists' resource_base_url
 * (https://api.example/res, stubs/data/pictures/res): &lt;id&gt;.svg, &lt;id&gt;_draft.png, &lt;id&gt;_bottom.png and
 * &lt;id&gt;_color_thumb.png; the promoted apps' icons and pictures named in promotion_apps.json
 * (https://promote.promoserver.example/res, stubs/data/promotion/res).
 */
public final class PictureResourceHandler implements HttpHandler {
    private final String dir;

    public PictureResourceHandler(String dir) {
        this.dir = dir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/res/".length());
        String type = name.endsWith(".svg") ? "image/svg+xml" : "image/png";
        if (name.contains("/")) {
            StubServer.send(exchange, 404, "text/plain", "not found");
        } else {
            StubServer.sendFile(exchange, new File(StubServer.DATA, dir + name), type);
        }
    }
}
