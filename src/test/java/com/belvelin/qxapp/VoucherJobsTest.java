package com.belvelin.qxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.security.DESUtils;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.qxapp.view.home.AcceptVoucherActivity;
import com.belvelin.qxapp.view.voucherpay.ContactChooseListActivity;
import com.belvelin.qxapp.view.voucherpay.UserSearchActivity;
import com.belvelin.qxapp.view.voucherpay.VoucherChooseListActivity;
import com.belvelin.qxapp.view.voucherpay.VoucherPayCommitActivity;
import com.belvelin.qxapp.view.voucherpay.VoucherPaySuccessActivity;
import com.belvelin.user.vo.AbvDocumentVO;
import com.belvelin.user.vo.VoucherUserVO;
import com.dordetro.net.MyUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.VoucherVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.web3j.utils.Numeric;

import standin.ChainNode;
import standin.StandinServer;

/** The blockchain voucher jobs of a JQPJ company, against the stand-in backend and chain node. */
@RunWith(RobolectricTestRunner.class)
public class VoucherJobsTest {

    private static final String C002 = "af7284879c8ad2e23f5c4cb54b4122d2d1fbc016";
    private static final String C005 = "45369931a00029e7d3479c7ef76ac9142c99c883";
    private final AppDriver app = new AppDriver(null);

    /**
     * Before and after each test: the app's process-wide state as a fresh install has it, not what
     * another test left (stored settings, session, model, local broadcast receivers).
     */
    @Before
    @After
    public void freshProcess() {
        StandinServer.reset();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        QxModel.init();
    }

    private boolean shows(String text) {
        return app.waitFor(() -> AppDriver.texts(app.current()).contains(text), 15000);
    }

    private static JSONObject tx(String id) {
        return ChainNode.find(ChainNode.chain(StandinServer.store()), "txs", "txPlatformID", id);
    }

    /** Opens the pending voucher of that platform id from the home list; returns its screen. */
    static Activity openVoucher(AppDriver app, QXAppActivity home, String id) {
        ListView list = home.findViewById(R.id.lvConfirm);
        assertTrue(app.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 15000));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (id.equals(((VoucherVO) list.getAdapter().getItem(i)).txPlatformID)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        assertTrue(app.waitFor(() -> app.current() instanceof AcceptVoucherActivity, 10000));
        return app.current();
    }

    /** The voucher screen closes with its result, which the home fragment gets as on a phone. */
    private void backHome(QXAppActivity home, Activity voucher) {
        assertTrue(app.waitFor(() -> app.current() == home, 20000));
        shadowOf(home).receiveResult(new Intent(home, AcceptVoucherActivity.class), Activity.RESULT_OK,
                shadowOf(voucher).getResultIntent());
    }

    /** Taps the row of a pull-to-refresh list (its position 0 is the refresh header) whose item the test accepts. */
    private static void tapRow(Activity screen, java.util.function.Predicate<Object> item) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv)).getRefreshableView();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (item.test(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    private boolean reaches(Class<? extends Activity> screen) {
        return app.waitFor(() -> screen.isInstance(app.current()), 20000);
    }

    /** Pay part of a voucher to a partner found by search; the transfer waits for the partner, who becomes a contact. */
    @Test
    public void payVoucherToPartner() {
        QXAppActivity home = app.signIn("13800000002");
        assertTrue(shows("420,000.00"));
        app.click(R.id.layoutVoucherPay);
        assertTrue(reaches(ContactChooseListActivity.class));
        assertTrue(shows("华远核心集团"));
        Screen.tap(app.current().getWindow().getDecorView(), "搜索");
        assertTrue(reaches(UserSearchActivity.class));
        app.type(R.id.etKeyword, "远洋");
        ((EditText) app.current().findViewById(R.id.etKeyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shows("远洋物流有限公司"));
        tapRow(app.current(), row -> "C005".equals(((VoucherUserVO) row).getCustomerId()));
        assertTrue(reaches(VoucherChooseListActivity.class));
        assertTrue(app.waitFor(() -> ((PullToRefreshListView) app.current().findViewById(R.id.lv)).getRefreshableView().getCount() == 4, 15000));
        tapRow(app.current(), row -> ((AbvDocumentVO) row).assetAddressId.endsWith("49f8c6531a2a0417e4af49ce8e9a411d04c64743"));
        assertTrue(reaches(VoucherPayCommitActivity.class));
        app.type(R.id.etPayAmount, "300000.01");
        app.type(R.id.etPayNote, "货款");
        app.click(R.id.bbCommit);
        assertTrue(shows("支付金额不能大于金券金额"));
        app.type(R.id.etPayAmount, "1000");
        app.click(R.id.bbCommit);
        assertTrue(reaches(VoucherPaySuccessActivity.class));

        JSONObject flow = (JSONObject) StandinServer.store().list("abvFlows").get(StandinServer.store().list("abvFlows").size() - 1);
        JSONObject tx = tx(flow.getString("txPlatformID"));
        assertEquals(1, tx.getIntValue("txStatus"));
        assertEquals(C005, tx.getString("confirmorAddr"));
        assertEquals(100000, tx.getLongValue("value"));
        assertEquals(2, flow.getIntValue("flowStatus"));
        assertTrue(app.waitFor(() -> StandinServer.store().list("friends").toString().contains("\"friendId\":\"C005\""), 10000));
    }

    /** The voucher company's home: the key synced from the backend, the pending vouchers. */
    @Test
    public void voucherHomeAfterSignIn() {
        app.signIn("13800000002");
        assertTrue(shows("付款人：远洋物流有限公司"));
        assertTrue(shows("420,000.00"));
        assertTrue(UserSession.getInstance().getBlockingAddress(app.current()).endsWith(C002));
        assertTrue(app.waitFor(() -> "1.2.0".equals(PreferenceStore.getCachedInstance()
                .getString("last_blockchain_version")), 15000));
    }

    /** A JQPJ company without a chain account gets its key pair from the chain node, kept DES-encrypted on the phone. */
    @Test
    public void newChainAccountKeyPair() throws Exception {
        StandinServer.store().company("C005").remove("blockingAddress");
        app.signIn("13800000006");
        String address = UserSession.getInstance().getBlockingAddress(app.current());
        byte[] key = UserSession.getInstance().getPrivateKey(app.current());
        assertTrue(MyUtil.matchesPrivateKey(address, key));
        String prefs = "BLOCK_CHAIN_PRIVATE_localC005";
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences(prefs, 0).getString(prefs, null);
        assertEquals(Numeric.toHexString(key), DESUtils.decrypt(stored, new StringBuilder("CIPHER_KEY_PLACEHOLDERC005").reverse().toString()));
        assertTrue(StandinServer.requests().contains("POST /chain/generateKeyPair"));
    }

    /** Accepting moves the voucher to the company; a refusal needs a reason and returns it to the payer. */
    @Test
    public void acceptAndRefuseVouchers() {
        QXAppActivity home = app.signIn("13800000002");
        Activity voucher = openVoucher(app, home, "TX900");
        app.click(R.id.btn_accept);
        backHome(home, voucher);
        assertEquals(2, tx("TX900").getIntValue("txStatus"));
        assertTrue(shows("440,000.00"));
        assertEquals(1, ((ListView) home.findViewById(R.id.lvConfirm)).getAdapter().getCount());

        voucher = openVoucher(app, home, "TX901");
        app.click(R.id.btn_refuse);
        Dialog reasons = ShadowDialog.getLatestDialog();
        app.click(R.id.btn_confirm);
        assertTrue(reasons.isShowing());
        ListView list = reasons.findViewById(R.id.listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_container).performClick();
        app.click(R.id.btn_confirm);
        backHome(home, voucher);
        assertEquals(3, tx("TX901").getIntValue("txStatus"));
        assertEquals(6000000, ChainNode.balance(ChainNode.find(ChainNode.chain(StandinServer.store()), "assets",
                "assetAddr", tx("TX901").getString("assetAddr")), C005));
        assertTrue(StandinServer.store().list("siteMessages").toString().contains("金额与约定不符"));
    }
}
