package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The cross-promotion server (promote.promoserver.example and its staging host apptest.promoserver.example,
 * /api/promotion/promotion_apps), written from app.promotion.FetchPromotionAppsTask: answers
 * {"version_tag", "region", "promotion_apps": [...]} from stubs/data/promotion/promotion_apps.json, or 304
 * when the request's last_version_tag is that version_tag already.
 */
public class PromotionAppsHandler implements HttpHandler {
    private static final Pattern VERSION_TAG = Pattern.compile("\"version_tag\"\\s*:\\s*\"([^\"]*)\"");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(Files.readAllBytes(
                new File(StubServer.DATA, "promotion/promotion_apps.json").toPath()), StandardCharsets.UTF_8);
        Matcher m = VERSION_TAG.matcher(body);
        String versionTag = m.find() ? m.group(1) : "";
        if (versionTag.equals(Query.get(exchange, "last_version_tag"))) {
            StubServer.send(exchange, 304, "application/json", new byte[0]);
        } else {
            StubServer.send(exchange, 200, "application/json", body);
        }
    }
}
