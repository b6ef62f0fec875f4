package com.belvelin.qxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.framework.hybrid.wrapper.controller.PayEntryLauncher;
import com.belvelin.framework.pay.PayConstants;
import com.belvelin.framework.pay.PayUtils;
import com.belvelin.service.R2;
import com.belvelin.service.element.PdfShowControl;
import com.belvelin.service.view.PdfShowActivity;
import com.artifex.mupdfdemo.MuPDFReaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.Permission;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandinServer;

/** The remaining jobs: crash capture, the PDF viewer, the pay entry for other apps. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    private final AppDriver app = new AppDriver(null);

    @Before
    public void resetBackend() {
        StandinServer.reset();
    }

    /** An uncaught exception on any thread reaches the app's handler, which saves the stack log and ends the process. */
    @Test
    public void crashIsLogged() throws Exception {
        SecurityManager exitTrap = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(exitTrap);
        try {
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("boom in a worker");
            });
            crash.start();
            crash.join(10000);
        } finally {
            System.setSecurityManager(null);
        }
        File[] logs = new File(QXBaseApplication.rootDir + "errlog/").listFiles();
        String log = new String(Files.readAllBytes(logs[logs.length - 1].toPath()), "UTF-8");
        assertTrue(log.startsWith("time:") && log.contains("IllegalStateException: boom in a worker"));
    }

    /** The PDF viewer (as the web bridge's PdfShowService opens it) asks for storage (10001), downloads to the temp dir and shows the pages. */
    @Test
    public void pdfViewer() throws Exception {
        Activity pdf = app.start(new Intent(RuntimeEnvironment.getApplication(), PdfShowActivity.class)
                .putExtra("page_title", "服务协议").putExtra("pdf_url", StandinServer.BASE_URL + "/files/voucher-service/JQPJ.pdf"));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        pdf.onRequestPermissionsResult(10001, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要授权才能继续", ShadowToast.getTextOfLatestToast());
        shadowOf(pdf).grantPermissions(storage);
        pdf.onRequestPermissionsResult(10001, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        PdfShowControl view = pdf.findViewById(R2.Id.pdfShowView);
        assertTrue(app.waitFor(() -> view.getChildCount() > 0, 15000));
        assertTrue(view.getChildAt(0) instanceof MuPDFReaderView);
        assertTrue(AppDriver.texts(pdf).contains("服务协议"));
        assertTrue(view.getPdfSavePath().startsWith(QXBaseApplication.tempDir));
        assertTrue(new String(Files.readAllBytes(new File(view.getPdfSavePath()).toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    /**
     * The pay entry hands a result back to the app that asked for the payment (its package was
     * registered under its app id), at <package>.qxapi.QXPayEntryActivity; the calling app checks
     * the request signature PayUtils makes: SHA-1 of the sorted, lower-cased key=value pairs.
     */
    @Test
    public void payEntryForOtherApps() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        PreferenceStore.getCachedInstance().putString("pkgName" + "shop01", "com.example.shop");
        PayEntryLauncher.getInstance().launch(host, "shop01", PayConstants.TYPE_RESPONSE,
                PayConstants.PayResultCode.CANCEL, PayConstants.PayMessage.MESSAGE_4);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.shop.qxapi.QXPayEntryActivity", result.getComponent().getClassName());
        assertEquals(PayConstants.TYPE_RESPONSE, result.getIntExtra(PayConstants.COMMAND_TYPE_KEY, 0));
        assertEquals(206, result.getIntExtra("_qxapi_baseresp_errcode", 0));
        assertEquals("用户取消支付", result.getStringExtra("_qxapi_baseresp_errstr"));

        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", "T1");
        params.put("AppId", "shop01");
        byte[] digest = MessageDigest.getInstance("SHA-1").digest("appid=shop01&token=T1".getBytes("UTF-8"));
        assertEquals(String.format("%040x", new java.math.BigInteger(1, digest)), PayUtils.buildSignature(params));
    }
}
