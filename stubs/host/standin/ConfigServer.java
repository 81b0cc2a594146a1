/*
 * Stand-in for the ad-configuration server (stubs/, for runs and tests): answers the splash's
 * /appconfig/config.php and the application's /api/app_config.php from a JSON file of apps keyed
 * by package name. Runs in-process beside the app (it reads JSON with the Android org.json).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {
    public static final Path DEFAULT_DATA = Paths.get("stubs", "apps.json");

    /** Starts the server on 127.0.0.1 at the port (0: any free one) over the data file. */
    public static HttpServer start(int port, Path data) throws IOException {
        final JSONObject apps;
        try {
            apps = new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException("Bad data file " + data, e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/appconfig/config.php") || path.equals("/api/app_config.php")) {
                JSONArray entries = apps.optJSONArray(packageName(exchange));
                String body = entries == null ? "{\"success\":0}"
                        : "{\"success\":1,\"data\":" + entries + "}";
                send(exchange, 200, "application/json", body);
            } else {
                send(exchange, 404, "text/plain", "Not found: " + path);
            }
        });
        server.start();
        return server;
    }

    private static String packageName(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals("packagename")) {
                    return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
