/*
 * Shows a PDF whose URL and title come from the intent extras "pdf_url" and "page_title". onCreate
 * reads both extras, finds the PdfShowControl and asks for write-storage permission. showPdf is
 * then reached either through the callback given to requestPermission or through
 * onRequestPermissionGranted for PERMISSION_CODE_STORAGE. showPdf sets the title and loads the
 * URL, and otherwise calls loadData. loadData is protected and here throws
 * IllegalArgumentException, so a subclass can override it to supply the data another way.
 */
package com.belvelin.service.view;

import android.Manifest;
import android.os.Bundle;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.RequestCodes;
import com.belvelin.service.R2;
import com.belvelin.service.element.PdfShowControl;
import com.belvelin.user.context.UserBaseActivity;

/**
 * Pdf展示Activity
 *
 */
public class PdfShowActivity extends UserBaseActivity {
    protected PdfShowControl pdfShowControl;
    protected String pdfUrl;
    protected String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pdfUrl = getIntent().getStringExtra("pdf_url");
        pageTitle = getIntent().getStringExtra("page_title");
        pdfShowControl = (PdfShowControl) findViewById(R2.Id.pdfShowView);
        // Request code PERMISSION_CODE_STORAGE must match the case in onRequestPermissionGranted. The
        // PDF is shown from either path.
        CommonUtil.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCodes.PERMISSION_CODE_STORAGE, new ResultCallback() {
            @Override
            public void execute(Object... args) {
                showPdf();
            }
        });
    }

    private void showPdf(){
        // An empty title still loads the PDF; only a null title, or a null or empty URL, sends
        // control to loadData.
        if ((pdfUrl == null || pdfUrl.equals("")) || (pageTitle == null)){
            loadData();
        } else {
            titlebar.setText(pageTitle);
            pdfShowControl.loadPdfFromUrl(pdfUrl);
        }
    }

    protected void loadData(){
        throw new IllegalArgumentException("mPdfUrl and page title can not be null or empty.");
    }

    @Override
    protected int getContentViewResId() {
        return R2.Layout.pdf_show;
    }

    @Override
    protected void onRequestPermissionGranted(int requestCode) {
        switch (requestCode){
            case RequestCodes.PERMISSION_CODE_STORAGE:
                showPdf();
                break;
            default:
                break;
        }
    }
}
