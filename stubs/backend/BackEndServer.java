// Stand-in for the SDK's back-end server: a small HTTP server on the localhost port that host in
// XMSDKConfig names. It checks the sign of ad behaviour reports, records them and sets a session cookie.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class BackEndServer {
    public static final String AD_BEHAVIOR = "/sdk/ad/behavior";

    private final String appKey;
    private final AtomicInteger recorded = new AtomicInteger();

    private BackEndServer(String appKey) {
        this.appKey = appKey;
    }

    // assetsDir holds XMConfig (appKey) and XMSDKConfig (host, whose port the server listens on)
    public static HttpServer start(String assetsDir) throws Exception {
        Path dir = Paths.get(assetsDir);
        String appKey = new JSONObject(Files.readString(dir.resolve("XMConfig"))).getString("appKey");
        URI host = URI.create(new JSONObject(Files.readString(dir.resolve("XMSDKConfig"))).getString("host"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", host.getPort()), 0);
        BackEndServer handler = new BackEndServer(appKey);
        server.createContext("/", handler::handle);
        server.start();
        System.out.println("back-end stand-in listening on " + host);
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "src/main/assets");
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        System.out.println(exchange.getRequestMethod() + " " + path + " cookie=" + cookie + " body=" + body);
        String answer;
        try {
            answer = answer(path, body).toString();
        } catch (Exception e) {
            answer = "{\"errno\":0,\"msg\":\"bad request\"}";
        }
        String session = cookie == null || cookie.isEmpty() ? "xm_session=" + UUID.randomUUID() : cookie;
        exchange.getResponseHeaders().add("Set-Cookie", session + "; Path=/");
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, String body) throws Exception {
        JSONObject answer = new JSONObject();
        if (!AD_BEHAVIOR.equals(path)) {
            return answer.put("errno", 0).put("msg", "unknown path");
        }
        JSONObject params = new JSONObject(body);
        if (!sign(params).equals(params.optString("sign"))) {
            return answer.put("errno", 0).put("msg", "sign error");
        }
        params.remove("sign");
        params.put("id", recorded.incrementAndGet());
        return answer.put("errno", 1).put("data", params);
    }

    // MD5 of the values other than sign, sorted by key, followed by the appKey
    private String sign(JSONObject params) throws Exception {
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!"sign".equals(key)) {
                sorted.put(key, params.get(key));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Object value : sorted.values()) {
            sb.append(value);
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest((sb + appKey).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
