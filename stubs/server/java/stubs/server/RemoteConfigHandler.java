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
 * The own remote config server (config.remote.example/api/v1/config/<topic>), written from RemoteConfigApi:
 * answers {"version_tag": ..., "config": {...}} from stubs/data/remote/config.json, or 304 when the
 * request's last_config_id is that version_tag already. A test may serve other content through the system
 * property stubs.remote.config (one JVM-wide value, as each test class loader may hold its own copy of this class).
 */
public class RemoteConfigHandler implements HttpHandler {
    /** System property with other content to serve than the data file (the whole JSON reply), for tests. */
    public static final String CONTENT = "stubs.remote.config";
    /** System property counting the requests, for tests. */
    public static final String REQUESTS = "stubs.remote.config.requests";
    private static final Pattern VERSION_TAG = Pattern.compile("\"version_tag\"\\s*:\\s*\"([^\"]*)\"");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        synchronized (RemoteConfigHandler.class) {
            System.setProperty(REQUESTS, String.valueOf(Integer.getInteger(REQUESTS, 0) + 1));
        }
        String content = System.getProperty(CONTENT);
        String body = content != null ? content : new String(Files.readAllBytes(
                new File(StubServer.DATA, "remote/config.json").toPath()), StandardCharsets.UTF_8);
        Matcher m = VERSION_TAG.matcher(body);
        String versionTag = m.find() ? m.group(1) : "";
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && ("&" + query + "&").contains("&last_config_id=" + versionTag + "&")) {
            StubServer.send(exchange, 304, "application/json", new byte[0]);
        } else {
            StubServer.send(exchange, 200, "application/json", body);
        }
    }
}
