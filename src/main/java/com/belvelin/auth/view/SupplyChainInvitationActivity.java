/*
 * Shows an invitation agreement as a PDF, using the viewer inherited from PdfShowActivity.
 * loadData reads contractId, sets the title and calls loadContractPdf. That method asks the
 * contract service for the file URL and hands it to pdfShowControl.
 */
package com.belvelin.auth.view;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.service.view.PdfShowActivity;

/**
 * 供应链邀请函界面
 */
public class SupplyChainInvitationActivity extends PdfShowActivity {

    private String contractPkey;//contractId

    @Override
    protected void loadData() {
        // Read only here; a missing extra leaves it null, and it is still sent with the download
        // request.
        this.contractPkey = getIntent().getStringExtra("contractId");
        titlebar.setText(pageTitle);
        loadContractPdf();
    }


    /**
     * 加载合同文件
     */
    private void loadContractPdf() {
        //调出进度对话框
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        //请求URL下载协议文件,展现PDF阅览器
        ContractServiceApi.getInstance().downloadSignAgreementFile(contractPkey, new LoadingCallback<String>(dialog) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                JSONObject jsonObject = CommonUtil.parseRetResponse(data, mContext);
                if (jsonObject != null) {
                    // The URL is kept in the inherited pdfUrl field, and every contract is saved
                    // to the same temp.pdf path under tempDir. Nothing is shown if
                    // parseRetResponse returns null.
                    pdfUrl = jsonObject.getString("result");
                    pdfShowControl.setPdfSavePath(QXBaseApplication.tempDir + "temp.pdf");
                    pdfShowControl.showPdf(pdfUrl);
                }
            }
        });
    }




}
