/*
 * Stand-in backend for local runs and tests: path -> handler. A path ending in "/*" matches every
 * path below it. Protected paths need the tk header of a live session (else 401); public ones
 * (login, register, captcha, web pages ...) do not. Any HTTP method reaches the handler.
 */
package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Router implements HttpHandler {

    private final Store store;
    private final Map<String, Route> exact = new HashMap<String, Route>();
    private final Map<String, Route> prefixes = new LinkedHashMap<String, Route>();

    Router(Store store) {
        this.store = store;
    }

    public Store store() {
        return store;
    }

    /** A path that needs a session (tk header). */
    public void add(String path, EndpointGroup.Handler handler) {
        put(path, new Route(handler, false));
    }

    /** A path anybody may call. */
    public void open(String path, EndpointGroup.Handler handler) {
        put(path, new Route(handler, true));
    }

    private void put(String path, Route route) {
        Route previous = path.endsWith("/*") ? prefixes.put(path.substring(0, path.length() - 1), route) : exact.put(path, route);
        if (previous != null) {
            throw new IllegalStateException("stand-in backend: " + path + " registered twice");
        }
    }

    private Route find(String path) {
        Route route = exact.get(path);
        if (route != null) {
            return route;
        }
        String best = null;
        for (String prefix : prefixes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixes.get(best);
    }

    @Override
    public void handle(HttpExchange http) throws IOException {
        try {
            Exchange ex = new Exchange(http, store);
            synchronized (store) {
                store.requestLog.add(ex.method + " " + ex.path);
                Route route = find(ex.path);
                if (route == null) {
                    throw new ApiException(404, 404, "not found: " + ex.path);
                }
                if (!route.open && ex.session() == null) {
                    throw new ApiException(401, 401, "登录已失效，请重新登录");
                }
                route.handler.handle(ex);
                if (!ex.answered) {
                    ex.data(true);
                }
            }
        } catch (ApiException e) {
            JSONObject body = new JSONObject();
            body.put("code", e.code);
            body.put("message", e.getMessage());
            Exchange.send(http, e.status, "application/json; charset=utf-8", body.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject body = new JSONObject();
            body.put("code", 500);
            body.put("message", String.valueOf(e));
            Exchange.send(http, 500, "application/json; charset=utf-8", body.toJSONString());
        } finally {
            http.close();
        }
    }

    private static final class Route {
        final EndpointGroup.Handler handler;
        final boolean open;

        Route(EndpointGroup.Handler handler, boolean open) {
            this.handler = handler;
            this.open = open;
        }
    }
}
