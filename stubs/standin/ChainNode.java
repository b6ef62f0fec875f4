/*
 * Stand-in backend for local runs and tests: the chain node behind block_chain_url (.../chain) that
 * com.dordetro.net.HttpConnectorImp talks to. Each command is a POST to /chain/{op} with the form
 * field data = the command's JSON (a JSON array for the batch ops); the reply echoes cmd and carries
 * result "OK" or an error code of com.dordetro.net.WLErrors. The node registers users and assets,
 * keeps each asset's balance per holder (an initiated transfer holds its amount until the confirmor
 * agrees, rejects, the initiator cancels or the timeout passes) and the transactions, and checks each
 * signed command with web3j: the signer recovered from its signature and from its signed raw
 * transaction (contractData, whose nonce must be the sender's next) must be the sender, a registered
 * address. Records live in seed.json's "chain" key: addresses without 0x, amounts in cents.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.utils.Numeric;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class ChainNode implements EndpointGroup {

    public static final int OK = 1;
    static final int PENDING = 1, CONFIRMED = 2, REJECTED = 3, TIMED_OUT = 4, CANCELLED = 5;

    @Override
    public void register(Router router) {
        router.open("/chain/*", this::command);
    }

    private void command(Exchange ex) throws Exception {
        String op = ex.path.substring(ex.path.lastIndexOf('/') + 1);
        Object data = JSON.parse(ex.form.get("data"));
        JSONObject chain = chain(ex.store);
        expire(chain);
        JSONObject reply = new JSONObject(true);
        reply.put("cmd", op);
        reply.put("result", "OK");
        if (data instanceof JSONArray) {
            JSONArray results = new JSONArray();
            for (Object item : (JSONArray) data) {
                Object result = batchItem(chain, op, (JSONObject) item);
                if (result != null) {
                    results.add(result);
                }
            }
            reply.put("resultList", results);
        } else {
            single(chain, op, (JSONObject) data, reply);
        }
        ex.data(reply);
    }

    private void single(JSONObject chain, String op, JSONObject cmd, JSONObject reply) throws Exception {
        switch (op) {
            case "getSrvInfo":
                reply.put("usrRegAddr", chain.getString("usrRegAddr"));
                reply.put("platformAddr", chain.getJSONArray("platformAddr"));
                reply.put("confirmPltAddr", chain.getJSONArray("confirmPltAddr"));
                break;
            case "GetSCByteCode":
                reply.put("scbytes", chain.getJSONObject("byteCodes").getString(cmd.getString("scName")));
                break;
            case "generateKeyPair":
                ECKeyPair key = Keys.createEcKeyPair();
                reply.put("privateKey", Numeric.toHexStringNoPrefixZeroPadded(key.getPrivateKey(), 64));
                break;
            case "getNonce":
                reply.put("Nonce", Long.toHexString(nonce(chain, cmd.getString("sourceAddr"))));
                break;
            case "getStatusInfo":
                reply.put("version", chain.getString("version"));
                reply.put("bcHeight", String.valueOf(chain.getIntValue("bcHeight")));
                break;
            case "registerUser":
                reply.put("result", String.valueOf(registerUser(chain, cmd)));
                break;
            case "getAssetDetail":
            case "getAssetList":
                query(chain, cmd, cmd.getString("addr"), cmd.getString("addr"), reply, "asset", assets(chain, cmd));
                break;
            case "listTransaction":
                query(chain, cmd, cmd.getString("addr"), cmd.getString("addr"), reply, "tx", transactions(chain, cmd));
                break;
            case "getTxByAddrCmd":
                query(chain, cmd, cmd.getString("uAddr"), cmd.getString("startTime") + cmd.getString("endTime")
                        + cmd.getString("uAddr"), reply, "tx", transactionsOf(chain, cmd));
                break;
            default:
                reply.put("result", "-305");
        }
    }

    /** One element of a batch: its entry of resultList, or null when it has none. */
    private Object batchItem(JSONObject chain, String op, JSONObject cmd) {
        switch (op) {
            case "listRegCheckDupPid": {
                String pid = cmd.getJSONObject("asset").getString("assetPlatformID");
                return find(chain, "assets", "assetPlatformID", pid) == null ? null : entry("assetPlatformID", pid, 0);
            }
            case "listRegAsset":
                return registerAsset(chain, cmd);
            case "initTxCheckDupPid": {
                JSONObject tx = find(chain, "txs", "txPlatformID", cmd.getJSONObject("tx").getString("txPlatformID"));
                if (tx == null) {
                    return null;
                }
                // a transfer may not reuse a platform id; a confirmation learns the state of one already handled
                if ("transfer".equals(cmd.getString("cmd"))) {
                    return tx.getString("txPlatformID");
                }
                return tx.getIntValue("txStatus") == PENDING ? null : "status" + tx.getIntValue("txStatus") + tx.getString("txPlatformID");
            }
            case "initListTx":
                return txResult(chain, cmd, transfer(chain, cmd));
            case "confirmListTx":
                return txResult(chain, cmd, confirm(chain, cmd));
            case "cancelListTx":
                return txResult(chain, cmd, cancel(chain, cmd));
            default:
                return entry("txPlatformID", "", -305);
        }
    }

    // ---- signed commands

    /** 1 when the signature over message and the signed raw transaction are both the sender's and the nonce is next. */
    private static int checkSigned(JSONObject chain, JSONObject cmd, String sender, String message) {
        if (!sender.equals(signer(message, cmd.getJSONObject("signature")))) {
            return -300;
        }
        try {
            RawTransaction raw = TransactionDecoder.decode(cmd.getString("contractData"));
            if (!(raw instanceof SignedRawTransaction) || !sender.equals(addr(((SignedRawTransaction) raw).getFrom()))) {
                return -300;
            }
            // a replayed or out-of-order signed transaction is refused
            if (raw.getNonce().longValue() != nonce(chain, sender)) {
                return -300;
            }
        } catch (Exception e) {
            return -300;
        }
        chain.getJSONObject("nonces").put(sender, nonce(chain, sender) + 1);
        return OK;
    }

    /** The address whose key made the signature {r, s, v} over the message, or null. */
    public static String signer(String message, JSONObject signature) {
        try {
            Sign.SignatureData data = new Sign.SignatureData((byte) Integer.parseInt(signature.getString("v")),
                    Numeric.hexStringToByteArray(signature.getString("r")), Numeric.hexStringToByteArray(signature.getString("s")));
            return Keys.getAddress(Sign.signedMessageToKey(message.getBytes(StandardCharsets.UTF_8), data));
        } catch (Exception e) {
            return null;
        }
    }

    private static int registerUser(JSONObject chain, JSONObject cmd) {
        String registrar = addr(cmd.getString("expAddr"));
        JSONObject user = cmd.getJSONObject("user");
        if (!chain.getJSONArray("platformAddr").contains(registrar)) {
            return -306;
        }
        int signed = checkSigned(chain, cmd, registrar, user.getString("role") + user.getString("uAddr"));
        if (signed != OK) {
            return signed;
        }
        if (!"normal".equalsIgnoreCase(user.getString("role"))) {
            return -100;
        }
        registerUser(chain, user.getString("uAddr"));
        return OK;
    }

    private static JSONObject registerAsset(JSONObject chain, JSONObject cmd) {
        JSONObject in = cmd.getJSONObject("asset");
        String sender = addr(cmd.getString("expectPubKey"));
        String pid = in.getString("assetPlatformID");
        String message = pid + in.getString("value") + in.getString("currency") + in.getString("startTime")
                + in.getString("endTime") + in.getString("sponsorAddr") + in.getString("ownerAddr") + in.getString("assetAddr")
                + in.getString("assetType") + in.getString("registerTime") + in.getString("originalOwnerAddr") + in.getString("assetStatus");
        int result = chain.getJSONArray("platformAddr").contains(sender) ? checkSigned(chain, cmd, sender, message) : -306;
        if (result == OK && find(chain, "assets", "assetPlatformID", pid) != null) {
            result = -304;
        }
        if (result == OK && cents(in.getString("value")) <= 0) {
            result = -150;
        }
        if (result != OK) {
            return entry("assetPlatformID", pid, result);
        }
        // the asset contract gets the address a contract created by the sender at that nonce has
        String assetAddr = addr(org.web3j.crypto.ContractUtils.generateContractAddress(sender,
                java.math.BigInteger.valueOf(nonce(chain, sender) - 1)));
        JSONObject asset = new JSONObject(true);
        for (String key : new String[]{"assetPlatformID", "assetType", "currency", "startTime", "endTime", "registerTime"}) {
            asset.put(key, in.getString(key));
        }
        asset.put("assetAddr", assetAddr);
        asset.put("sponsorAddr", addr(in.getString("sponsorAddr")));
        asset.put("originalOwnerAddr", addr(in.getString("originalOwnerAddr")));
        asset.put("value", cents(in.getString("value")));
        JSONObject balances = new JSONObject(true);
        balances.put(addr(in.getString("ownerAddr")), cents(in.getString("value")));
        asset.put("balances", balances);
        chain.getJSONArray("assets").add(asset);
        block(chain);
        JSONObject entry = entry("assetPlatformID", pid, OK);
        entry.put("assetAddress", assetAddr);
        entry.put("assetStatus", 0);
        return entry;
    }

    /** The twelve transaction fields a transfer, confirmation or cancellation signs, joined. */
    private static String txMessage(JSONObject tx) {
        StringBuilder message = new StringBuilder();
        for (String key : new String[]{"txPlatformID", "initiatorAddr", "initiateTime", "confirmorAddr", "confirmationTime",
                "timeout", "assetAddr", "value", "assetSourceAddr", "assetDestinationAddr", "txAddr", "txStatus"}) {
            message.append(tx.getString(key));
        }
        return message.toString();
    }

    private static Object[] transfer(JSONObject chain, JSONObject cmd) {
        JSONObject in = cmd.getJSONObject("tx");
        String sender = addr(cmd.getString("senderPubAddr"));
        if (!registered(chain, sender)) {
            return new Object[]{-355};
        }
        int signed = checkSigned(chain, cmd, sender, txMessage(in));
        if (signed != OK) {
            return new Object[]{signed};
        }
        String source = addr(in.getString("assetSourceAddr"));
        String destination = addr(in.getString("assetDestinationAddr"));
        String confirmor = addr(in.getString("confirmorAddr"));
        JSONObject asset = find(chain, "assets", "assetAddr", addr(in.getString("assetAddr")));
        long cents = cents(in.getString("value"));
        int result = !sender.equals(addr(in.getString("initiatorAddr"))) ? -355
                : !sender.equals(source) || asset == null ? -108
                : in.getString("txPlatformID").isEmpty() ? -111
                : find(chain, "txs", "txPlatformID", in.getString("txPlatformID")) != null ? -350
                : destination.isEmpty() || confirmor.isEmpty() ? -351
                : !confirmor.equals(destination) && !chain.getJSONArray("confirmPltAddr").contains(confirmor) ? -354
                : cents <= 0 ? -150
                : balance(asset, source) < cents ? -353 : OK;
        if (result != OK) {
            return new Object[]{result};
        }
        credit(asset, source, -cents);
        JSONObject tx = new JSONObject(true);
        for (String key : new String[]{"txPlatformID", "initiateTime", "timeout", "timeoutCallbackUrl"}) {
            tx.put(key, in.getString(key) == null ? "" : in.getString(key));
        }
        tx.put("initiatorAddr", sender);
        tx.put("confirmorAddr", confirmor);
        tx.put("cancelAddr", "");
        tx.put("confirmationTime", "");
        tx.put("assetAddr", asset.getString("assetAddr"));
        tx.put("value", cents);
        tx.put("assetSourceAddr", source);
        tx.put("assetDestinationAddr", destination);
        tx.put("txAddr", Numeric.cleanHexPrefix(Hash.sha3(cmd.getString("contractData"))));
        tx.put("txStatus", PENDING);
        chain.getJSONArray("txs").add(tx);
        block(chain);
        return new Object[]{OK, tx};
    }

    private static Object[] confirm(JSONObject chain, JSONObject cmd) {
        JSONObject in = cmd.getJSONObject("tx");
        String sender = addr(cmd.getString("senderPubAddr"));
        int op = cmd.getIntValue("optType");
        int signed = checkSigned(chain, cmd, sender, op + txMessage(in));
        if (signed != OK) {
            return new Object[]{signed};
        }
        JSONObject tx = find(chain, "txs", "txPlatformID", in.getString("txPlatformID"));
        int result = tx == null || !same(tx, in) ? -108
                : !sender.equals(tx.getString("confirmorAddr")) && !chain.getJSONArray("confirmPltAddr").contains(sender) ? -354
                : tx.getIntValue("txStatus") == TIMED_OUT ? -361
                : tx.getIntValue("txStatus") != PENDING ? -371
                : op < 1 || op > 3 ? -363 : OK;
        if (result != OK) {
            return new Object[]{result};
        }
        return new Object[]{OK, settle(chain, tx, op == 2 ? REJECTED : CONFIRMED)};
    }

    private static Object[] cancel(JSONObject chain, JSONObject cmd) {
        JSONObject in = cmd.getJSONObject("tx");
        String sender = addr(cmd.getString("senderPubAddr"));
        int signed = checkSigned(chain, cmd, sender, txMessage(in));
        if (signed != OK) {
            return new Object[]{signed};
        }
        JSONObject tx = find(chain, "txs", "txPlatformID", in.getString("txPlatformID"));
        int result = tx == null || !same(tx, in) ? -108
                : !sender.equals(tx.getString("initiatorAddr")) && !chain.getJSONArray("confirmPltAddr").contains(sender) ? -362
                : tx.getIntValue("txStatus") != PENDING ? -371 : OK;
        if (result != OK) {
            return new Object[]{result};
        }
        tx.put("cancelAddr", sender);
        return new Object[]{OK, settle(chain, tx, CANCELLED)};
    }

    /** Whether the command's transaction is the stored one: same asset, parties and amount. */
    private static boolean same(JSONObject tx, JSONObject in) {
        return tx.getString("assetAddr").equals(addr(in.getString("assetAddr")))
                && tx.getString("assetSourceAddr").equals(addr(in.getString("assetSourceAddr")))
                && tx.getString("assetDestinationAddr").equals(addr(in.getString("assetDestinationAddr")))
                && tx.getLongValue("value") == cents(in.getString("value"));
    }

    /** Ends a pending transaction: the held amount goes to the destination when confirmed, else back to the source. */
    private static JSONObject settle(JSONObject chain, JSONObject tx, int status) {
        JSONObject asset = find(chain, "assets", "assetAddr", tx.getString("assetAddr"));
        credit(asset, tx.getString(status == CONFIRMED ? "assetDestinationAddr" : "assetSourceAddr"), tx.getLongValue("value"));
        tx.put("txStatus", status);
        tx.put("confirmationTime", String.valueOf(System.currentTimeMillis() / 1000));
        block(chain);
        return tx;
    }

    /** Pending transfers whose timeout (seconds, 0 = none) has passed end as timed out. */
    private static void expire(JSONObject chain) {
        long now = System.currentTimeMillis() / 1000;
        for (Object item : chain.getJSONArray("txs")) {
            JSONObject tx = (JSONObject) item;
            long timeout = tx.getLongValue("timeout");
            if (tx.getIntValue("txStatus") == PENDING && timeout > 0 && now - tx.getLongValue("initiateTime") > timeout) {
                settle(chain, tx, TIMED_OUT);
            }
        }
    }

    private static JSONObject txResult(JSONObject chain, JSONObject cmd, Object[] outcome) {
        JSONObject entry = entry("txPlatformID", cmd.getJSONObject("tx").getString("txPlatformID"), (Integer) outcome[0]);
        if (outcome.length > 1) {
            entry.put("txAddr", ((JSONObject) outcome[1]).getString("txAddr"));
            entry.put("txStatus", ((JSONObject) outcome[1]).getIntValue("txStatus"));
        }
        return entry;
    }

    private static JSONObject entry(String idKey, String id, int result) {
        JSONObject entry = new JSONObject(true);
        entry.put(idKey, id);
        entry.put("result", result);
        return entry;
    }

    // ---- queries: the signature over the asked text must be the asker's own or a platform address's

    private static void query(JSONObject chain, JSONObject cmd, String asker, String signed, JSONObject reply,
                              String prefix, List<JSONObject> rows) {
        String signer = signer(signed, cmd.getJSONObject("signature"));
        boolean platform = chain.getJSONArray("platformAddr").contains(signer);
        if (signer == null || !signer.equals(addr(asker)) && !platform) {
            reply.put("result", "-160");
            return;
        }
        List<JSONObject> visible = new ArrayList<JSONObject>();
        for (JSONObject row : rows) {
            // a user sees only what he holds or takes part in
            if (platform || row.containsValue(signer)) {
                visible.add(row);
            }
        }
        int size = Math.max(1, cmd.getIntValue("pageSize"));
        int from = cmd.getIntValue("pageRangeStart") * size;
        int to = Math.max(cmd.getIntValue("pageRangeEnd"), cmd.getIntValue("pageRangeStart") + 1) * size;
        reply.put("totalSize", String.valueOf(visible.size()));
        for (int i = from; i < Math.min(to, visible.size()); i++) {
            reply.put(prefix + (i - from), visible.get(i));
        }
    }

    /** One row per holder with a balance (status 0) or with his whole balance held in transfers (status 1). */
    private static List<JSONObject> assets(JSONObject chain, JSONObject cmd) {
        JSONObject c = cmd.getJSONObject("condition");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object item : chain.getJSONArray("assets")) {
            JSONObject asset = (JSONObject) item;
            for (String holder : asset.getJSONObject("balances").keySet()) {
                long held = held(chain, asset.getString("assetAddr"), holder);
                long balance = balance(asset, holder);
                if (balance == 0 && held == 0) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"assetAddr", "assetPlatformID", "assetType", "currency", "startTime",
                        "endTime", "originalOwnerAddr", "registerTime", "sponsorAddr"}) {
                    row.put(key, asset.getString(key));
                }
                row.put("ownerAddr", holder);
                row.put("assetStatus", balance > 0 ? "0" : "1");
                row.put("value", String.valueOf(balance > 0 ? balance : held));
                if (matches(c, row, "assetAddr", "assetAddr") && matches(c, row, "assetOwnerAddr", "ownerAddr")
                        && matches(c, row, "assetStatus", "assetStatus") && matches(c, row, "sponsorAddr", "sponsorAddr")
                        && matches(c, row, "originalOwnerAddr", "originalOwnerAddr")
                        && within(c, row, "startTime", "startTime") && within(c, row, "endTime", "endTime")
                        && within(c, row, "assetingTime", "registerTime")) {
                    rows.add(row);
                }
            }
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getLongValue("registerTime")).reversed());
        return rows;
    }

    private static List<JSONObject> transactions(JSONObject chain, JSONObject cmd) {
        JSONObject c = cmd.getJSONObject("condition");
        String txAddr = cmd.getString("txAddr");
        return txRows(chain, row -> matches(c, row, "txPlatformID", "txPlatformID") && matches(c, row, "txStatus", "txStatus")
                && matches(c, row, "assetAddr", "assetAddr") && matches(c, row, "initiatorAddr", "initiatorAddr")
                && matches(c, row, "confirmorAddr", "confirmorAddr") && matches(c, row, "assetSourceAddr", "assetSourceAddr")
                && matches(c, row, "assetDestinationAddr", "assetDestinationAddr")
                && within(c, row, "initiateTime", "initiateTime") && within(c, row, "confirmationTime", "confirmationTime")
                && (txAddr == null || txAddr.isEmpty() || txAddr.equals(row.getString("txAddr"))));
    }

    /** Every transaction the address takes part in, confirmed (or, while open, initiated) between startTime and endTime, the latest first. */
    private static List<JSONObject> transactionsOf(JSONObject chain, JSONObject cmd) {
        String user = addr(cmd.getString("uAddr"));
        long from = cmd.getLongValue("startTime"), to = cmd.getLongValue("endTime");
        List<JSONObject> rows = txRows(chain, row -> row.containsValue(user) && lastTime(row) >= from && lastTime(row) <= to);
        rows.sort(Comparator.comparing(ChainNode::lastTime).reversed());
        return rows;
    }

    private static long lastTime(JSONObject row) {
        return row.getString("confirmationTime").isEmpty() ? row.getLongValue("initiateTime") : row.getLongValue("confirmationTime");
    }

    /** The matching transactions as all-text rows, the latest first. */
    private static List<JSONObject> txRows(JSONObject chain, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object item : chain.getJSONArray("txs")) {
            JSONObject row = new JSONObject(true);
            for (java.util.Map.Entry<String, Object> field : ((JSONObject) item).entrySet()) {
                row.put(field.getKey(), String.valueOf(field.getValue()));
            }
            if (filter.test(row)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getLongValue("initiateTime")).reversed());
        return rows;
    }

    private static boolean matches(JSONObject condition, JSONObject row, String key, String field) {
        String wanted = condition == null ? null : condition.getString(key);
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase(row.getString(field));
    }

    private static boolean within(JSONObject condition, JSONObject row, String key, String field) {
        String from = condition == null ? null : condition.getString(key + "From");
        String to = condition == null ? null : condition.getString(key + "To");
        long value = row.getLongValue(field);
        return (from == null || from.isEmpty() || value >= Long.parseLong(from)) && (to == null || to.isEmpty() || value <= Long.parseLong(to));
    }

    // ---- records, also used by the backend's voucher endpoints

    public static JSONObject chain(Store store) {
        return store.data.getJSONObject("chain");
    }

    /** The wire form of an address: 40 lower-case hex digits, no 0x ("" for none). */
    public static String addr(String address) {
        return address == null ? "" : Numeric.cleanHexPrefix(address.trim()).toLowerCase();
    }

    public static boolean registered(JSONObject chain, String address) {
        return chain.getJSONObject("users").containsKey(addr(address));
    }

    public static void registerUser(JSONObject chain, String address) {
        if (!registered(chain, address)) {
            chain.getJSONObject("users").put(addr(address), "normal");
            block(chain);
        }
    }

    static long nonce(JSONObject chain, String address) {
        return chain.getJSONObject("nonces").getLongValue(addr(address));
    }

    private static void block(JSONObject chain) {
        chain.put("bcHeight", chain.getIntValue("bcHeight") + 1);
    }

    public static JSONObject find(JSONObject chain, String list, String key, String value) {
        for (Object item : chain.getJSONArray(list)) {
            if (value != null && value.equalsIgnoreCase(((JSONObject) item).getString(key))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** Cents of the amount text (two decimals at most; more, or no number, gives -1). */
    public static long cents(String amount) {
        try {
            return new BigDecimal(amount).movePointRight(2).longValueExact();
        } catch (Exception e) {
            return -1;
        }
    }

    public static long balance(JSONObject asset, String holder) {
        return asset.getJSONObject("balances").getLongValue(addr(holder));
    }

    private static void credit(JSONObject asset, String holder, long cents) {
        asset.getJSONObject("balances").put(addr(holder), balance(asset, holder) + cents);
    }

    /** Cents of the asset the holder has sent in transfers still pending (all assets when assetAddr is null). */
    public static long held(JSONObject chain, String assetAddr, String holder) {
        long held = 0;
        for (Object item : chain.getJSONArray("txs")) {
            JSONObject tx = (JSONObject) item;
            if (tx.getIntValue("txStatus") == PENDING && tx.getString("assetSourceAddr").equals(addr(holder))
                    && (assetAddr == null || tx.getString("assetAddr").equals(addr(assetAddr)))) {
                held += tx.getLongValue("value");
            }
        }
        return held;
    }

    /** Cents the holder has free across all assets. */
    public static long available(JSONObject chain, String holder) {
        long total = 0;
        for (Object item : chain.getJSONArray("assets")) {
            total += balance((JSONObject) item, holder);
        }
        return total;
    }

    /**
     * A platform confirmor's decision on a pending transaction (e.g. a financing transfer whose
     * confirmor is a platform address): op 1 or 3 confirms, 2 rejects. 1, or the code of the refusal.
     */
    public static int platformConfirm(Store store, String txPlatformID, int op) {
        JSONObject chain = chain(store);
        expire(chain);
        JSONObject tx = find(chain, "txs", "txPlatformID", txPlatformID);
        if (tx == null) {
            return -108;
        }
        if (tx.getIntValue("txStatus") != PENDING) {
            return tx.getIntValue("txStatus") == TIMED_OUT ? -361 : -371;
        }
        settle(chain, tx, op == 2 ? REJECTED : CONFIRMED);
        return OK;
    }
}
