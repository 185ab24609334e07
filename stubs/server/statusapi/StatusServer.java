// Stands in for the status API that ServiceGenerator.API_BASE_URL names, which can't be had here.
// GET /api/status.php?type=T&page=N answers page N of the statuses of type T, PAGE_SIZE a page, as
// {"data":[{"shayari":"..."}],"page":"<page count>"}, to requests that carry the HTTP Basic
// credentials the server was started with, and 401 to others. The data file holds one status a
// line: its type, a tab, its text. It listens on 127.0.0.1, on the port given or a free one (0).
package statusapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StatusServer {
    public static final int PAGE_SIZE = 10;

    /** How many requests have come in, answered or refused. */
    public final AtomicInteger requests = new AtomicInteger();
    private final List<String[]> statuses = new ArrayList<>();
    private final String authorization;
    private final HttpServer server;

    public StatusServer(int port, Path data, String user, String password) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.contains("\t")) {
                statuses.add(line.split("\t", 2));
            }
        }
        authorization = "Basic " + Base64.getEncoder()
                .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/status.php", this::answer);
        server.start();
    }

    /** The base URL to point the app at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        List<String> ofType = new ArrayList<>();
        for (String[] status : statuses) {
            if (status[0].equals(query.get("type"))) {
                ofType.add(status[1]);
            }
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray rows = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(ofType.size(), page * PAGE_SIZE); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("shayari", ofType.get(i));
            rows.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("data", rows);
        body.addProperty("page", String.valueOf((ofType.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
