/*
 * Stand-in server: answers, on one free port of 127.0.0.1, for the CMS, the three analytics
 * servers and the sign-in services, as ../shared/PROTOCOL.md fixes them. The app keeps its host
 * names and reaches this server through the JVM's http.proxyHost/http.proxyPort; the answer is
 * chosen by the request's Host header.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class StubServer implements HttpHandler {

    public final CmsHandler cms = new CmsHandler();
    public final AnalyticsHandler analytics = new AnalyticsHandler();
    public final SigninHandler signin = new SigninHandler();
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server on a free port. */
    public static StubServer start() throws IOException {
        return new StubServer(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points this JVM's HTTP proxy at the server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "";
        }
        host = host.replaceFirst(":\\d+$", "");
        try {
            if (host.startsWith("analytics.")) {
                analytics.handle(exchange);
            } else if (host.equals("signin.example")) {
                signin.handle(exchange);
            } else {
                cms.handle(exchange);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** Runs the server until the process ends; prints the port it listens on. */
    public static void main(String[] args) throws Exception {
        StubServer server = start();
        System.out.println("stub server port " + server.getPort());
        Thread.currentThread().join();
    }
}
