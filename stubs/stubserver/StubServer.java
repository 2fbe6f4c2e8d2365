// Stands in for the app's API server, which can't be had: it answers the calls of api.ApiService
// from the data set in stubs/data (data.json and the files/ folder) and keeps ratings, event
// counters and the push token in memory while it runs.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StubServer {

    public static final int PORT = 8765;
    static final File DATA = new File("stubs/data");
    static final int MODELES_PER_PAGE = 6, NOTES_PER_PAGE = 3, VIDEOS_PER_PAGE = 2;
    private static final Gson GSON = new Gson();

    static class Item {
        int id;
        String file;
        String date;
        Map<String, Integer> counters;
        List<Float> rates = new ArrayList<>();
    }

    static class Data {
        String clientKey;
        List<Item> modeles;
        List<Integer> notes;
        List<Item> videos;
    }

    private static HttpServer server;
    private static Data data;
    private static long seed;
    private static int users;
    private static String pushToken;

    public static void main(String[] args) throws IOException {
        start(PORT);
        System.out.println("Stub server on http://127.0.0.1:" + PORT + "/");
    }

    /** Starts on 127.0.0.1 with the data set as stored; does nothing if already running. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        data = GSON.fromJson(new String(Files.readAllBytes(new File(DATA, "data.json").toPath()),
                StandardCharsets.UTF_8), Data.class);
        seed = new Random().nextLong();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** How many events of this type ("views", "shares", "downloads", "favories") the item has. */
    public static synchronized int counter(String type, int id) {
        return find(id).counters.getOrDefault(type, 0);
    }

    /** Every rate the model has received, the stored ones first. */
    public static synchronized List<Float> rates(int id) {
        return new ArrayList<>(find(id).rates);
    }

    public static synchronized String pushToken() {
        return pushToken;
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        int code = 200;
        byte[] out;
        String type = "application/json";
        try {
            JsonObject body = "POST".equals(exchange.getRequestMethod()) ? GSON.fromJson(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class) : null;
            if (path.startsWith("/files/")) {
                File file = new File(new File(DATA, "files"), new File(path).getName());
                out = Files.readAllBytes(file.toPath());
                type = path.endsWith(".png") ? "image/png" : "video/mp4";
            } else if (path.matches("/videos/\\d+/file")) {
                Item video = find(Integer.parseInt(path.split("/")[2]));
                out = Base64.getEncoder().encode(Files.readAllBytes(new File(new File(DATA, "files"), video.file).toPath()));
                type = "text/plain";
            } else {
                out = GSON.toJson(reply(path, body, files)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = e instanceof IllegalArgumentException ? 404 : 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> reply(String path, JsonObject body, String files) {
        Map<String, Object> r = new LinkedHashMap<>();
        switch (path) {
            case "/config":
                boolean ok = data.clientKey.equals(string(body, "clientKey"));
                r.put("success", ok);
                if (ok) {
                    r.put("sessionToken", UUID.randomUUID().toString());
                    r.put("userId", "user-" + (++users));
                }
                return r;
            case "/modeles": {
                List<Item> all = sorted(string(body, "sort"));
                List<Map<String, Object>> modeles = new ArrayList<>();
                for (Item m : page(all, body.get("page").getAsInt(), MODELES_PER_PAGE)) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("id", m.id);
                    o.put("url", files + m.file);
                    o.put("views", String.valueOf(m.counters.get("views")));
                    o.put("reviews", String.valueOf(m.rates.size()));
                    modeles.add(o);
                }
                r.put("success", true);
                r.put("modeles", modeles);
                r.put("pages", (all.size() + MODELES_PER_PAGE - 1) / MODELES_PER_PAGE);
                return r;
            }
            case "/notes": {
                List<Map<String, Object>> notes = new ArrayList<>();
                for (Integer id : page(data.notes, body.get("page").getAsInt(), NOTES_PER_PAGE)) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("id", id);
                    o.put("imageUrl", files + find(id).file);
                    notes.add(o);
                }
                r.put("notes", notes);
                r.put("total", data.notes.size());
                return r;
            }
            case "/notes/rate": {
                int id = body.get("noteId").getAsInt();
                boolean known = data.notes.contains(id);
                if (known) find(id).rates.add(body.get("rate").getAsFloat());
                r.put("success", known);
                return r;
            }
            case "/videos": {
                List<Map<String, Object>> videos = new ArrayList<>();
                for (Item v : page(data.videos, body.get("page").getAsInt(), VIDEOS_PER_PAGE)) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("id", v.id);
                    o.put("url", files + v.file);
                    videos.add(o);
                }
                r.put("videos", videos);
                r.put("position", data.videos.size());
                return r;
            }
            case "/events": {
                Map<String, Integer> counters = find(body.get("videoId").getAsInt()).counters;
                String type = string(body, "type");
                boolean known = counters.containsKey(type);
                if (known) counters.merge(type, 1, Integer::sum);
                r.put("success", known);
                return r;
            }
            case "/token":
                pushToken = string(body, "token");
                r.put("success", true);
                return r;
            default:
                throw new IllegalArgumentException("no such call: " + path);
        }
    }

    /** The models in the order of the sort; with no sort (the app's first tab) they are in random order. */
    private static List<Item> sorted(String sort) {
        List<Item> all = new ArrayList<>(data.modeles);
        if ("recent".equals(sort)) {
            all.sort(Comparator.comparing((Item m) -> m.date).reversed());
        } else if ("note".equals(sort)) {
            all.sort(Comparator.comparingDouble(StubServer::average).reversed());
        } else if ("popular".equals(sort)) {
            all.sort(Comparator.comparingInt((Item m) -> m.counters.get("views")).reversed());
        } else {
            // One order per server run, so the pages of a session never overlap.
            Collections.shuffle(all, new Random(seed));
        }
        return all;
    }

    private static double average(Item m) {
        double sum = 0;
        for (float rate : m.rates) sum += rate;
        return m.rates.isEmpty() ? 0 : sum / m.rates.size();
    }

    /** Page numbers start at 1; a page past the end is empty. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(Math.max(page - 1, 0) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    private static Item find(int id) {
        for (Item item : data.modeles) if (item.id == id) return item;
        for (Item item : data.videos) if (item.id == id) return item;
        throw new IllegalArgumentException("no such item: " + id);
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }
}
