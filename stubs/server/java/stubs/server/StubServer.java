package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's outside servers (the hosts in the code that end in .example, and the ticket
 * server): one small HTTP and HTTPS server on this machine's loopback, ports 80 and 443. The code's hosts
 * stay as written; the JVM reaches this server through -Djdk.net.hosts.file (stubs/hosts) and trusts its
 * self-signed certificate through -Djavax.net.ssl.trustStore, both made at build time (tools/stub-certs.sh).
 * Each endpoint is a handler routed by host and path prefix; files are served from stubs/data.
 */
public final class StubServer {
    public static final File DATA = new File(System.getProperty("stubs.data", "stubs/data"));
    private static final Map<String, HttpHandler> ROUTES = new TreeMap<>();
    private static HttpServer http;
    private static HttpsServer https;

    static {
        route("api.example/api/v2/pictures", new PicturesHandler());
        route("api.example/api/v2/pictures/daily", new PictureFileHandler("daily.json"));
        route("api.example/api/v2/pictures/monthly_recommend", new PictureFileHandler("monthly_recommend.json"));
        route("api.example/api/v2/pictures/groups", new PictureFileHandler("groups.json"));
        route("api.example/api/v2/pictures/tags", new PictureTagsHandler());
        route("api.example/api/v2/pictures/pic", new PicCodeHandler());
        route("api.example/api/v2/pictures/time", new ServerTimeHandler());
        route("api.example/api/v2/pictures/base_url", new BaseUrlHandler());
        route("api.example/api/v2/pictures/track_paint", new TrackPaintHandler());
        route("api.example/res/", new PictureResourceHandler("pictures/res/"));
        route("policy.example/doc/privacy/", new PrivacyPolicyHandler());
        route("config.remote.example/api/v1/config", new RemoteConfigHandler());
        route("config.remote.example/download/", new ApkDownloadHandler());
        route("example.freshdesk.com/api/v2/tickets", new FreshdeskTicketHandler());
        route("sdkapi.adserver.example/v2/ska/", new TornerelConfigHandler());
        route("sdktrack.adserver.example/", new TornerelTrackHandler());
        route("sdkevent.adserver.example/", new TornerelTrackHandler());
        route("account.example/api/order/track_purchase", new TrackPurchaseHandler());
        route("account.example/api/order/query_play_subscription", new PlaySubscriptionHandler());
        route("promote.promoserver.example/api/promotion/promotion_apps", new PromotionAppsHandler());
        route("apptest.promoserver.example/api/promotion/promotion_apps", new PromotionAppsHandler());
        route("promote.promoserver.example/res/", new PictureResourceHandler("promotion/res/"));
    }

    private StubServer() {
    }

    /** Registers a handler for requests whose host and path start with hostAndPath, e.g. "api.example/api/v2". */
    public static void route(String hostAndPath, HttpHandler handler) {
        ROUTES.put(hostAndPath, handler);
    }

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        } catch (BindException e) {
            // Another class loader of this JVM runs it already.
            if (http != null) http.stop(0);
            http = null;
            return;
        }
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stub-server.jks"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        // Robolectric puts Conscrypt first among this JVM's security providers, and the JDK's TLS server
        // can't set up its groups or make x25519 key shares through it: the server's TLS is made and set up
        // while Conscrypt is out of the list, and offers EC groups only.
        System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1");
        Provider[] providers = Security.getProviders();
        for (Provider provider : providers) {
            if (provider.getName().startsWith("Conscrypt")) Security.removeProvider(provider.getName());
        }
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        ssl.createSSLEngine();
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().startsWith("Conscrypt")) Security.insertProviderAt(providers[i], i + 1);
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", StubServer::dispatch);
        https.createContext("/", StubServer::dispatch);
        http.start();
        https.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
            https = null;
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String key = host + exchange.getRequestURI().getPath();
            HttpHandler handler = null;
            for (Map.Entry<String, HttpHandler> route : ROUTES.entrySet()) {
                if (key.startsWith(route.getKey())) {
                    handler = route.getValue(); // the longest matching prefix sorts last
                }
            }
            if (handler == null) {
                send(exchange, 404, "text/plain", "no stub for " + key);
            } else {
                handler.handle(exchange);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    public static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends a file under stubs/data, or 404. */
    public static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }
}
