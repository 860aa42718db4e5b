/*
 * Stand-in for the app's backend server (the server behind R.string.url, which cannot be had here).
 * A small HTTP server on 127.0.0.1 that answers the app's form POSTs by their "tag", always with
 * HTTP 200 and one JSON object in UTF-8. Its data lives in memory, seeded at start from the JSON
 * files in stubs/backend/seed (each file an object of tables, each table an array of rows).
 * The tags are answered by the area classes registered below.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.concurrent.atomic.AtomicLong;

public class Backend {
    public static final int PORT = 8765;

    /** A tag's answer to the posted form fields. */
    public interface Tag {
        JsonObject answer(Map<String, String> p);
    }

    static final Map<String, Tag> TAGS = new HashMap<>();
    /** Called with each order that place_order1 stores, after it is stored. */
    static final List<Consumer<JsonObject>> ORDER_PLACED = new ArrayList<>();
    static {
        Users.register(TAGS);
        Orders.register(TAGS);
        OrderFlow.register(TAGS);
        Schemes.register(TAGS);
        Stock.register(TAGS);
        Complaints.register(TAGS);
        Attendance.register(TAGS);
        Personal.register(TAGS);
    }

    static JsonObject db = new JsonObject();
    private static HttpServer server;
    private static final AtomicLong served = new AtomicLong();

    public static void main(String[] args) {
        start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + PORT + "/api/");
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/api/", Backend::serve);
        server.start();
    }

    /** Drops everything stored and reads the seed files again. */
    public static synchronized void reset() {
        JsonObject fresh = new JsonObject();
        File[] files = new File(System.getProperty("backend.seed", "stubs/backend/seed")).listFiles();
        Arrays.sort(files);
        for (File file : files) {
            try {
                JsonObject part = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
                part.entrySet().forEach(e -> fresh.add(e.getKey(), e.getValue()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        db = fresh;
    }

    /** How many requests have been answered so far. */
    public static long served() {
        return served.get();
    }

    /** A table's rows (created empty when the seed has none). */
    public static synchronized JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals value, or null. */
    public static JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            if (value != null && value.equals(str(row.getAsJsonObject(), field))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A field as a string ("" when missing or null). */
    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The next id of a table: one more than the largest numeric id in its rows. */
    public static String nextId(String table, String field) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, Integer.parseInt(str(row.getAsJsonObject(), field)));
        }
        return String.valueOf(max + 1);
    }

    /** {key: code}, the status most tags answer with. */
    public static JsonObject status(String key, int code) {
        JsonObject o = new JsonObject();
        o.addProperty(key, code);
        return o;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JsonObject answer;
        synchronized (Backend.class) {
            Tag tag = TAGS.get(p.getOrDefault("tag", ""));
            if (tag == null) {
                answer = status("error", 404);
                answer.addProperty("success", 404);
                answer.addProperty("message", "Unknown tag");
                answer.addProperty("error_msg", "Unknown tag");
            } else {
                answer = tag.answer(p);
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        served.incrementAndGet();
    }
}
