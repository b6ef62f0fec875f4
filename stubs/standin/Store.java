/*
 * Stand-in backend for local runs and tests: the in-memory data. The records of seed.json (users,
 * companies, contracts, appVersion ...) as live fastjson objects, plus sessions and the codes issued.
 * The chain's seeded transactions and their flow records are dated from the day the backend starts.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Store {

    private static final String SEED = "standin/seed.json";

    /** The live records; seed.json's top-level keys. */
    public JSONObject data;

    final Map<String, Session> sessions = new HashMap<String, Session>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, String> captchas = new HashMap<String, String>();
    final Map<String, String> authCodes = new HashMap<String, String>();
    final List<String> requestLog = new ArrayList<String>();
    String lastCaptcha;
    private final Random random = new Random();
    private int nextId;

    Store() {
        load();
    }

    void load() {
        data = JSON.parseObject(readSeed());
        dateDaysAgo(data.getJSONObject("chain").getJSONArray("txs"), 1000);
        dateDaysAgo(list("abvFlows"), 1);
        sessions.clear();
        smsCodes.clear();
        captchas.clear();
        authCodes.clear();
        requestLog.clear();
        lastCaptcha = null;
        nextId = 1000;
    }

    /** Turns a seed record's initiateDaysAgo and confirmedDaysAgo into its times (in units of that many ms) from today. */
    private static void dateDaysAgo(JSONArray records, long unit) {
        for (Object item : records) {
            JSONObject record = (JSONObject) item;
            for (String[] key : new String[][]{{"initiateDaysAgo", "initiateTime"}, {"confirmedDaysAgo", "confirmationTime"}}) {
                if (record.containsKey(key[0])) {
                    long time = FinanceEndpoints.today() - record.getIntValue(key[0]) * FinanceEndpoints.DAY + 10 * 3600 * 1000L;
                    record.put(key[1], time / unit);
                    record.remove(key[0]);
                }
            }
        }
    }

    private static String readSeed() {
        try {
            InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED);
            if (in == null) {
                in = new FileInputStream(new File("stubs/" + SEED));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend: cannot read " + SEED, e);
        }
    }

    /** A top-level list of the data, created empty if missing. */
    public JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The first record of the list whose key equals value, or null. */
    public JSONObject find(String list, String key, Object value) {
        if (value == null) {
            return null;
        }
        for (Object item : list(list)) {
            JSONObject record = (JSONObject) item;
            if (String.valueOf(value).equals(record.getString(key))) {
                return record;
            }
        }
        return null;
    }

    public JSONObject user(String userId) {
        return find("users", "userId", userId);
    }

    public JSONObject userByPhone(String cellphone) {
        return find("users", "cellphone", cellphone);
    }

    public JSONObject company(String customerId) {
        return find("companies", "customerId", customerId);
    }

    /** A new record id with the prefix, unique until the next reset. */
    public String newId(String prefix) {
        return prefix + (nextId++);
    }

    /** A code of that many random digits. */
    public String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    /** Opens a session for the user and returns its token. */
    public String openSession(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(userId));
        return token;
    }

    public static final class Session {
        public final String userId;

        Session(String userId) {
            this.userId = userId;
        }
    }
}
