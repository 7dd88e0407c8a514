// Stand-in for the publisher's web service that the splash screens talk to (AppConfig.serviceRoot
// and AppConfig.serviceUrl): GET <root>splash_40/<buildId> answers with a given JSON file of
// promoted apps; POST <root>storeGCM/app (the app registration) is recorded and printed.
// Manual run: java publisher.PublisherServer <port> <json file>
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PublisherServer {
    public static final String ROOT = "/service/";

    /** Bodies of the registration POSTs, in arrival order. */
    public final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());
    /** Number of GET requests received, answered or not. */
    public final AtomicInteger gets = new AtomicInteger();
    private final HttpServer server;
    private final Path json;

    private PublisherServer(int port, Path json) throws IOException {
        this.json = json;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static PublisherServer start(int port, Path json) throws IOException {
        PublisherServer publisher = new PublisherServer(port, json);
        publisher.server.start();
        return publisher;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The service root to put into AppConfig.serviceRoot. */
    public String root() {
        return "http://127.0.0.1:" + port() + ROOT;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(method)) gets.incrementAndGet();
        if ("GET".equals(method) && path.matches(ROOT + "splash_40/\\d+")) {
            answer(exchange, 200, Files.readAllBytes(json));
        } else if ("POST".equals(method) && path.equals(ROOT + "storeGCM/app")) {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            registrations.add(body);
            System.out.println("storeGCM/app: " + body);
            answer(exchange, 200, "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            answer(exchange, 404, ("Not found: " + method + " " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", code == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        PublisherServer publisher = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Serving " + args[1] + " at " + publisher.root());
    }
}
