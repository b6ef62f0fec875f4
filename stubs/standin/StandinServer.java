/*
 * Stand-in backend for local runs and tests: the app's HTTP backend (assets/config.json points every
 * URL at 127.0.0.1:18765) on the JDK's com.sun.net.httpserver, in memory, seeded from seed.json.
 * Endpoint groups (EndpointGroup) register their paths with the Router; GROUPS lists them.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class StandinServer {

    /** The port of http_url in assets/config.json. */
    public static final int PORT = 18765;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT;

    /** One entry per endpoint group; a new group is one more entry. */
    private static final EndpointGroup[] GROUPS = {
            new UserEndpoints(), new CorpEndpoints(), new StartupEndpoints(), new WebPages(), new ChatEndpoints(), new PromotionEndpoints(), new ChainNode(), new CfcaEndpoints(), new AuthEndpoints(), new FinanceEndpoints(), new CashierEndpoints(), new AccountEndpoints(), new HomeEndpoints(), new CompanyEndpoints(), new VoucherEndpoints()
    };

    /** Holds the stop action of the running server, shared by every class loader (Robolectric sandboxes). */
    private static final String OWNER_KEY = "standin.server.stop";

    private static HttpServer server;
    private static Store store;
    private static Router router;

    private StandinServer() {
    }

    /** Starts the server once (later calls do nothing) with fresh seed data. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        store = new Store();
        router = new Router(store);
        for (EndpointGroup group : GROUPS) {
            group.register(router);
        }
        // a server started by another class loader holds the port: this one takes it over
        Properties props = System.getProperties();
        Object previous = props.get(OWNER_KEY);
        if (previous instanceof Runnable) {
            ((Runnable) previous).run();
        }
        // another process (a second test run on this machine) may hold the port for a while: wait up to 60 s
        for (int attempt = 1; server == null; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 50);
            } catch (IOException e) {
                if (attempt == 120) {
                    throw new IllegalStateException("stand-in backend: port " + PORT + " is taken", e);
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    throw new IllegalStateException(interrupted);
                }
            }
        }
        server.createContext("/", router);
        server.start();
        Runnable stop = StandinServer::stop;
        props.put(OWNER_KEY, stop);
    }

    /** Stops the server, also one started by another class loader, freeing the port (e.g. for a test's own server). */
    public static synchronized void stop() {
        Object owner = System.getProperties().remove(OWNER_KEY);
        if (server != null) {
            server.stop(0);
            server = null;
        } else if (owner instanceof Runnable) {
            ((Runnable) owner).run();
        }
    }

    /** Starts the server if needed and reloads the seed data, forgetting sessions, codes and the request log. */
    public static void reset() {
        start();
        synchronized (store) {
            store.load();
        }
    }

    /** The live data (users, companies, contracts ...), for tests that set up or check a record. */
    public static Store store() {
        start();
        return store;
    }

    /** The last SMS code sent to the phone (captcha/send/message), or null. */
    public static String lastSmsCode(String cellphone) {
        synchronized (store()) {
            return store.smsCodes.get(cellphone);
        }
    }

    /** The text of the last graphical captcha issued, or null. */
    public static String lastCaptcha() {
        synchronized (store()) {
            return store.lastCaptcha;
        }
    }

    /** The last company authorisation code sent to the company's admin (customerBind/sendAuthCode), or null. */
    public static String lastAuthCode(String customerId) {
        synchronized (store()) {
            return store.authCodes.get(customerId);
        }
    }

    /** Ends every session, as a server restart would: the next protected call answers 401. */
    public static void expireSessions() {
        synchronized (store()) {
            store.sessions.clear();
        }
    }

    /** "METHOD /path" of every request since the last reset, oldest first. */
    public static List<String> requests() {
        synchronized (store()) {
            return new ArrayList<String>(store.requestLog);
        }
    }
}
