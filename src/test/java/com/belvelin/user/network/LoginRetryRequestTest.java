package com.belvelin.user.network;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.belvelin.common.context.LoopbackBackend;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.context.TestApp;
import com.belvelin.network.HttpUtils;
import com.belvelin.network.RequestCallback;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A 401 goes through NetworkErrorHandler to LoginRetryRequest, which logs in again with the stored
 * cellphone and password and replays the call once with the new token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LoginRetryRequestTest {

    @Test
    public void expiredTokenLogsInOnceAndReplaysOnce() throws Exception {
        AtomicInteger stale = new AtomicInteger(), logins = new AtomicInteger(), replays = new AtomicInteger();
        // UserApi's login URL comes from config.json's http_url, so the server takes that port; the
        // stand-in backend (stubs/standin) may hold it and hands it over through this stop action
        Object standin = System.getProperties().get("standin.server.stop");
        if (standin instanceof Runnable) {
            ((Runnable) standin).run();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Uri.parse(QXBaseApplication.httpUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String body;
            int status = 200;
            if (exchange.getRequestURI().getPath().equals("/api/user/v2/public/login")
                    && request.contains("\"password\":\"secret\"")) {
                logins.incrementAndGet();
                body = "{\"userId\":\"u1\",\"customerId\":\"c1\",\"cellphone\":\"13800000000\",\"token\":\"fresh\"}";
            } else if ("fresh".equals(exchange.getRequestHeaders().getFirst("tk"))) {
                replays.incrementAndGet();
                body = "{\"ret\":1,\"result\":{\"customerName\":\"Acme\"}}";
            } else {
                stale.incrementAndGet();
                status = 401;
                body = "{\"code\":401,\"message\":\"token expired\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            UserVO user = new UserVO();
            user.setCustomerId("c1");
            user.setCellphone("13800000000");
            user.setPassword("secret");
            UserSession.getInstance().setCurrentUser(user);
            UserSession.getInstance().setLoginType(1);
            HttpUtils.setToken("stale");
            // wired as QXApplication.onCreate does (QXApplication is not in the build yet)
            HttpUtils.setGlobalListener(new LoginRetryRequest(RuntimeEnvironment.getApplication()));

            final List<UserVO> received = new ArrayList<>();
            HttpUtils.get(QXBaseApplication.apiUrl + "/customer/info", new RequestCallback<UserVO>() {
                @Override
                public void onSuccess(UserVO result) {
                    received.add(result);
                }
            }, UserVO.class);
            LoopbackBackend.idleUntil(() -> !received.isEmpty());
            for (int i = 0; i < 20; i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }

            assertEquals(1, stale.get());
            assertEquals(1, logins.get());
            assertEquals(1, replays.get());
            assertEquals(1, received.size());
            assertEquals("Acme", received.get(0).getCustomerName());
            assertEquals("fresh", HttpUtils.getToken());
        } finally {
            HttpUtils.setGlobalListener(null);
            server.stop(0);
        }
    }
}
