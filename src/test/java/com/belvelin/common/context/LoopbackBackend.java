package com.belvelin.common.context;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

/**
 * A tiny backend on the address config.json gives the app (127.0.0.1:18765): each path answers what
 * the test set (a fixed text, or one made from the request body), every other path answers 404.
 */
public class LoopbackBackend implements Closeable {

    private final HttpServer server;
    private final Map<String, UnaryOperator<String>> answers = new ConcurrentHashMap<>();
    /** Every request received: "path?query body", as sent (form bodies and queries URL-encoded). */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public LoopbackBackend() throws IOException, InterruptedException {
        standin.StandinServer.stop(); // a stand-in left running by an earlier test class holds the port
        server = HttpServer.create();
        // another run on this machine may hold the port for a while: wait for it, up to a minute
        for (int tries = 0; ; tries++) {
            try {
                server.bind(new InetSocketAddress("127.0.0.1", 18765), 0);
                break;
            } catch (BindException e) {
                if (tries == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(path + "?" + exchange.getRequestURI().getRawQuery() + " " + body);
            UnaryOperator<String> answer = answers.get(path);
            String text = answer == null ? null : answer.apply(body);
            byte[] out = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(text == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public LoopbackBackend answer(String path, String text) {
        return answer(path, body -> text);
    }

    /** The answer is made from the request body; null answers 404. */
    public LoopbackBackend answer(String path, UnaryOperator<String> answer) {
        answers.put(path, answer);
        return this;
    }

    /** The requests to one path, as recorded in {@link #requests}. */
    public String requestsTo(String path) {
        StringBuilder found = new StringBuilder();
        for (String request : requests) {
            if (request.startsWith(path + "?")) {
                found.append(request).append('\n');
            }
        }
        return found.toString();
    }

    /** The value of a query or form field in the last request to the path, decoded; null if absent. */
    public String param(String path, String name) throws IOException {
        String value = null;
        for (String request : requestsTo(path).split("\n")) {
            for (String pair : request.substring(request.indexOf('?') + 1).split("[& ]")) {
                if (pair.startsWith(name + "=")) {
                    value = URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return value;
    }

    /** Runs the main looper until done (HTTP answers arrive from other threads), for at most ~10 s. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
