/*
 * Stand-in for the app's three analytics servers (../shared/PROTOCOL.md, "Analytics"):
 * analytics.service-b.example (AnalyticsTracker's event beacons), analytics.service-a.example
 * (AnalyticsTracker's view logs) and analytics.example (EventTracker's events). It records
 * each event it receives as one line in events and on System.out, and answers as those servers
 * do: 200 for a beacon, the body 1000 (accepted) for a view log or an event.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class AnalyticsHandler implements HttpHandler {

    /** One line per event received: "host path-or-action decoded-data", in arrival order. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public AnalyticsHandler() {
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String query = exchange.getRequestURI().getRawQuery();
        if (host.equals("analytics.service-b.example")) {
            // Beacon: the event is the query itself (k=v&...).
            record(host + " " + exchange.getRequestURI().getPath() + " " + decode(query));
            answer(exchange, null);
        } else if (host.equals("analytics.service-a.example")) {
            // View log: data is the map as URL-encoded JSON.
            record(host + " " + param(query, "a") + " " + decode(param(query, "data")));
            answer(exchange, "1000");
        } else if (host.equals("analytics.example")) {
            // Event: data is the JSON gzipped, Base64-encoded, then URL-encoded.
            String data = param(query, "data");
            String json = data == null ? null : gunzip(Base64.getDecoder().decode(decode(data)));
            record(host + " " + param(query, "a") + " " + json);
            answer(exchange, "1000");
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    private void record(String line) {
        events.add(line);
        System.out.println(line);
    }

    /** 200 with body as UTF-8 text, or with no body when body is null. */
    private static void answer(HttpExchange exchange, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The raw (still URL-encoded) value of name in the query, or null. */
    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    private static String decode(String s) {
        return s == null ? null : URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String gunzip(byte[] data) throws IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString(StandardCharsets.UTF_8);
    }
}
