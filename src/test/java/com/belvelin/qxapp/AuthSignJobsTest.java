package com.belvelin.qxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.view.AuthGuideLicenseActivity;
import com.belvelin.auth.view.AuthGuideRoleActivity;
import com.belvelin.auth.view.CaptureActivity;
import com.belvelin.auth.view.ContractListActivity;
import com.belvelin.auth.view.CreateAccountProtocolActivity;
import com.belvelin.auth.view.FinancingSelectAccountActivity;
import com.belvelin.auth.view.FinancingSignInfoActivity;
import com.belvelin.auth.view.ImagePreviewActivity;
import com.belvelin.auth.view.PreviewAuthImageActivity;
import com.belvelin.auth.view.ProtocolActivity;
import com.belvelin.auth.view.ProtocolContentActivity;
import com.belvelin.auth.view.SignProtocolActivity;
import com.belvelin.auth.view.SignSuccessActivity;
import com.belvelin.auth.view.SignVerificationCodeActivity;
import com.belvelin.auth.view.SubmitAuthSuccessActivity;
import com.belvelin.auth.view.SupplyChainInvitationActivity;
import com.belvelin.auth.view.TradeRelationAuthActivity;
import com.belvelin.auth.view.TradeRelationCommitSuccessActivity;
import com.belvelin.auth.view.TradeRelationContractActivity;
import com.belvelin.auth.view.ActivateVoucherServiceActivity;
import com.belvelin.auth.view.ActivateVoucherServiceResultActivity;
import com.belvelin.auth.view.UploadAuthFileActivity;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.qxapp.view.guide.AuthGuideActivity;
import com.belvelin.qxapp.view.home.items.AuthCard;
import com.belvelin.qxapp.view.home.items.NewbieTaskCard;
import com.belvelin.qxapp.view.login.LoginActivity;
import com.belvelin.user.view.PermissionDeniedActivity;
import com.garnovio.view.camera.CaptureCameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandinServer;

/** Enterprise certification and contract signing through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneToast.class)
public class AuthSignJobsTest {

    private final List<Activity> seen = new ArrayList<>();
    private final AppDriver app = new AppDriver(seen::add);
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void resetBackend() {
        StandinServer.reset();
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static JSONObject company() {
        return StandinServer.store().company("C001");
    }

    /** The service of contract P001 (with K001) of C001. */
    private static JSONObject service() {
        return company().getJSONArray("services").getJSONObject(0);
    }

    private static JSONObject sign() {
        return StandinServer.store().find("contractSigns", "contractId", "P001");
    }

    /** Signs in (张三, the super admin of C001, unless another phone is given) and waits for the post-login chain. */
    private void signIn(String... phone) {
        seen.clear();
        app.start(new Intent(context, LoginActivity.class).putExtra("phoneNum", phone.length > 0 ? phone[0] : "13800000001"));
        app.type(R.id.etPassword, "abc123");
        app.click(R.id.btnNext);
        assertTrue(app.waitFor(() -> home() != null, 20000));
    }

    /** The home screen reached last (on screen or under another), or null. */
    private Activity home() {
        Activity home = app.current() instanceof QXAppActivity ? app.current() : null;
        for (Activity activity : seen) {
            home = activity instanceof QXAppActivity ? activity : home;
        }
        return home;
    }

    /** Starts the screen as its caller does; extras are name, value pairs (String, int or boolean). */
    private Activity open(Class<? extends Activity> screen, Object... extras) {
        Intent intent = new Intent(context, screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            } else if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (boolean) (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return app.start(intent);
    }

    private boolean reaches(Class<? extends Activity> screen) {
        return app.waitFor(() -> screen.isInstance(app.current()), 15000);
    }

    private boolean shows(String text) {
        return app.waitFor(() -> AppDriver.texts(app.current()).contains(text), 10000);
    }

    private boolean toast(String text) {
        return app.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private String text(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    /** Whether the picture of that image view of the screen is drawn in a box a finger can see. */
    private boolean picture(int id) {
        return picture(app.current().findViewById(id));
    }

    private static boolean picture(View image) {
        return ((android.widget.ImageView) image).getDrawable() != null && Screen.reachable(image);
    }

    /** The view of the list row (waits until the list shows it). */
    private View row(int listId, int position, int viewId) {
        assertTrue(app.waitFor(() -> ((ListView) app.current().findViewById(listId)).getChildCount() > position, 10000));
        ListView list = (ListView) app.current().findViewById(listId);
        View row = list.getChildAt(position);
        return viewId == 0 ? row : row.findViewById(viewId);
    }

    /** A photo in the gallery (the folder the image picker reads). */
    private static void galleryImage(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, name));
    }

    /** The files uploaded to the service's case (11 purchase contract, 12 invoice). */
    private static JSONArray caseFiles(int caseCode) {
        for (Object item : service().getJSONArray("doctypeList").getJSONObject(0).getJSONArray("caseList")) {
            if (((JSONObject) item).getIntValue("caseCode") == caseCode) {
                return ((JSONObject) item).getJSONArray("fileList");
            }
        }
        return null;
    }

    /** The checklist shows the licence and contract steps; after the review a pull refreshes it and signing opens. */
    @Test
    public void newbieChecklistRefreshesAfterReview() {
        service().put("serviceStatus", 10);
        signIn();
        open(AuthGuideActivity.class);
        assertEquals("已通过", text(R.id.tv_licence_status));
        service().put("serviceStatus", 40);
        Screen.drag(app.current().findViewById(R.id.pullToFresh), 10, () -> false);
        assertTrue(app.waitFor(() -> "已通过".equals(text(R.id.tv_contract_status)), 10000));
        app.click(R.id.sign_enable_container);
        assertTrue(app.waitFor(() -> StandinServer.requests().contains("POST /v1/customer/oc/querySignStatus"), 10000));
    }

    /** A company without licence picks its type, uploads the licence from the album and submits it for review. */
    @Test
    public void licenceUploadedFromAlbumAndSubmitted() throws Exception {
        JSONObject info = company().getJSONObject("verifyInfo");
        info.put("status", 0);
        info.put("entertainmentType", 99);
        info.getJSONObject("propVo").put("licenceType", 99);
        info.getJSONObject("propVo").put("entertainmentType", 99);
        galleryImage("licence.jpg");
        signIn();
        open(AuthGuideActivity.class);
        app.click(R.id.auth_container);
        assertTrue(reaches(AuthGuideRoleActivity.class));
        app.click(R.id.corp_container);
        assertTrue(reaches(AuthGuideLicenseActivity.class));
        app.click(R.id.new_licensse_container);
        assertTrue(reaches(UploadAuthFileActivity.class));
        assertFalse(app.current().findViewById(R.id.business_license_container).isShown());
        app.click(R.id.single_license_image_container);
        app.click(R.id.btn_album);
        assertTrue(app.waitFor(() -> info.getJSONArray("docTypeList").size() == 1, 10000));
        assertTrue(app.waitFor(() -> picture(R.id.iv_single_licence), 10000));
        app.click(R.id.single_license_image_container);
        assertTrue(reaches(PreviewAuthImageActivity.class));
        assertTrue(app.waitFor(() -> picture(R.id.imageView), 10000));
        app.pressBack();
        assertTrue(reaches(UploadAuthFileActivity.class));
        app.click(R.id.btn_action);
        assertTrue(reaches(SubmitAuthSuccessActivity.class));
        assertEquals(10, info.getIntValue("status"));
        assertEquals(256, info.getJSONArray("docTypeList").getJSONObject(0).getIntValue("code"));
        assertEquals(2, info.getJSONObject("propVo").getIntValue("licenceType"));
    }

    /** A licence form submitted before every document is uploaded is refused, and the licence stays unsubmitted. */
    @Test
    public void incompleteLicenceIsRefused() throws Exception {
        JSONObject info = company().getJSONObject("verifyInfo");
        info.put("status", 0);
        galleryImage("licence.jpg");
        signIn();
        open(UploadAuthFileActivity.class, "licenceType", 1);
        app.click(R.id.business_license_container);
        app.click(R.id.btn_album);
        assertTrue(app.waitFor(() -> info.getJSONArray("docTypeList").size() == 1, 10000));
        app.click(R.id.btn_action);
        assertTrue(toast("请上传全部认证资料"));
        assertEquals(0, info.getIntValue("status"));
        assertTrue(app.current() instanceof UploadAuthFileActivity);
    }

    /** After the licence is submitted the success page offers the signing notice. */
    @Test
    public void submittedLicenceShowsTheSignNotice() {
        signIn();
        open(SubmitAuthSuccessActivity.class);
        assertTrue(app.current().findViewById(R.id.sign_tip_container).isShown());
        assertFalse(app.current().findViewById(R.id.sign_tip_voucher_container).isShown());
        app.tap("签约须知");
        assertTrue(shows("签约须知") && FinancingJobsTest.shows(app, "仅企业超级管理员可以发起签约"));
        app.tap("我知道了");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** From the pending-contract picker, the trade-relation documents are uploaded from the album, one is previewed and deleted, then all are submitted. */
    @Test
    public void tradeRelationDocumentsUploadedPreviewedAndSubmitted() throws Exception {
        service().put("serviceStatus", 0);
        galleryImage("contract.jpg");
        signIn();
        open(TradeRelationContractActivity.class);
        assertTrue(reaches(TradeRelationAuthActivity.class));
        assertTrue(shows("购销合同") && shows("增值税发票"));
        for (int position = 0; position < 2; position++) {
            row(R.id.list, position, R.id.layoutImageAdd).performClick();
            app.click(R.id.btn_album);
            int caseCode = 11 + position;
            assertTrue(app.waitFor(() -> caseFiles(caseCode).size() == 1, 10000));
        }
        assertTrue(app.waitFor(() -> picture(row(R.id.list, 0, R.id.imgPreview)), 10000));
        app.click(row(R.id.list, 0, R.id.layoutImagePreview));
        assertTrue(reaches(ImagePreviewActivity.class));
        assertTrue(app.waitFor(() -> picture(R.id.image_snapshot), 10000));
        app.click(R.id.layoutRight);
        assertTrue(shows("确定删除这张图片吗？"));
        app.tap("删除");
        assertTrue(reaches(TradeRelationAuthActivity.class));
        assertTrue(app.waitFor(() -> caseFiles(11).isEmpty(), 10000));
        row(R.id.list, 0, R.id.layoutImageAdd).performClick();
        app.click(R.id.btn_album);
        assertTrue(app.waitFor(() -> caseFiles(11).size() == 1, 10000));
        app.settle(500, 5000);
        app.click(R.id.bbCommit);
        app.click(R.id.commit_action_btn);
        assertTrue(reaches(TradeRelationCommitSuccessActivity.class));
        assertEquals(10, service().getIntValue("serviceStatus"));
    }

    /** The in-app camera takes two shots in a row; both are uploaded to the document picked. */
    @Test
    public void captureTakesSeveralShotsAndUploadsThem() {
        service().put("serviceStatus", 0);
        signIn();
        open(TradeRelationAuthActivity.class, "contractId", "P001");
        row(R.id.list, 1, R.id.layoutImageAdd).performClick();
        app.click(R.id.btn_take_photo);
        assertTrue(reaches(CaptureActivity.class));
        assertTrue(shows("返回") && shows("拍照") && shows("完成"));
        CaptureCameraView camera = (CaptureCameraView) app.current().findViewById(R.id.capture_camera_view);
        camera.surfaceCreated(camera.getHolder());
        app.click(R.id.capture_btn);
        app.settle(300, 5000);
        app.click(R.id.capture_btn);
        assertTrue(app.waitFor(() -> app.current().findViewById(R.id.image_preview_view) != null
                && ((android.view.ViewGroup) app.current().findViewById(R.id.image_preview_view)).getChildAt(1).isClickable(), 10000));
        app.click(((android.view.ViewGroup) app.current().findViewById(R.id.image_preview_view)).getChildAt(0));
        assertTrue(reaches(ImagePreviewActivity.class));
        assertTrue(app.waitFor(() -> picture(R.id.image_snapshot), 10000));
        app.pressBack();
        assertTrue(reaches(CaptureActivity.class));
        app.click(R.id.finish_capture_btn);
        assertTrue(app.waitFor(() -> caseFiles(12) != null && caseFiles(12).size() == 2, 15000));
    }

    /** The contract list shows each contract with its service action; applying opens the trade-relation form. */
    @Test
    public void contractListOffersTheServiceAction() {
        service().put("serviceStatus", 0);
        signIn();
        open(ContractListActivity.class);
        assertTrue(shows("华远核心集团") && shows("立即申请"));
        assertEquals(2, ((ListView) app.current().findViewById(R.id.list)).getAdapter().getCount() - 2);
        assertTrue(StandinServer.requests().contains("GET /v1/contract/searchcontractagreement"));
        // not signed yet: the agreements its signing covers, greyed
        assertTrue(shows("应收账款转让协议") && shows("供应链金融服务邀请函"));
        assertEquals(app.current().getColor(R.color.text_color_a6b1be),
                ((TextView) app.current().findViewById(R.id.tv_protocol_title_1)).getCurrentTextColor());
        Screen.tap(app.current().getWindow().getDecorView(), "立即申请");
        assertTrue(reaches(TradeRelationAuthActivity.class));
        assertEquals("P001", app.current().getIntent().getStringExtra("contractId"));
    }

    /** A signed contract's invitation letter opens as a PDF from the contract list. */
    @Test
    public void invitationLetterOpensAsPdf() {
        service().put("serviceStatus", 50);
        StandinServer.store().list("contractSigns").add(JSON.parseObject("{'contractId':'P001','customerId':'C001','status':1,"
                + "'agreements':[{'id':'AG1','agreementName':'供应链金融服务邀请函','content':'invitation','signTime':'2026/01/05','signature':'s'}]}"));
        signIn();
        open(ContractListActivity.class);
        assertTrue(shows("供应链金融服务邀请函"));
        app.tap("供应链金融服务邀请函");
        assertTrue(reaches(SupplyChainInvitationActivity.class));
        assertTrue(shows("1 / 3"));
    }

    /** Only the super admin may start signing; for an unsigned contract it goes on to the account choice. */
    @Test
    public void signingStartsForTheSuperAdminOnly() {
        service().put("serviceStatus", 40);
        JSONObject clerk = StandinServer.store().userByPhone("13800000005");
        clerk.put("locked", false);
        clerk.getJSONArray("permissionCodes").add("20009");
        signIn("13800000005");
        open(ContractListActivity.class);
        Screen.tap(app.current().getWindow().getDecorView(), "我要签约");
        assertTrue(reaches(PermissionDeniedActivity.class));

        signIn();
        open(ContractListActivity.class);
        Screen.tap(app.current().getWindow().getDecorView(), "我要签约");
        assertTrue(reaches(FinancingSelectAccountActivity.class));
        assertTrue(app.current().getIntent().getBooleanExtra("showProtocol", false));
    }

    /** Signing in progress (AnXin still working) only shows the wait notice; a signed contract goes to the result. */
    @Test
    public void signingInProgressWaitsAndSignedGoesToResult() {
        service().put("serviceStatus", 40);
        StandinServer.store().list("contractSigns").add(JSON.parseObject("{'contractId':'P001','customerId':'C001','status':2,'agreements':[]}"));
        signIn();
        open(ContractListActivity.class);
        Screen.tap(app.current().getWindow().getDecorView(), "我要签约");
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.texts(app.current()).contains("您的签约正在进行中，\n请等待5分钟后查看结果！"), 10000));
        assertTrue(app.current() instanceof ContractListActivity);

        sign().put("status", 1);
        Screen.tap(app.current().getWindow().getDecorView(), "我要签约");
        assertTrue(reaches(SignSuccessActivity.class));
    }

    /** An account is chosen, the return-account agreement accepted, and the sign info follows. */
    @Test
    public void accountChosenAndReturnAccountAgreed() {
        service().put("serviceStatus", 40);
        signIn();
        open(FinancingSelectAccountActivity.class, "contractId", "P001", "showProtocol", true);
        assertTrue(shows("尾号3333"));
        ListView accounts = (ListView) app.current().findViewById(R.id.account_listView);
        accounts.performItemClick(row(R.id.account_listView, 0, 0), 0, 0);
        app.click(R.id.btn_next);
        assertTrue(reaches(CreateAccountProtocolActivity.class));
        app.click(R.id.btn_next);
        assertTrue(reaches(FinancingSignInfoActivity.class));
        assertEquals("LA001", app.current().getIntent().getStringExtra("financingAccountId"));
        assertTrue(sign().getBooleanValue("returnAccount"));
    }

    /** The sign info shows the terms and the protocols; in SMS mode a wrong code is refused, the right one goes on. */
    @Test
    public void signInfoProtocolsAndSmsCode() {
        service().put("serviceStatus", 40);
        StandinServer.store().data.getJSONObject("signing").getJSONObject("signModes").put("C001", 1);
        signIn();
        open(FinancingSignInfoActivity.class, "contractId", "P001", "financingAccountId", "LA001");
        assertTrue(shows("300.00万元") && shows("6.5%") && shows("90天"));
        app.click(R.id.protocol_tip);
        assertTrue(reaches(ProtocolActivity.class));
        app.click(R.id.view_cfca_business_rule);
        assertTrue(reaches(ProtocolContentActivity.class));
        assertTrue(shows("1 / 2"));
        app.current().finish();
        assertTrue(reaches(ProtocolActivity.class));
        app.current().finish();
        assertTrue(reaches(FinancingSignInfoActivity.class));

        app.click(R.id.go_to_sign);
        assertTrue(reaches(SignVerificationCodeActivity.class));
        assertFalse(app.current().findViewById(R.id.bbNext).isClickable());
        assertTrue(app.waitFor(() -> StandinServer.lastSmsCode("13800000001") != null, 10000));
        String code = StandinServer.lastSmsCode("13800000001");
        app.type(R.id.etCode, code.equals("111111") ? "222222" : "111111");
        app.click(R.id.bbNext);
        assertTrue(toast("验证码错误"));
        assertTrue(app.current() instanceof SignVerificationCodeActivity);
        app.type(R.id.etCode, code);
        app.click(R.id.bbNext);
        assertTrue(reaches(SignProtocolActivity.class));
        assertEquals(1, app.current().getIntent().getIntExtra("SignMode", 0));
        assertTrue(sign().getBooleanValue("codeValidated"));
    }

    /** The agreements are signed with a CFCA certificate issued for the key made on the phone; the backend checks them. */
    @Test
    public void agreementsSignedWithCfcaCertificate() {
        service().put("serviceStatus", 40);
        signIn();
        open(SignProtocolActivity.class, "contractId", "P001", "financingAccountId", "LA001", "SignMode", 0);
        assertTrue(shows("应收账款转让协议") && shows("供应链金融服务邀请函"));
        app.click(R.id.bbCommit);
        assertTrue(reaches(SignSuccessActivity.class));
        assertEquals(1, sign().getIntValue("status"));
        assertEquals(2, sign().getJSONArray("agreements").size());
        assertEquals(50, service().getIntValue("serviceStatus"));
        assertEquals(1, StandinServer.store().list("cfcaCertificates").size());
    }

    /** The sign mode picks the flow: 0 signs with CFCA at once; 1 asks the SMS code first, then AnXin signs on the backend. */
    @Test
    public void signModePicksTheFlow() {
        service().put("serviceStatus", 40);
        JSONObject modes = StandinServer.store().data.getJSONObject("signing").getJSONObject("signModes");
        signIn();
        open(FinancingSignInfoActivity.class, "contractId", "P001", "financingAccountId", "LA001");
        assertTrue(shows("6.5%"));
        app.click(R.id.go_to_sign);
        assertTrue(reaches(SignProtocolActivity.class));
        assertEquals(0, app.current().getIntent().getIntExtra("SignMode", -1));
        app.current().finish();
        assertTrue(reaches(FinancingSignInfoActivity.class));

        modes.put("C001", 1);
        app.click(R.id.go_to_sign);
        assertTrue(reaches(SignVerificationCodeActivity.class));
        app.current().finish();
        assertTrue(reaches(FinancingSignInfoActivity.class));

        JSONObject record = sign();
        record.put("codeValidated", true);
        app.click(R.id.go_to_sign);
        assertTrue(reaches(SignProtocolActivity.class));
        assertEquals(1, app.current().getIntent().getIntExtra("SignMode", -1));
        app.click(R.id.bbCommit);
        assertTrue(reaches(SignSuccessActivity.class));
        assertEquals(1, record.getIntValue("status"));
        assertTrue(StandinServer.requests().contains("POST /v1/customer/oc/anxinSign"));
    }

    /** The first signing shows the rank among signed companies and goes home with the SIGN broadcast. */
    @Test
    public void signSuccessShowsRankAndGoesHome() {
        service().put("serviceStatus", 50);
        signIn();
        open(SignSuccessActivity.class, "contractId", "P001");
        assertTrue(shows("您是第 1200 位"));
        assertEquals("华远核心集团", text(R.id.tv_name));
        assertFalse(app.current().findViewById(R.id.btn_to_financing).isShown());
        app.click(R.id.btn_to_home);
        assertTrue(shadowOf(context).getBroadcastIntents().stream().anyMatch(i -> "com.belvelin.action.SIGN".equals(i.getAction())));
        assertTrue(app.waitFor(() -> StandinServer.requests().stream().filter("POST /api/user/v2/public/login"::equals).count() == 2, 10000));
    }

    /** A voucher (JQPJ) company opens its voucher service: keys registered on the chain, account signed, home again. */
    @Test
    public void voucherServiceActivated() {
        JSONObject company = StandinServer.store().company("C002");
        company.put("serviceStatus", "0");
        company.remove("blockingAddress");
        company.remove("privateKeyDes");
        signIn("13800000002");
        app.click(Screen.first(home().getWindow().getDecorView(), NewbieTaskCard.class));
        assertTrue(reaches(AuthGuideActivity.class));
        app.click(R.id.sign_voucher_service_enable_container);
        assertTrue(reaches(ActivateVoucherServiceActivity.class));
        assertTrue(shows("6222000022224444") && shows("1 / 2"));
        app.tap("账户说明");
        assertTrue(FinancingJobsTest.shows(app, "结算账户"));
        app.tap("确定");
        app.click(R.id.btn_action);
        assertTrue(reaches(ActivateVoucherServiceResultActivity.class));
        assertEquals("1", company.getString("serviceStatus"));
        app.click(R.id.btn_back);
        assertTrue(app.waitFor(() -> home() != null && home().getIntent().hasExtra("OpenDoor"), 15000));
        assertFalse(home().getIntent().getBooleanExtra("OpenDoor", true));
    }

    /** The licence expiry notice: soon (30 days or less), today, and expired, whose card leads back to the licence upload. */
    @Test
    public void licenceExpiryNotice() {
        JSONObject info = company().getJSONObject("verifyInfo");
        info.getJSONObject("propVo").put("termExpDays", 12);
        signIn();
        assertEquals("证照即将到期，请立即更新", new AuthCard(app.current()).<TextView>findViewById(R.id.tvAuthNotice).getText().toString());
        assertEquals("有效期 2030-12-31", new AuthCard(app.current()).<TextView>findViewById(R.id.tvAuthReUpload).getText().toString());
        com.belvelin.auth.state.AuthStateManager.getInstance().getVerifyInfo().propVo.termExpDays = 0;
        assertEquals("证照今日到期，请立即更新", new AuthCard(app.current()).<TextView>findViewById(R.id.tvAuthNotice).getText().toString());

        info.put("status", 50);
        info.getJSONObject("propVo").put("entertainmentType", 0);
        info.getJSONObject("propVo").put("licenceType", 2);
        signIn();
        AuthCard card = new AuthCard(app.current());
        assertEquals("证照过期，请重新认证", card.<TextView>findViewById(R.id.tvAuthNotice).getText().toString());
        open(AuthGuideActivity.class);
        assertEquals("已过期", text(R.id.tv_licence_status));
        app.click(R.id.auth_container);
        assertTrue(reaches(UploadAuthFileActivity.class));
        assertEquals(2, app.current().getIntent().getIntExtra("licenceType", 0));
    }
}
