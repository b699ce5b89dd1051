package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Picture server, GET api/v2/pictures/pic?pic_code=&lt;id&gt;: {"resource_base_url", "item_info"} for a picture
 * of the tag files, else {"error_code":404}.
 */
public final class PicCodeHandler implements HttpHandler {
    private static final Pattern ITEM = Pattern.compile("\\{[^{}]*\"id\": \"([^\"]*)\"[^{}]*\\}");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String code = Query.get(exchange, "pic_code");
        File[] files = new File(StubServer.DATA, "pictures/tag").listFiles();
        if (files != null && code != null) {
            for (File file : files) {
                Matcher m = ITEM.matcher(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                while (m.find()) {
                    if (m.group(1).equals(code)) {
                        StubServer.send(exchange, 200, "application/json",
                                "{\"resource_base_url\":\"https://api.example/res\",\"item_info\":" + m.group() + "}");
                        return;
                    }
                }
            }
        }
        StubServer.send(exchange, 404, "application/json", "{\"error_code\":404}");
    }
}
