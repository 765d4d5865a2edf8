package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server (not the real one): a small HTTP server on 127.0.0.1 holding its
 * data in memory ({@link Store}). Every request is a POST of {"request":{"params":{...}}} to a path
 * such as //sendsms/ (the app's hosts are placeholders that it rewrites to this server's address);
 * the answer is {"response":{"status":"000000","message":"...","result":{...}}}. Another status is
 * an error: "800000" makes the app show the message in a dialog. Each area registers its own
 * endpoints (AccountApi, ...); GET /img/ID.jpg serves the pictures that were posted or made (a
 * battle's backdrop), and GET /picture/warresult/record_share_win.png and _lose.png the two
 * pictures that a battle result shares.
 */
public class Server {

    /** One endpoint: the posted params and the request in, the result (any Gson-serialisable object) out. */
    public interface Endpoint {
        Object answer(JsonObject params, Request request);
    }

    /** Thrown by an endpoint (see {@link #fail}) to answer with status "800000" and its message. */
    public static class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }

    /** Fails the request with status "800000": the app shows the message in a dialog. */
    public static Failure fail(String message) {
        throw new Failure(message);
    }

    /** A param as a string, or null when it is absent. */
    public static String str(JsonObject params, String name) {
        JsonElement e = params.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The user, or a failure when there is none. */
    static Store.User user(Store store, String userId) {
        Store.User u = store.user(userId);
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    /** The page of the list that the params ask for (page from 1, showSize rows a page). */
    static <T> List<T> page(List<T> list, JsonObject p) {
        int page = Integer.parseInt(str(p, "page"));
        int size = Integer.parseInt(str(p, "showSize"));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static final Gson GSON = new Gson();

    private final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;

    /** Starts a server on 127.0.0.1 at the given port (0 = a free port), with every area's endpoints. */
    public static Server start(int port) {
        Server server = new Server();
        server.register("version/check", (p, r) -> server.store.version);
        AccountApi.register(server);
        InviteApi.register(server);
        MessageApi.register(server);
        MineApi.register(server);
        BattleApi.register(server);
        BetApi.register(server);
        DetailApi.register(server);
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.store.baseUrl = server.url();
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public static void main(String[] args) {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Dudu stand-in server at " + server.url());
    }

    /** Adds an endpoint; the path is written without slashes around it, e.g. "war/1.4/getSimpleWar". */
    public void register(String path, Endpoint endpoint) {
        endpoints.put(normalise(path), endpoint);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    /** Collapses slashes and drops those at both ends: "//war/1.4/getWar/" -> "war/1.4/getWar". */
    static String normalise(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    private void handle(HttpExchange exchange) throws IOException {
        // the raw text: java.net.URI reads "//sendsms/" as a host
        String path = normalise(exchange.getRequestURI().toString().replaceAll("\\?.*", ""));
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("img/")) {
            byte[] image;
            synchronized (store) {
                image = store.images.get(path.substring(4).replace(".jpg", ""));
            }
            send(exchange, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
            return;
        }
        if (path.equals("picture/warresult/record_share_win.png") || path.equals("picture/warresult/record_share_lose.png")) {
            // the pictures a battle result shares: placeholders, gold for a win, grey for a loss
            send(exchange, 200, "image/png", Store.placeholder(path.endsWith("win.png") ? 0xe0b020 : 0x808080, "png"));
            return;
        }
        JsonObject params = new JsonObject();
        String text = new String(body, StandardCharsets.UTF_8);
        try {
            JsonElement posted = JsonParser.parseString(text);
            params = posted.getAsJsonObject().getAsJsonObject("request").getAsJsonObject("params");
        } catch (RuntimeException e) {
            // no body or another shape: no params
        }
        JsonObject response = new JsonObject();
        Endpoint endpoint = endpoints.get(path);
        try {
            if (endpoint == null) {
                throw fail("未知接口: " + path);
            }
            Object result;
            synchronized (store) {
                result = endpoint.answer(params, new Request(exchange.getRequestHeaders()));
            }
            response.addProperty("status", "000000");
            response.addProperty("message", "成功");
            response.add("result", result == null ? new JsonObject() : GSON.toJsonTree(result));
        } catch (Failure f) {
            response.addProperty("status", "800000");
            response.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            response.addProperty("status", "500000");
            response.addProperty("message", "服务器错误: " + e);
        }
        JsonObject envelope = new JsonObject();
        envelope.add("response", response);
        send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
