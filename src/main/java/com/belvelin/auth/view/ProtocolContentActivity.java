/*
 * Shows one agreement picked by the "protocol_type" extra. Types 1, 2, 4 and 5 take a fixed URL
 * and title and load the page into a web view inside webViewLayout. Type 3 first asks the server
 * for a PDF address, then requests storage write permission, then adds a PDF viewer to the same
 * layout. initFromIntent must run before initWebView, because it sets the type and url that
 * initWebView reads.
 */
package com.belvelin.auth.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.belvelin.auth.R;
import com.belvelin.auth.api.CertVerifyApi;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.RequestCodes;
import com.belvelin.framework.hybrid.wrapper.WebWrapper;
import com.belvelin.framework.hybrid.wrapper.controller.WebLoader;
import com.belvelin.network.DialogCallback;
import com.belvelin.service.element.PdfShowControl;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.user.context.UserBaseActivity;

public class ProtocolContentActivity extends UserBaseActivity {

    /**
     * Set from the extra: 1 to 5 pick a document, and 0 means the extra was missing.
     */
    private int protocolType;

    private String url;

    private LinearLayout webViewLayout;

    private MuPDFCore core;
    private String filePath;
    private MuPDFReaderView mDocView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFromIntent();
        initWebView();
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        protocolType = intent.getIntExtra("protocol_type",0);
        // A type of 0 shows an error toast and calls finish.
        if(intent == null || protocolType == 0) {
            Toast.makeText(this,"参数初始化错误，请重试", Toast.LENGTH_LONG).show();
            finish();
        }

        switch (protocolType) {
            case 1:
                url = UrlConfig.getInstance().serviceProtocolUrl;
                titlebar.setText(R.string.title_protocol_content);
                break;
            case 2:
                url = UrlConfig.getInstance().securityTipsUrl;
                titlebar.setText(R.string.title_security_tips_content);
                break;
            case 3:
                titlebar.setText(R.string.cfca_business_rule);
                // For this type the url is filled later from the server reply, which is why
                // initWebView skips it.
                loadCfcaRule();
                break;
            case 4:
                url = UrlConfig.getInstance().dutyPrivacyPolicyUrl;
                titlebar.setText("安心签隐私声明");
                break;
            case 5:
                url = UrlConfig.getInstance().useAgreementUrl;
                titlebar.setText("安心签平台服务协议");
                break;

        }
    }

    /**
     * 加载cfca策略信息
     */
    private void loadCfcaRule() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        CertVerifyApi.queryCpsUrl(new DialogCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A null reply leaves the layout empty.
                if (s != null) {
                    url = s;
                    // Code PERMISSION_CODE_STORAGE is also handled in onRequestPermissionGranted, so
                    // showPdf can be reached from either path.
                    CommonUtil.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCodes.PERMISSION_CODE_STORAGE, new ResultCallback() {
                        @Override
                        public void execute(Object... params) {
                            // Runs once the permission is granted; the same request code also
                            // reaches showPdf through onRequestPermissionGranted.
                            showPdf();
                        }
                    });
                }
            }
        });
    }

    private void initWebView() {
        webViewLayout = (LinearLayout) findViewById(R.id.web_view_layout);
        // Type 3 has no url yet at this point, so no web view is built for it.
        if (protocolType != 3) {//3单独处理
            WebWrapper mWebWrapper = new WebWrapper(this);
            WebLoader controller = new WebLoader(mWebWrapper, url);
            controller.attachTo(this, webViewLayout);
            // The page is loaded with no request parameters.
            controller.setRequestParamAndLoad(null);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.protocol_content_view;
    }

    private void showPdf() {
        PdfShowControl mPdfShowControl = new PdfShowControl(this);
        // The viewer fills the layout that would otherwise hold the web view.
        mPdfShowControl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webViewLayout.addView(mPdfShowControl);
        // By now url holds the address from the loadCfcaRule reply.
        mPdfShowControl.loadPdfFromUrl(url);
    }

    @Override
    protected void onRequestPermissionGranted(int requestCode) {
        super.onRequestPermissionGranted(requestCode);
        // Only the storage request code leads to showing the PDF.
        switch (requestCode) {
            case RequestCodes.PERMISSION_CODE_STORAGE:
                showPdf();
                break;
            default:
                break;
        }
    }
}
