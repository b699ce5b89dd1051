package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The TorneRel ads SDK's config server (sdkapi.adserver.example), written from ad.config.AdConfigRequest:
 * GET v2/ska/skc/?app_id=.. answers the global config (stubs/data/tornerel/global.json), GET
 * v2/ska/medc/?app_id=..&ad_id=.. the ad unit's config (stubs/data/tornerel/adunit/<ad_id>.json), both as
 * {"code":200,"data":<cipher>} read by JsonResponseHandler; the cipher is the one ad.device.CipherUtil
 * reads: Base64(AES/ECB/PKCS5Padding), key the MD5 of the app id. An unknown ad unit is answered
 * {"code":404}. The system properties below count the requests, for tests.
 */
public class TornerelConfigHandler implements HttpHandler {
    public static final String GLOBAL_REQUESTS = "stubs.tornerel.global.requests";
    public static final String ADUNIT_REQUESTS = "stubs.tornerel.adunit.requests";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String appId = Query.get(exchange, "app_id");
        File file;
        if (path.endsWith("/skc/")) {
            count(GLOBAL_REQUESTS);
            file = new File(StubServer.DATA, "tornerel/global.json");
        } else {
            count(ADUNIT_REQUESTS);
            String adId = Query.get(exchange, "ad_id");
            file = new File(StubServer.DATA, "tornerel/adunit/" + (adId == null ? "" : adId.replace("/", "")) + ".json");
        }
        if (appId == null || !file.isFile()) {
            StubServer.send(exchange, 200, "application/json", "{\"code\":404}");
            return;
        }
        String data = encrypt(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), appId);
        StubServer.send(exchange, 200, "application/json", "{\"code\":200,\"data\":\"" + data + "\"}");
    }

    private static void count(String property) {
        synchronized (TornerelConfigHandler.class) {
            System.setProperty(property, String.valueOf(Integer.getInteger(property, 0) + 1));
        }
    }

    public static String encrypt(String text, String appId) throws IOException {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(appId.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
