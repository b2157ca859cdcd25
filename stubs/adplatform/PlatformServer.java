/*
 * Stand-in for the ad platform's server (not the real service): a small JDK HttpServer on a local
 * port. GET /sdk/v2/credentials answers the asked format's section of a JSON data file, only to
 * the HTTP Basic key that the file holds; PUT /sdk/v2/log records the event it receives.
 */
package adplatform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer {

    private final HttpServer server;
    private final JSONObject data;
    private final List<String> credentialRequests = Collections.synchronizedList(new ArrayList<String>());
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());

    /**
     * @param port     the local port, or 0 for a free one
     * @param dataFile JSON with "key" ("id:password") and one {"providers": [...]} section per format
     */
    public PlatformServer(int port, String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sdk/v2/credentials", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answerCredentials(exchange);
            }
        });
        server.createContext("/sdk/v2/log", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                recordEvent(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The query of every credentials request, in the order they came. */
    public List<String> getCredentialRequests() {
        return credentialRequests;
    }

    /** Every log event received, in the order they came. */
    public List<JSONObject> getEvents() {
        return events;
    }

    public void stop() {
        server.stop(0);
    }

    private void answerCredentials(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        credentialRequests.add(query);
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                data.optString("key").getBytes(StandardCharsets.UTF_8));
        if (!"GET".equals(exchange.getRequestMethod()) || !expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            answer(exchange, 401, "{\"error\":\"unauthorized\"}");
            return;
        }
        String format = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("format=")) {
                format = URLDecoder.decode(pair.substring("format=".length()), "UTF-8");
            }
        }
        JSONObject section = data.optJSONObject(format);
        if (section == null) {
            answer(exchange, 404, "{\"error\":\"unknown format\"}");
            return;
        }
        try {
            answer(exchange, 200, new JSONObject().put(format, section).toString());
        } catch (JSONException e) {
            answer(exchange, 500, "{}");
        }
    }

    private void recordEvent(HttpExchange exchange) throws IOException {
        if (!"PUT".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{}");
            return;
        }
        try {
            events.add(new JSONObject(read(exchange.getRequestBody())));
            answer(exchange, 200, "{}");
        } catch (JSONException e) {
            answer(exchange, 400, "{\"error\":\"not JSON\"}");
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
