/*
 * Stand-in for the app's backend (app/insertFCMinDB.php), which can't be had here: a small HTTP
 * server on 127.0.0.1 that stores each push token it is sent with its package, and answers.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TokenBackend {

    private final HttpServer server;
    private final Map<String, String> packageByToken = new ConcurrentHashMap<>();

    public TokenBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/insertFCMinDB.php", this::insert);
        server.start();
    }

    /** The address to give Utilities.backendUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Each stored token with its package. */
    public Map<String, String> tokens() {
        return packageByToken;
    }

    public void stop() {
        server.stop(0);
    }

    private void insert(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String token = query.get("token");
        String pkg = query.get("package");
        byte[] body;
        int status;
        if (token == null || token.isEmpty() || pkg == null || pkg.isEmpty()) {
            status = 400;
            body = "token and package are required".getBytes(StandardCharsets.UTF_8);
        } else {
            packageByToken.put(token, pkg);
            status = 200;
            body = "stored".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
