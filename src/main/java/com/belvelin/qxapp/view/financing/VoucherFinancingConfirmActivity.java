/*
 * Lets the user choose how much of one voucher to finance, and fetches the matching loan terms
 * before submission is allowed. The voucher arrives as the "voucher" intent extra, and its asset
 * value is both the starting amount and the upper limit. Each edit of the amount resets
 * applyAmount and disables the action button. After one second with no further edits, mHandler
 * calls loadDetail to request a new quote. A matching reply fills the terms views, stores
 * commonProperties and enables the button; the button and the contract link then read that shared
 * commonProperties.
 */
package com.belvelin.qxapp.view.financing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.EditTextUtils;
import com.belvelin.common.util.NumberFormatUtils;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.controller.LoanSubmitController;
import com.belvelin.qxapp.vo.VoucherFinancingDetialVO;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.AbvDocumentVO;

import java.util.ArrayList;

public class VoucherFinancingConfirmActivity extends UserBaseActivity {
    AbvDocumentVO document;
    TextView interestText, costText, receiptAmountText, timeText, receiptAccountText;
    EditText moneyInput;
    double applyAmount;
    BlueButton actionButton;
    /**
     * Terms from the latest accepted reply. It is null until a reply arrives, is written by the
     * network callback and is read by the click handlers, so the contract link ignores clicks
     * while it is null.
     */
    volatile VoucherFinancingDetialVO.CommonPropertiesBean commonProperties;

    /**
     * Debounce timer: afterTextChanged removes any pending message 100 and then sends a new one
     * with a one-second delay, so only the last edit within a second triggers a quote. Any message
     * received reloads without a loading dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadDetail(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        document = (AbvDocumentVO) getIntent().getSerializableExtra("voucher");
        // applyAmount starts at the full voucher value, so the first quote, requested in onCreate,
        // is for financing the whole voucher.
        applyAmount = document.asset.value.doubleValue();
        initViews();
        loadDetail(true);
    }

    private void initViews() {
        MoneyTextUtil.setMoneyText(mContext, (TextView) findViewById(R.id.tv_total_money), document.asset.value.doubleValue(), true);
        ((TextView) findViewById(R.id.tv_financing_corp)).setText(document.institutionName);
        interestText = (TextView) findViewById(R.id.tv_financing_interest);
        costText = (TextView) findViewById(R.id.tv_cast);
        receiptAmountText = (TextView) findViewById(R.id.tv_receipt_amount);
        timeText = (TextView) findViewById(R.id.tv_time);
        receiptAccountText = (TextView) findViewById(R.id.tv_receipt_account);

        moneyInput = (EditText) findViewById(R.id.et_money);
        // The watcher is attached further down, so this initial value schedules no reload; the
        // first quote comes from loadDetail(true) in onCreate, and actionButton is not yet
        // assigned at this point.
        EditTextUtils.setTextSafely(moneyInput, NumberFormatUtils.formatTwoDecimals(applyAmount));
        // 最多两位小数；首位输入 . 时补为 0.
        moneyInput.setFilters(new InputFilter[]{

                new InputFilter() {

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        // Returning null keeps the typed text, and returning a string replaces it.
                        // Typing "." into an empty field gives "0."; typing "0" when the field
                        // holds "0" becomes "0.". With "12.34" the dot is at index 2 and ".34" has
                        // length 3, so a digit inserted at position 5 is dropped, while one
                        // inserted before the dot is still accepted.
                        String s = null;
                        if (source.equals(".")
                                && dest.toString().length() == 0) {
                            s = "0.";
                        } else if (source.equals("0")
                                && dest.toString().equals("0")) {
                            s = ".";
                        } else if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            if (dstart > index
                                    && dest.toString().substring(index)
                                    .length() == 3)
                                s = "";
                        }
                        return s;
                    }
                }});

        moneyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancels the reload scheduled by the previous edit before deciding whether this
                // edit schedules a new one.
                mHandler.removeMessages(100);
                String amountStr = s.toString().trim();
                // The button stays disabled until a reply comes back for the new amount, so a
                // submit does not pair the new amount with terms fetched for an older one.
                actionButton.setClickable(false);
                applyAmount = 0;
                // An empty field, or one starting with ".", leaves applyAmount at 0. Zero, or an
                // amount above the voucher value, schedules no quote, so the button stays
                // disabled; only the over-limit case shows a toast.
                if (!TextUtils.isEmpty(amountStr) && !amountStr.startsWith(".")) {
                    applyAmount = Double.parseDouble(amountStr);
                    if (applyAmount != 0) {
                        if (applyAmount > document.asset.value.doubleValue()) {
                            ToastUtils.showToast(mContext, "融资金额不能大于金券金额", Toast.LENGTH_SHORT);
                        } else {
                            mHandler.sendEmptyMessageDelayed(100, 1000);
                        }
                    }
                }


            }
        });
        findViewById(R.id.tv_micro_contract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No quote has arrived yet, so there is no contract text or collection account to
                // show.
                if (commonProperties == null) {
                    return;
                }
                Intent intent = new Intent(mContext, FinancingMicroContractActivity.class);
                intent.putExtra("content", commonProperties.microContract);
                intent.putExtra("accountNo", commonProperties.collectionAccount.accountNo);
                intent.putExtra("branchBank", " (" + commonProperties.collectionAccount.branchName + ")");
                mContext.startActivity(intent);
            }
        });
        actionButton = (BlueButton) findViewById(R.id.btn_action);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edited amount travels on the voucher itself. totalMoney is forwarded from
                // this activity's intent and falls back to 0 when absent.
                document.realApplyAmount = applyAmount;
                ArrayList<AbvDocumentVO> documentVOs = new ArrayList<>(1);
                documentVOs.add(document);
                LoanSubmitController.create(mContext, commonProperties, documentVOs, getIntent().getDoubleExtra("totalMoney", 0)).submit();
            }
        });
        actionButton.setClickable(false);

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_voucher_financing_confirm;
    }

    @Override
    protected void onDestroy() {
        // Drops any pending debounce message so that no quote request starts after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds a one-voucher request: abvAddress is an array holding the voucher's asset address,
     * and applyAmount is an object mapping that address to the current applyAmount.
     */
    private void loadDetail(boolean showDialog) {
        String assertAddr = document.asset.assetAddr;
        JSONObject params = new JSONObject();
        ArrayList<Object> addrs = new ArrayList<>(1);
        addrs.add(assertAddr);
        params.put("abvAddress", new JSONArray(addrs));
        JSONObject detial = new JSONObject();
        detial.put(assertAddr, applyAmount);
        // Snapshot of the amount this request was built for, compared with the live field when the
        // reply arrives.
        final double requestedAmount = applyAmount;
        params.put("applyAmount", detial);
        params.put("customerId", UserSession.getInstance().getCurrentUser().getCustomerId());
        LoadingDialog dialog = null;
        if (showDialog) {
            dialog = new LoadingDialog(this);
            dialog.setContentText("处理中...");
            dialog.show();
        }
        QxApi.getLoanApplicationDetail(params.toJSONString(), new DialogCallback(dialog) {
            @Override
            public void onSuccess(Object o) {
                handleDetail((VoucherFinancingDetialVO) o);
            }

            public void handleDetail(VoucherFinancingDetialVO o) {
                super.onSuccess(o);
                // A later edit changed applyAmount while this request was in flight, so the reply
                // is stale and is dropped, and the button stays disabled. E.g. a request is sent
                // for 500 and the user edits to 800 before it returns: 500 != 800, so the reply is
                // ignored.
                if (requestedAmount != applyAmount) {
                    return;
                }
                // Missing data shows a failure toast and leaves the button disabled;
                // commonProperties and the terms views keep whatever the previous reply set.
                if (o == null || o.commonProperties == null) {
                    ToastUtils.showToast(mContext, "获取融资信息失败", Toast.LENGTH_SHORT);
                    return;
                }
                actionButton.setClickable(true);
                commonProperties = o.commonProperties;
                interestText.setText(commonProperties.totalRate + "%");
                MoneyTextUtil.setMoneyText(mContext, costText, commonProperties.totalCost, true);
                // The amount received is the quoted applyAmount minus totalCost, e.g. 1000 with a
                // cost of 12.5 shows 987.5.
                MoneyTextUtil.setMoneyText(mContext, receiptAmountText, commonProperties.applyAmount - commonProperties.totalCost, true);
                // A lending period of zero or less is shown as same-day; otherwise it is shown as
                // within that many days.
                if (commonProperties.lendingDay <= 0) {
                    timeText.setText("今日");
                } else
                    timeText.setText(commonProperties.lendingDay + "天内");
                VoucherFinancingDetialVO.CommonPropertiesBean.CollectionAccountBean collectionAccount = commonProperties.collectionAccount;
                if (collectionAccount != null) {
                    // Only the last three characters of the account number are shown after the
                    // bank type.
                    receiptAccountText.setText(String.format("%s 尾号 %s", collectionAccount.bankType, collectionAccount.accountNo.substring(collectionAccount.accountNo.length() - 3)));
                }


            }
        });
    }

}
