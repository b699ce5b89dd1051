package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The TorneRel ads SDK's tracker (sdktrack.adserver.example, track URLs of line items and ad units, sent by
 * d.o.a.a.a.track.TrackManager) and event server (sdkevent.adserver.example/dot?h=dot|udot, POST
 * {"v":..,"data":{..}}): each request is kept, one a line, in a system property (TRACKS: path and
 * query; EVENTS: the query and the body), for tests, and answered 200.
 */
public class TornerelTrackHandler implements HttpHandler {
    public static final String TRACKS = "stubs.tornerel.tracks";
    public static final String EVENTS = "stubs.tornerel.events";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        String line;
        String property;
        if (host.startsWith("sdkevent.")) {
            property = EVENTS;
            line = exchange.getRequestURI().getRawQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replace('\n', ' ');
        } else {
            property = TRACKS;
            line = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery();
        }
        synchronized (TornerelTrackHandler.class) {
            System.setProperty(property, System.getProperty(property, "") + line + "\n");
        }
        StubServer.send(exchange, 200, "application/json", "{\"code\":200}");
    }
}
