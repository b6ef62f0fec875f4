/*
 * Shows a payment form for a voucher passed in through the launching Intent, checks the typed
 * amount and note, and asks TransactionController to transfer that amount to the chosen user.
 * onCreate reads the user and voucher extras, fills the labels, presets the amount field to the
 * whole voucher value and wires the commit button to submitPayment. submitPayment validates in a
 * fixed order, shows a loading dialog, and its callback either opens VoucherPaySuccessActivity
 * with the same user or shows a failure toast. The voucherUser and voucherDocument fields are set
 * once in onCreate and read later by submitPayment and its callback.
 */
package com.belvelin.qxapp.view.voucherpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.EditTextUtils;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.common.util.NumberFormatUtils;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.qxapp.R;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.controller.TransactionController;
import com.belvelin.user.vo.AbvDocumentVO;
import com.belvelin.user.vo.VoucherUserVO;
import com.dordetro.blockchain.Const;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class VoucherPayCommitActivity extends UserBaseActivity {

    private AbvDocumentVO voucherDocument;
    private VoucherUserVO voucherUser;

    private TextView corpNameText;
    private TextView voucherAmountText;
    private EditText payAmountInput;
    private EditText payNoteInput;
    private BlueButton commitButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The keys must match the ones the launching screen used, and either extra may come back
        // null; voucherDocument is null-checked before each use, while voucherUser is checked only
        // when filling the name label.
        voucherUser = (VoucherUserVO) getIntent().getSerializableExtra("ContactVOKey");
        voucherDocument = (AbvDocumentVO) getIntent().getSerializableExtra("VoucherVOKey");

        corpNameText = (TextView) findViewById(R.id.tvCorpName);
        voucherAmountText = (TextView) findViewById(R.id.tvVoucherAmount);
        payAmountInput = (EditText) findViewById(R.id.etPayAmount);
        // Limits the amount input to two decimal places and normalizes a leading "." or "00"
        payAmountInput.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Returning null keeps the typed text as it is, "" drops it, and any other string
                // replaces it; for example, typing "." into an empty field inserts "0.", and
                // typing "0" when the field already holds "0" inserts "." so the field reads "0.".
                String result = null;

                if(source.equals(".") && dest.toString().length() == 0) {
                    result = "0.";

                } else if(source.equals("0") && dest.toString().equals("0")) {
                    result = ".";

                } else if(dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");

                    // For dest "12.34" the point is at index 2 and substring(2) is ".34" (length
                    // 3), so any insertion after the point is dropped; an insertion at or before
                    // the point (dstart <= index) still gets through.
                    if (dstart > index && dest.toString().substring(index).length() == 3) {
                        result = "";
                    }
                }

                return result;
            }
        }});
        payNoteInput = (EditText) findViewById(R.id.etPayNote);
        commitButton = (BlueButton) findViewById(R.id.bbCommit);

        if(voucherUser != null) {
            corpNameText.setText(voucherUser.getCustomerName());
        }

        if(voucherDocument != null && voucherDocument.asset != null) {
            double voucherAmount = voucherDocument.asset.value.doubleValue();
            MoneyTextUtil.setMoneyText(mContext, voucherAmountText, voucherAmount);
            // Paying the full value is the default; the text is formatted to two decimals so it
            // already passes the input filter.
            EditTextUtils.setTextSafely(payAmountInput, NumberFormatUtils.formatTwoDecimals(voucherAmount));
        }
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPayment();
            }
        });

    }


    /**
     * The checks run in order (amount present, parsable, non-zero, voucher loaded, not above the
     * voucher value, note present), and the first one that fails shows a toast and returns before
     * any dialog or request is started.
     */
    private void submitPayment() {
        String payAmountStr = payAmountInput.getText().toString().trim();
        String payNote = payNoteInput.getText().toString().trim();

        if(payAmountStr == null || payAmountStr.equals("")) {
            ToastUtils.showToast(mContext, "请输入支付金额", Toast.LENGTH_SHORT);
            return;
        }

        double payAmount;
        try {
            // A value like "0." passes the empty check and parses to 0.0, which the next check
            // then rejects.
            payAmount = Double.parseDouble(payAmountStr);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(mContext, "请输入支付金额", Toast.LENGTH_SHORT);
            return;
        }

        if(payAmount == 0) {
            ToastUtils.showToast(mContext, "支付金额不能为0", Toast.LENGTH_SHORT);
            return;
        }

        if(voucherDocument == null || voucherDocument.asset == null) {
            ToastUtils.showToast(mContext, "金券信息缺失", Toast.LENGTH_SHORT);
            return;
        }

        double voucherAmount = voucherDocument.asset.value.doubleValue();

        // This compares doubles; with a voucher of 100.00, an input of 100.01 is rejected and
        // 100.00 is allowed.
        if(payAmount > voucherAmount) {
            ToastUtils.showToast(mContext, "支付金额不能大于金券金额", Toast.LENGTH_SHORT);
            return;
        }

        if(payNote == null || payNote.equals("")) {
            ToastUtils.showToast(mContext, "请输入支付说明", Toast.LENGTH_SHORT);
            return;
        }

        Map<String, BigDecimal> datas = new HashMap<String, BigDecimal>();
        // The map holds one entry keyed by the voucher's assetAddressId. Going through payAmount +
        // "" builds the BigDecimal from Double.toString, so 0.1 becomes exactly 0.1 rather than
        // the long binary expansion that new BigDecimal(0.1) gives.
        datas.put(voucherDocument.assetAddressId, new BigDecimal(payAmount + ""));

        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("处理中...");
        loadingDialog.show();

        // The callback expects objects[0] to be an Integer result code that is compared with
        // Const.SUCCESS. The dialog is dismissed on every path, even an empty result, and on
        // success this screen stays on the stack underneath the success screen.
        new TransactionController(mContext).transferVouchers(datas, voucherUser, payNote, new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                if(objects != null && objects.length > 0 && objects[0] != null) {
                    int result = (Integer) objects[0];

                    if(result == Const.SUCCESS) {
                        Intent intent = new Intent(mContext, VoucherPaySuccessActivity.class);
                        intent.putExtra("ContactVOKey", voucherUser);
                        VoucherPayCommitActivity.this.startActivity(intent);

                    } else {
                        ToastUtils.showToast(mContext, "支付失败", Toast.LENGTH_SHORT);
                    }
                }

                if(loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }


    /**
     * This is the layout resource whose views onCreate looks up by id.
     */
    @Override
    protected int getContentViewResId() {
        return R.layout.ac_voucher_pay_commit;
    }
}
