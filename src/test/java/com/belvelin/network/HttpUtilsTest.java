package com.belvelin.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.belvelin.common.context.LoopbackBackend;
import com.belvelin.user.vo.UserVO;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * HttpUtils picks the response style by the URL: "/api/" bodies are the payload, other URLs carry
 * {ret,result,message}; ret != 1 and a non-2xx status become RequestErrors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilsTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int status = path.endsWith("/missing") ? 404 : 200;
            String body = path.startsWith("/api/") ? "{\"userName\":\"direct\"}"
                    : path.endsWith("/refused") ? "{\"ret\":0,\"message\":\"refused\"}"
                    : path.endsWith("/missing") ? "{\"code\":40401,\"message\":\"no such user\"}"
                    : "{\"ret\":1,\"result\":{\"userName\":\"wrapped\"},\"message\":\"ok\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void urlChoosesBodyOrEnvelope() throws Exception {
        assertEquals("direct", ((UserVO) request("/api/user/info").result).getUserName());
        assertEquals("wrapped", ((UserVO) request("/v1/user/info").result).getUserName());
    }

    @Test
    public void retNotOneAndHttpErrorsBecomeRequestErrors() throws Exception {
        Recorder refused = request("/v1/user/refused");
        assertNull(refused.result);
        assertEquals(999, refused.error.code);
        assertEquals("refused", refused.error.message);

        RequestError missing = request("/v1/user/missing").error;
        assertEquals(40401, missing.code);
        assertEquals(404, missing.httpCode);
        assertEquals("no such user", missing.message);
    }

    private Recorder request(String path) throws InterruptedException {
        Recorder recorder = new Recorder();
        HttpUtils.get(base + path, recorder, UserVO.class);
        LoopbackBackend.idleUntil(() -> recorder.done);
        return recorder;
    }

    private static class Recorder implements HttpCallback<Object> {
        Object result;
        RequestError error;
        boolean done;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            done = true;
        }

        @Override
        public boolean onFailure(RequestError error) {
            this.error = error;
            done = true;
            return true;
        }
    }
}
