/*
 * Stand-in for the ad server (an ad service, not rebuilt here): serves the store items of
 * stubs/adserver/data/store.json and their images on loopback, and records click reports.
 * See README, "Stand-ins".
 */
package adserver;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /store?category=C&amp;size=N&amp;page=P gives page P (from 1) of N items of category C as a
 * JSON array, icon and image as full addresses; GET /click?id=I&amp;key=K records the click pair
 * "I/K"; GET /images/NAME gives an image file.
 */
public class StandInAdServer {
    private final Path data;
    private final HttpServer server;
    private final List<String> clicks = Collections.synchronizedList(new ArrayList<>());

    public StandInAdServer(Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/store", this::store);
        server.createContext("/click", this::click);
        server.createContext("/images/", this::image);
        server.start();
    }

    /** The data folder that stubs/ ships, from the project's root. */
    public static StandInAdServer start() throws IOException {
        return new StandInAdServer(Paths.get("stubs", "adserver", "data"));
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The click pairs reported so far, as "id/key". */
    public List<String> clicks() {
        return new ArrayList<>(clicks);
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void store(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = query(exchange);
            int category = Integer.parseInt(params.get("category"));
            int size = Integer.parseInt(params.get("size"));
            int page = Integer.parseInt(params.get("page"));
            JSONArray all = new JSONObject(Files.readString(data.resolve("store.json"))).getJSONArray("items");
            JSONArray out = new JSONArray();
            int seen = 0;
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                if (item.getInt("category") != category) {
                    continue;
                }
                if (seen >= (page - 1) * size && seen < page * size) {
                    item.put("icon", url() + "/images/" + item.getString("icon"));
                    item.put("image", url() + "/images/" + item.getString("image"));
                    out.put(item);
                }
                seen++;
            }
            send(exchange, 200, out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void click(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        clicks.add(params.get("id") + "/" + params.get("key"));
        send(exchange, 200, new byte[0]);
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = data.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }
}
