/*
 * Counts each request path in hits, merges query and body parameters (the body wins on clashes),
 * and takes the site id and key from the path or from site_id to answer with that node of
 * site.json. A login with a code for a known site hands out a random token tied to that site,
 * which me then trades for the site's user, or gets 401.
 */
package sitehub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the site server, which can't be had: answers ApplicationService from site.json, gives
 * WeChat login codes tokens, counts requests by path and serves /static/ files.
 */
public class SiteServer implements HttpHandler {
    private static final String DIR = "stubs/sitehub/";
    public final JsonObject sites;
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Map<String, String> tokenSites = new ConcurrentHashMap<>();
    private final HttpServer server;

    public SiteServer() throws IOException {
        sites = new JsonParser().parse(Files.newBufferedReader(Paths.get(DIR + "site.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        hits.merge(path, 1, Integer::sum);
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        String site = path.startsWith("/app/config/") ? parts[4] : path.startsWith("/app/") ? parts[2] : params.get("site_id");
        String part = path.startsWith("/app/") ? parts[3] : parts[parts.length - 1];
        Object answer = find(site, part, params.get("share"));
        if (path.startsWith("/static/")) {
            answer = Files.readAllBytes(Paths.get(DIR + part));
        } else if (part.equals("me")) {
            answer = find(tokenSites.get(params.getOrDefault("access_token", "")), "user");
        } else if (part.equals("app-wx-login") && find(site) != null && params.containsKey("code")) {
            String token = UUID.randomUUID().toString();
            tokenSites.put(token, site);
            answer = new JsonPrimitive(token);
        }
        int code = path.equals("/newInc") ? 204 : answer != null ? 200 : part.equals("me") ? 401 : 404;
        byte[] body = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(UTF_8);
        exchange.sendResponseHeaders(code, answer == null ? -1 : body.length);
        exchange.getResponseBody().write(answer == null ? new byte[0] : body);
        exchange.close();
    }

    private JsonElement find(String... names) {
        JsonElement element = sites;
        for (String name : names) {
            if (name != null && element != null) {
                element = element.isJsonObject() ? element.getAsJsonObject().get(name) : null;
            }
        }
        return element == sites ? null : element;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        for (String pair : String.valueOf(encoded).split("&")) {
            String[] kv = (pair + "=").split("=", -1);
            map.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
        }
        return map;
    }
}
