/*
 * Stand-in backend for local runs and tests: one request (query, form, JSON or multipart input, the
 * tk session) and its answer in the backend's three styles: /api/ paths answer the data itself,
 * /v1 and /cashier paths {ret, result, message}, errors a non-2xx {code, message} (ApiException).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Exchange {

    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> form = new LinkedHashMap<String, String>();
    /** The parsed JSON body (JSONObject or JSONArray), or null. */
    public final Object json;
    /** Multipart file parts by part name. */
    public final Map<String, Part> files = new LinkedHashMap<String, Part>();
    public final byte[] body;
    /** The tk header, or null. */
    public final String token;

    final Store store;
    private final HttpExchange http;
    boolean answered;

    Exchange(HttpExchange http, Store store) throws IOException {
        this.http = http;
        this.store = store;
        method = http.getRequestMethod();
        path = http.getRequestURI().getPath();
        query = parsePairs(http.getRequestURI().getRawQuery(), true);
        token = http.getRequestHeaders().getFirst("tk");
        body = readAll(http.getRequestBody());
        String type = String.valueOf(http.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        Object parsed = null;
        if (type.contains("json") && text.trim().length() > 0) {
            parsed = JSON.parse(text);
        } else if (type.contains("x-www-form-urlencoded")) {
            form.putAll(parsePairs(text, false));
        } else if (type.contains("multipart/")) {
            parseMultipart(type);
        }
        json = parsed;
    }

    /** A request value: from the JSON body, else the form or multipart fields, else the query. */
    public String param(String name) {
        if (json instanceof JSONObject && ((JSONObject) json).containsKey(name)) {
            return ((JSONObject) json).getString(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        return query.get(name);
    }

    /** A request value that must be there (400 otherwise). */
    public String required(String name) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiException.bad(400, "缺少参数 " + name);
        }
        return value;
    }

    public JSONObject jsonObject() {
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
    }

    public JSONArray jsonArray() {
        return json instanceof JSONArray ? (JSONArray) json : new JSONArray();
    }

    /** The session of the tk header, or null. */
    public Store.Session session() {
        return token == null ? null : store.sessions.get(token);
    }

    /** The signed-in user's record (protected paths only). */
    public JSONObject user() {
        Store.Session session = session();
        return session == null ? null : store.user(session.userId);
    }

    /** The company the session works for, or null. */
    public JSONObject company() {
        JSONObject user = user();
        return user == null ? null : store.company(user.getString("currentCustomerId"));
    }

    // ---- answers

    /** The payload in the style of this path: itself on /api/ paths, else inside {ret:1, result}. */
    public void ok(Object payload) {
        if (path.contains("/api/")) {
            data(payload);
        } else {
            ret(payload);
        }
    }

    /** The payload itself; a String goes out as it is, anything else as JSON. */
    public void data(Object payload) {
        String text = payload instanceof String ? (String) payload : JSON.toJSONString(payload);
        answer(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** {ret:1, result:payload, message:"success"}. */
    public void ret(Object result) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("ret", 1);
        envelope.put("result", result);
        envelope.put("message", "success");
        data(envelope.toJSONString());
    }

    /** A business refusal on an envelope path: {ret:code, message}. */
    public void retFail(int ret, String message) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("ret", ret);
        envelope.put("message", message);
        data(envelope.toJSONString());
    }

    public void html(String html) {
        answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public void bytes(String contentType, byte[] content) {
        answer(200, contentType, content);
    }

    private void answer(int status, String contentType, byte[] content) {
        answered = true;
        send(http, status, contentType, content);
    }

    static void send(HttpExchange http, int status, String contentType, String text) {
        send(http, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange http, int status, String contentType, byte[] content) {
        try {
            http.getResponseHeaders().set("Content-Type", contentType);
            http.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
            if (content.length > 0) {
                OutputStream out = http.getResponseBody();
                out.write(content);
                out.close();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    // ---- input parsing

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** k=v&k2=v2; the app's query values are not encoded, so a '+' there stays a '+'. */
    private static Map<String, String> parsePairs(String raw, boolean keepPlus) throws UnsupportedEncodingException {
        Map<String, String> pairs = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return pairs;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (keepPlus) {
                value = value.replace("+", "%2B");
            }
            pairs.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return pairs;
    }

    private void parseMultipart(String type) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = http.getRequestHeaders().getFirst("Content-Type").substring(at + 9).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart >= body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                files.put(name, new Part(fileName, content));
            } else if (name != null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** An uploaded file. */
    public static final class Part {
        public final String fileName;
        public final byte[] content;

        Part(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
