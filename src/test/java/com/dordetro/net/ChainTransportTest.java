package com.dordetro.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.dordetro.blockchain.APIResult;
import com.dordetro.blockchain.Asset;
import com.dordetro.blockchain.AssetQueryCondition;
import com.dordetro.blockchain.BlockChainSDK;
import com.dordetro.blockchain.Const;
import com.dordetro.blockchain.KeyPair;
import com.dordetro.blockchain.StatusInfo;
import com.dordetro.blockchain.Transaction;
import com.dordetro.blockchain.User;

import org.junit.Before;
import org.junit.Test;
import org.web3j.crypto.ECKeyPair;
import org.web3j.utils.Numeric;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import flexjson.JSONSerializer;
import standin.ChainNode;
import standin.StandinServer;

/** The chain SDK's transport (HttpConnectorImp) against the stand-in chain node, and the rules it rests on. */
public class ChainTransportTest {

    private static final String URL = StandinServer.BASE_URL + "/chain";
    // the seeded companies' keys (seed.json keeps them DES-encrypted for syncPrivateKey)
    private static final byte[] C002_KEY = Numeric.hexStringToByteArray("47e23ac384a3fdbed35dec5aa7bc0fa3d900de312e932cfd98696a06cb9c840e");
    private static final byte[] C005_KEY = Numeric.hexStringToByteArray("934d002b61d29426057f13716e964ccaa60a25ce094ddc28e80d9a560a66e269");
    private static final String C002 = "0xaf7284879c8ad2e23f5c4cb54b4122d2d1fbc016";
    private static final String C005 = "0x45369931a00029e7d3479c7ef76ac9142c99c883";
    private static final String VOUCHER = "0x49f8c6531a2a0417e4af49ce8e9a411d04c64743";

    @Before
    public void resetNode() {
        StandinServer.reset();
    }

    /** Key pair, user registration, a transfer held until the payee agrees, and a refused overdraft. */
    @Test
    public void transferIsHeldUntilConfirmed() {
        BlockChainSDK sdk = new BlockChainSDK(URL);
        StatusInfo status = new StatusInfo();
        assertEquals(Const.SUCCESS, sdk.getStatusInfo(status));
        assertEquals("1.2.0", status.getVersion());

        KeyPair pair = new KeyPair();
        assertEquals(Const.SUCCESS, sdk.generateKeyPair(pair));
        assertTrue(MyUtil.matchesPrivateKey(pair.uAddr, pair.privateKey));
        User user = new User();
        user.role = "normal";
        user.uAddr = pair.uAddr;
        byte[] platformKey = Numeric.hexStringToByteArray(ChainNode.chain(StandinServer.store()).getString("platformKey"));
        assertEquals(Const.SUCCESS, sdk.registerUser(user, platformKey));
        assertTrue(ChainNode.registered(ChainNode.chain(StandinServer.store()), pair.uAddr));

        Transaction tx = transfer("T1", "1000.00");
        List<APIResult> results = new ArrayList<>();
        assertEquals(Const.SUCCESS, sdk.initiateTransaction(Collections.singletonList(tx), C002_KEY, results));
        assertEquals(1, results.get(0).result);
        assertEquals(Integer.valueOf(1), tx.txStatus);
        assertEquals(299000, voucherOf(sdk, C002, C002_KEY).value.doubleValue(), 0);

        tx.confirmationTime = new Date();
        results.clear();
        assertEquals(Const.SUCCESS, sdk.confirmTransaction(Const.TX_AGREE, C005_KEY, Collections.singletonList(tx), results));
        assertEquals(Integer.valueOf(2), tx.txStatus);
        assertEquals(1000, voucherOf(sdk, C005, C005_KEY).value.doubleValue(), 0);

        results.clear();
        sdk.initiateTransaction(Collections.singletonList(transfer("T2", "299000.01")), C002_KEY, results);
        assertEquals(-353, results.get(0).result);
    }

    /** The node checks each signed command: a changed field or another key's signature is refused. */
    @Test
    public void badSignatureIsRefused() throws Exception {
        assertEquals(-300, post(command("T3", C005_KEY), null));
        assertEquals(-300, post(command("T3", C002_KEY), "\"value\":\"1.00\""));
        String replay = command("T4", C002_KEY);
        assertEquals(1, post(command("T3", C002_KEY), null));
        assertEquals(-300, post(replay, null)); // T3 used up its nonce
    }

    /** App-side addresses are 0x + 40 hex digits, wire ones the bare digits; times are seconds. */
    @Test
    public void addressAndTimeCodec() {
        assertEquals(C002, MyUtil.encodeAddress(C002.substring(2).toUpperCase()));
        assertEquals(C002.substring(2), MyUtil.decodeAddress(" " + C002 + " "));
        assertTrue(MyUtil.hasAddressFormat(C002));
        assertFalse(MyUtil.hasAddressFormat(C002.substring(2)));
        assertTrue(MyUtil.isValidAddress(C002.substring(2)));
        assertFalse(MyUtil.isValidAddress("0x1234"));
        assertTrue(MyUtil.matchesPrivateKey(C002, C002_KEY));
        assertFalse(MyUtil.matchesPrivateKey(C005, C002_KEY));
        assertNull(MyUtil.encodeAddress(null));
        assertEquals(new Date(1735700000000L), MyUtil.parseUtcDate(MyUtil.formatTimestamp(new Date(1735700000999L))));
    }

    private static Transaction transfer(String id, String value) {
        Transaction tx = new Transaction();
        tx.txPlatformID = id;
        tx.initiatorAddr = C002;
        tx.assetSourceAddr = C002;
        tx.confirmorAddr = C005;
        tx.assetDestinationAddr = C005;
        tx.assetAddr = VOUCHER;
        tx.value = new BigDecimal(value);
        tx.initiateTime = new Date();
        tx.timeout = 60;
        return tx;
    }

    private static Asset voucherOf(BlockChainSDK sdk, String owner, byte[] key) {
        AssetQueryCondition condition = new AssetQueryCondition();
        condition.assetOwnerAddr = owner;
        condition.assetAddr = VOUCHER;
        List<Asset> assets = new ArrayList<>();
        assertEquals(Const.SUCCESS, sdk.listAsset(owner, key, condition, assets, null));
        return assets.get(0);
    }

    /** C002's transfer command as the SDK sends it, signed with the given key at C002's next nonce. */
    private static String command(String id, byte[] key) throws Exception {
        long nonce = ChainNode.chain(StandinServer.store()).getJSONObject("nonces").getLongValue(C002.substring(2));
        TransferCmd cmd = new TransferCmd(new com.dordetro.internal.Transaction(transfer(id, "10.00")),
                ECKeyPair.create(key), true, Long.toHexString(nonce));
        String json = new JSONSerializer().exclude("*.class").serialize(Collections.singletonList(cmd));
        return json.replace("\"senderPubAddr\":\"" + Numeric.cleanHexPrefix(cmd.getSenderPubAddr()), "\"senderPubAddr\":\"" + C002.substring(2));
    }

    /** Posts the batch (with the first "value" field replaced when tamper is set); the element's result. */
    private static int post(String batch, String tamper) throws Exception {
        if (tamper != null) {
            batch = batch.replaceFirst("\"value\":\"[0-9.]+\"", tamper);
        }
        HttpURLConnection http = (HttpURLConnection) new URL(URL + "/initListTx").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(batch, "UTF-8")).getBytes("UTF-8"));
        }
        String reply = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return JSON.parseObject(reply).getJSONArray("resultList").getJSONObject(0).getIntValue("result");
    }
}
