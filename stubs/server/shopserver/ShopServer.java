/*
 * Stand-in for the shop service the app talks to: a small HTTP server on 127.0.0.1 that answers
 * every call of the app's ApiService (form POSTs to /<call name>) with {"code": int, "result": ...},
 * computed by ShopCalls on a Store seeded from seed.json (class path, else stubs/server/seed.json).
 * login sets a session cookie; every other call except getCaptcha, addEmployee and register
 * answers code -1 (login expired) without a valid one.
 */
package shopserver;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ShopServer {

    static final String SESSION_COOKIE = "SHOPSESSION";

    private static final List<String> OPEN_CALLS = Arrays.asList("getCaptcha", "addEmployee", "register", "login");

    /** Writes replies; fields marked Store.ServerOnly are left out. */
    static final Gson GSON = new GsonBuilder()
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(Store.ServerOnly.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private final HttpServer http;
    private final Store store;
    private final ShopCalls calls;
    /** Session token to device id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    private ShopServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.calls = new ShopCalls(store, baseUrl());
    }

    /** Starts a server with a fresh store from the seed; port 0 takes any free port. */
    public static ShopServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final ShopServer server = new ShopServer(http, loadSeed());
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.serve(exchange);
                }
            });
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The live store, for tests that check what the calls changed. */
    public Store store() {
        return store;
    }

    /** Ends every session, so the next call other than the open ones answers -1. */
    public void expireSessions() {
        sessions.clear();
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server at " + server.baseUrl());
    }

    private static Store loadSeed() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/seed.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return Store.load(reader);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);

        ShopCalls.Reply reply;
        if (!OPEN_CALLS.contains(call) && !sessions.containsKey(sessionToken(exchange))) {
            reply = new ShopCalls.Reply(-1, null);
        } else {
            reply = calls.handle(call, params);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if ("login".equals(call) && reply.code == 1) {
            String token = UUID.randomUUID().toString();
            sessions.put(token, params.get("deviceId"));
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/");
        }
        JsonObject json = new JsonObject();
        json.addProperty("code", reply.code);
        if (reply.result != null) {
            json.add("result", GSON.toJsonTree(reply.result));
        }
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String sessionToken(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                        return pair[1];
                    }
                }
            }
        }
        return "";
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
