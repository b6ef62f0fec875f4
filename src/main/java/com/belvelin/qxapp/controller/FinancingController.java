/*
 * Takes bills selected for financing through a full application. First their ids are sent to the
 * loan evaluation API, and the returned micro-contract and cost figures are shown in a bottom
 * dialog. Confirming that dialog requires location service. A CertManager is started to obtain a
 * certificate while the device location is uploaded, and the certificate is handed to
 * SignSubmitCallback. That callback signs each bill, posts the signed array to applyLoan and opens
 * the result screen with the outcome. The signer and certRetried fields are shared between
 * submitBills and the callback so that a failed signature can be retried with a new certificate.
 */
package com.belvelin.qxapp.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belvelin.auth.sign.CertManager;
import com.belvelin.auth.sign.SignatureHelper;
import com.belvelin.auth.vo.FinancingAccountVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.AlertEventPopup;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.DateUtils;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.common.util.NumberFormatUtils;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.picker.AccountLoader;
import com.belvelin.qxapp.picker.LocationHelper;
import com.belvelin.qxapp.view.financing.FinancingMicroContractActivity;
import com.belvelin.qxapp.view.financing.FinancingSubmitResultActivity;
import com.belvelin.qxapp.vo.DocItemVO;
import com.belvelin.qxapp.vo.FinancingBillVO;
import com.belvelin.qxapp.vo.MicroContractVO;
import com.belvelin.qxapp.vo.SecurityDepositeVO;
import com.belvelin.qxapp.vo.SignDocItemVO;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.garnovio.tools.toast.PopupUtil;

import java.util.Date;
import java.util.List;

public class FinancingController {
    private Context context;
    private CertManager signer;
    /**
     * Set on the first signing error so that the next error shows a toast instead of retrying. The
     * code here never sets it back to false, so one controller instance retries at most once.
     */
    private boolean certRetried = false;

    public FinancingController(Context context) {
        this.context = context;
    }

    public static FinancingController create(Context context) {
        return new FinancingController(context);
    }

    /**
     * 用融资单Id申请融资
     */
    public void applyFinancingByIds(String idStr, final double financingAmount, final int docNum) {
        // idStr is sent unchanged to evaluateLoan. applyFinancingByItems builds it as the JSON
        // array text of the selected item ids. An empty or null idStr only shows a popup message.
        if (TextUtils.isEmpty(idStr)) {
            PopupUtil.showMessage("请选择融资项", context);
            return;
        }
        // This dialog is shown before the request and handed to LoadingCallback. Each onSuccess
        // override calls super.onSuccess first, before any handling of its own.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        //测算融资微合约
        LoanApi.getInstance().evaluateLoan(idStr, new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // When parseRetResponse yields null, the raw text is parsed a second time, only to
                // read ret and choose a tip.
                JSONObject object = CommonUtil.parseRetResponse(result, context);
                if (object == null) {
                    // Each ret code listed here maps to its own popup tip. Any other code falls
                    // through every branch and shows nothing.
                    int ret = JSON.parseObject(result).getIntValue("ret");
                    //判断是否为 40131	对不起，您的额度不足!
                    if (ret == 40131) {
                        ToastUtils.showPopupTip(context, "对不起，您的额度不足!", null);
                    } else if (ret == 46002) {
                        ToastUtils.showPopupTip(context, "融资单据已申请融资", null);
                    } else if (ret == 40121) {
                        ToastUtils.showPopupTip(context, "合同信息未找到", null);
                    } else if (ret == 40130) {
                        ToastUtils.showPopupTip(context, "合同中止", null);
                    } else if (ret == 40005) {
                        ToastUtils.showPopupTip(context, "合同未签约", null);
                    } else if (ret == 40132) {
                        ToastUtils.showPopupTip(context, "合同终止", null);
                    } else if (ret == 41013) {
                        ToastUtils.showPopupTip(context, "产品配置未找到", null);
                    } else if (ret == 46003) {
                        ToastUtils.showPopupTip(context, "融资信息未找到", null);
                    } else if (ret == 41001) {
                        ToastUtils.showPopupTip(context, "产品未找到", null);
                    } else if (ret == 46001) {
                        ToastUtils.showPopupTip(context, "融资单据未找到", null);
                    } else if (ret == 93003) {
                        ToastUtils.showPopupTip(context, "客户未认证", null);
                    }
                } else {
                    if (!object.containsKey("result")) {
                        ToastUtils.showToast(context, "服务器错误，请稍后再试。", 0);
                        return;
                    }

                    // The result object holds two parts. commonProperties is wrapped in
                    // MicroContractVO for display, and success is parsed into the bill list that
                    // is later signed and submitted.
                    object = object.getJSONObject("result");
                    // 微合约
                    String commonProperties = object.getString("commonProperties");
                    MicroContractVO contractVO = new MicroContractVO(commonProperties);
                    String success = object.getString("success");
                    // 用于提交
                    final List<FinancingBillVO> financingBillVOList = JSON.parseArray(success, FinancingBillVO.class);
                    // 显示微合约信息
                    showFinancingDetail(contractVO.get(), financingAmount, financingBillVOList);
                }
            }
        });
    }

    /**
     * Collects the ids of the selected items into a JSON array and passes the number of items as
     * docNum. A null or empty selection stops early with a message.
     */
    public void applyFinancingByItems(List<DocItemVO> selectedItemVOs, double financingAmount) {
        if (selectedItemVOs == null || selectedItemVOs.size() == 0) {
            PopupUtil.showMessage("请选择融资项", context);
            return;
        }
        JSONArray array = new JSONArray();
        for (DocItemVO itemVO : selectedItemVOs) {
            array.add(itemVO.getId());
        }
        applyFinancingByIds(array.toString(), financingAmount, selectedItemVOs.size());
    }

    /**
     * Fills a bottom dialog with the account, the rates and the costs. Confirm submits the bills,
     * back closes the dialog and the contract link opens the full micro-contract. financingAmount
     * is displayed exactly as the caller passed it, not read from the contract.
     */
    private void showFinancingDetail(final MicroContractVO contractVO, double financingAmount, final List<FinancingBillVO> financingBillVOList) {
        final Dialog mDialog = new Dialog(context, R.style.transparent_dialog);
        mDialog.setContentView(R.layout.dialog_financing_detail);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_action:
                        // A new dialog reading 提交中 is shown right away. The detail dialog is
                        // closed and submission starts 100 ms later, posted to the current
                        // thread's looper.
                        final LoadingDialog loadingDialog = new LoadingDialog(context);
                        loadingDialog.setContentText("提交中");
                        loadingDialog.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                                submitBills(financingBillVOList, loadingDialog);
                            }
                        }, 100);
                        break;
                    case R.id.btn_back:
                        mDialog.dismiss();
                        break;
                    case R.id.tv_micro_contract:
                        Intent intent = new Intent(context, FinancingMicroContractActivity.class);
                        intent.putExtra("content", contractVO.getMicroContract());
                        intent.putExtra("accountNo", contractVO.getLoanAccountVO().getAccountNo());
                        // The branch name is passed with a leading space and parentheses, ready to
                        // be appended after the account number.
                        intent.putExtra("branchBank", " (" + contractVO.getLoanAccountVO().getBranchBank() + ")");
                        context.startActivity(intent);
                        break;
                }
            }
        };

        mDialog.findViewById(R.id.btn_action).setOnClickListener(listener);
        mDialog.findViewById(R.id.btn_back).setOnClickListener(listener);
        mDialog.findViewById(R.id.tv_micro_contract).setOnClickListener(listener);

        FinancingAccountVO accountVO = contractVO.getLoanAccountVO();

        MoneyTextUtil.setMoneyText(context, (TextView) mDialog.findViewById(R.id.tv_financing_amount), financingAmount);

        ((TextView) mDialog.findViewById(R.id.tv_account_number)).setText(AccountLoader.formatAccountNo(accountVO.getAccountNo()));
        ((TextView) mDialog.findViewById(R.id.tv_account_address)).setText(accountVO.getBranchBank());

        TextView tvOriginalInterestRate = (TextView) mDialog.findViewById(R.id.tvOriginalInterestRate);
        TextView tvPresentInterestRate = (TextView) mDialog.findViewById(R.id.tvPresentInterestRate);
        TextView tvReduceTotalCost = (TextView) mDialog.findViewById(R.id.tvReduceTotalCost);
        TextView tvTotalCost = (TextView) mDialog.findViewById(R.id.tvTotalCost);
        View viewGroupItems = mDialog.findViewById(R.id.viewGroupItems);

        // The original rate is struck through, with the real rate shown beside it.
        tvOriginalInterestRate.setPaintFlags(tvOriginalInterestRate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginalInterestRate.setText("年化" + NumberFormatUtils.formatTwoDecimals(contractVO.getOriginalRate()) + "%");
        tvPresentInterestRate.setText("年化" + NumberFormatUtils.formatTwoDecimals(contractVO.getRealRate()) + "%");

        // The saving is the original total cost minus the total cost. For example, 1200 and 1000
        // give 200, which is formatted with its unit into the string resource.
        tvReduceTotalCost.setText(context.getString(R.string.financing_reduce_total_cost, NumberFormatUtils.formatMoneyWithUnit(contractVO.getOriginalTotalCost() - contractVO.getTotalCost())));
        MoneyTextUtil.setMoneyText(context, tvTotalCost, contractVO.getTotalCost());

        //群融
        viewGroupItems.setVisibility(contractVO.isGroupon() ? View.VISIBLE : View.GONE);

        Window window = mDialog.getWindow();

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width, takes
        // its content's height and sits at the bottom of the screen.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.BOTTOM);
        mDialog.show();
    }

    private void submitBills(List<FinancingBillVO> financingBillVOList, LoadingDialog loadingDialog) {
        // With location service off, the user is prompted to open settings and the loading dialog
        // is closed, so no signing or submission happens.
        if (!LocationHelper.getInstance(context).isLocationServiceEnabled()) {
            promptLocationSettings();
            loadingDialog.dismiss();
        } else {
            // The signer is kept in a field so that SignSubmitCallback can delete the certificate
            // and call start again after a signing error. Certificate retrieval and the location
            // request both start here, and the submission does not wait for the location.
            signer = new CertManager(context, new SignSubmitCallback(financingBillVOList, loadingDialog));
            signer.start();

            LocationHelper.getInstance(context).startLocation(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Updates are stopped at the first non-null location before its latitude and
                    // longitude are uploaded under the mobile_app_finance tag.
                    if (location != null) {
                        LocationHelper.getInstance(context).stopLocation();
                        LocationHelper.getInstance(context).uploadLocation(location.getLatitude(), location.getLongitude(), "mobile_app_finance", null);
                    }
                }
            });
        }
    }

    private void promptLocationSettings() {
        AlertEventPopup eventPopup = new AlertEventPopup(context, "请开启定位功能", new ResultCallback() {
            @Override
            public void execute(Object... target) {
                // The popup passes a boolean as its first argument. Only true opens the system
                // location source settings.
                boolean isOk = (boolean) target[0];
                if (isOk) {
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            }
        });
        eventPopup.setButtonTexts(context.getString(R.string.close_name_label), context.getString(R.string.ok_label));
        eventPopup.show();
    }

    /**
     * 获取证书后签名并提交融资申请
     */
    private class SignSubmitCallback implements ResultCallback {
        /**
         * The bills and the dialog are stored here because execute runs later, once the signer
         * reports a certificate.
         */
        private List<FinancingBillVO> billVOList;
        private LoadingDialog loadingDialog;

        public SignSubmitCallback(List<FinancingBillVO> financingBillVOList, LoadingDialog loadingDialog) {
            this.billVOList = financingBillVOList;
            this.loadingDialog = loadingDialog;
        }

        @Override
        public void execute(Object... objects) {
            // The first argument is cast to the certificate that is used to build the
            // SignatureHelper.
            CFCACertificate certificate = (CFCACertificate) objects[0];

            SignatureHelper signatureHelper = new SignatureHelper(context, certificate);

            String loanDocuments = null;
            try {
                loanDocuments = signBills(signatureHelper, billVOList);
            } catch (CodeException e) {
                ThrowableExtension.printStackTrace(e);
                //first cert signature error, retry once
                if (!certRetried) {
                    signer.deleteCertificate(certificate);
                    signer.start();
                    certRetried = true;
                    return;
                }

                loadingDialog.dismiss();
                ToastUtils.showToast(context, "CFCA签名错误：" + e.getMessage() + "(" + e.getCode() + ")",
                        Toast.LENGTH_SHORT);
                return;
            }

            // The signed JSON array text is the body of the loan application request.
            LoanApi.getInstance().applyLoan(loanDocuments, new LoadingCallback<String>(loadingDialog) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);

                    // The result screen always gets isSuccess. It also gets either a cause or
                    // lendingDays, depending on ret. If the response does not parse into an
                    // object, the cause is 未知错误.
                    JSONObject jsonObject = JSON.parseObject(result);
                    Intent intent = new Intent(context, FinancingSubmitResultActivity.class);
                    if (jsonObject != null) {
                        if (jsonObject.getIntValue("ret") == 0) {
                            intent.putExtra("isSuccess", false);
                            intent.putExtra("cause", jsonObject.getString("message"));
                        } else {
                            jsonObject = jsonObject.getJSONObject("result");
                            int lendingDays = jsonObject.getIntValue("lendingDays");
                            SecurityDepositeVO securityDepositeVO = JSON.parseObject(jsonObject.getString("loanSecurityDepositPreAssessResult"), SecurityDepositeVO.class);
                            // Deposit extras are added only when the assessment says both that a
                            // security deposit is required and that payment is required. The
                            // frozen and payment amounts are passed as Double.
                            if (securityDepositeVO.getSecurityDepositPaymentRequired() && securityDepositeVO.getSecurityDepositRequired()) {
                                intent.putExtra("showDepositPrompt", true);
                                intent.putExtra("depositFrozen", Double.valueOf(securityDepositeVO.getSecurityDepositFrozen()));
                                intent.putExtra("depositPayment", Double.valueOf(securityDepositeVO.getSecurityDepositPayment()));
                            }
                            intent.putExtra("isSuccess", true);
                            intent.putExtra("lendingDays", lendingDays);
                        }
                    } else {
                        intent.putExtra("isSuccess", false);
                        intent.putExtra("cause", "未知错误");
                    }
                    context.startActivity(intent);
                }
            });
        }

        /**
         * 电子签名
         */
        private String signBills(SignatureHelper signatureHelper, List<FinancingBillVO> financingBillVOList) throws CodeException {
            // Builds one entry per bill from that bill's first loanBill item. Each entry holds
            // loanDocId, amount, digitalSignature and applyTime.
            JSONArray array = new JSONArray();
            FinancingBillVO financingBillVO;
            SignDocItemVO signDocItemVO;

            // A single Date serves the whole batch, so every entry's signed time string and
            // applyTime refer to the same moment.
            Date date = new Date();
            for (int i = 0, ilen = financingBillVOList.size(); i < ilen; i++) {
                financingBillVO = financingBillVOList.get(i);

                signDocItemVO = financingBillVO.loanBill.get(0);
                if (signDocItemVO == null) break;

                JSONObject paramVO = new JSONObject();
                //融资单据ID
                paramVO.put("loanDocId", signDocItemVO.getId());
                //融资金额
                paramVO.put("amount", NumberFormatUtils.formatTwoDecimals(signDocItemVO.canApplyAmt));

                //返回指定格式date + 单据签名
                String signResult = signDocItemVO.getSignString() + "|" +
                        DateUtils.formatDateGmt8(date, "yyyy/MM/dd HH:mm:ss") + "|" +
                        financingBillVO.getSignString();


                //数字签名
                String digitalSignature = signatureHelper.signContent(signResult);

                paramVO.put("digitalSignature", digitalSignature);

                // The same moment is also sent as epoch milliseconds.
                paramVO.put("applyTime", Long.valueOf(DateUtils.toMillis(date)));
                array.add(paramVO);
            }
            return array.toJSONString();
        }
    }
}
