package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;

/** The privacy policy page, GET policy.example/doc/privacy/&lt;app&gt;: stubs/data/pictures/privacy.html. */
public final class PrivacyPolicyHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.sendFile(exchange, new File(StubServer.DATA, "pictures/privacy.html"), "text/html; charset=utf-8");
    }
}
