/*
 * Stand-in for the three sign-in services (sina 1, qq 2, renren 3) at host signin.example, as
 * ../shared/PROTOCOL.md "Sign-in services" fixes them. /NAME/authorize answers 302 to
 * fbconnect://success?code=C with a fresh code; /NAME/token?code=C answers
 * access_token=T&uid=U&name=N (qq adds &openid=O) once for each code it issued, and 400 with
 * error=invalid_code for any other code. No user or password page: the redirect stands for a user
 * who signs in and allows the app (with error set, one who refuses or whose sign-in fails; with
 * waiting set, one who stays on the sign-in page).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SigninHandler implements HttpHandler {

    /** The services by type number: index 0 is type 1. */
    private static final List<String> PROVIDERS = Arrays.asList("sina", "qq", "renren");

    /** Issued and not yet exchanged codes, each with the service that issued it. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();
    /**
     * When set, authorize sends the browser back with error=ERROR instead of a code, as a service
     * does when the user refuses ("access_denied") or the sign-in fails.
     */
    public volatile String error;
    /** When set, authorize answers its sign-in page (no redirect), where the user stays. */
    public volatile boolean waiting;

    public SigninHandler() {
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // The path is /NAME/authorize or /NAME/token.
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length != 3 || !PROVIDERS.contains(parts[1])) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String name = parts[1];
        int type = PROVIDERS.indexOf(name) + 1;
        if (parts[2].equals("authorize") && waiting) {
            send(exchange, 200, "sign in to " + name);
        } else if (parts[2].equals("authorize")) {
            String code = name + counter.incrementAndGet();
            codes.put(code, name);
            exchange.getResponseHeaders().set("Location",
                    "fbconnect://success?" + (error != null ? "error=" + error : "code=" + code));
            exchange.sendResponseHeaders(302, -1);
        } else if (parts[2].equals("token")) {
            String code = queryValue(exchange.getRequestURI().getRawQuery(), "code");
            if (code != null && name.equals(codes.remove(code))) {
                String body = "access_token=token-" + code + "&uid=" + (1000 + type)
                        + "&name=" + name + "-user";
                if (type == 2) {
                    body += "&openid=openid-" + code;
                }
                send(exchange, 200, body);
            } else {
                send(exchange, 400, "error=invalid_code");
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    private static String queryValue(String query, String key) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
