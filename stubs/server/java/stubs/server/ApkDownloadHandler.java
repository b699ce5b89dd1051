package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The update APK download (the LatestVersionDownloadUrl of the served com_AppUpdate config):
 * config.remote.example/download/<file> from stubs/data/remote, with "Range: bytes=N-" answered by 206,
 * as the app's update downloader resumes a partial file.
 */
public class ApkDownloadHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(StubServer.DATA, "remote/" + path.substring(path.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            StubServer.send(exchange, 404, "text/plain", "not found");
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
        if (from <= 0 || from >= data.length) {
            StubServer.send(exchange, 200, "application/vnd.android.package-archive", data);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        exchange.sendResponseHeaders(206, data.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(Arrays.copyOfRange(data, from, data.length));
        }
    }
}
