/*
 * Collects a bank card for the current user and submits it. The user picks a bank, then a region,
 * then a branch, each through a child screen started for a result with its own request code
 * (10001, 10002, 10003). onActivityResult stores those picks in the bank and area fields, and the
 * province and branch buttons refuse to open until the earlier picks exist. The card field is
 * regrouped into blocks of four as it is typed. Submitting posts the account, reloads the account
 * list, finds the new card by number and opens the verification-code screen with it.
 */
package com.belvelin.qxapp.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.view.AreaCityActivity;
import com.belvelin.auth.view.BankListActivity;
import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.vo.BankVO;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.vo.BankAccountInfoVO;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;
import com.garnovio.tools.toast.PopupUtil;

import java.util.List;

public class AccountBankActivity extends UserBaseActivity {

    private RelativeLayout bankItemLayout;
    private RelativeLayout provinceItemLayout;
    private RelativeLayout branchItemLayout;
    private BlueButton nextButton;

    private TextView bankNameText;
    private TextView provinceText;
    private TextView branchText;
    private EditText bankCardEdit;
    private TextView accountNameText;

    /**
     * Bank from the 10001 pick; the branch pick later writes its cnaps code and branch name into
     * this same object, so submit reads bank, cnaps and branch from it.
     */
    private BankVO bank;
    /**
     * Region from the 10002 pick; its top-level name is sent as the province and its own name as
     * the city.
     */
    private AreaVO area;
    /**
     * viewFromKey extra, 0 when the caller sets none; only onBack reads it.
     */
    private int viewFrom;
    /**
     * Passed on unchanged to the verification-code screen.
     */
    private String amountVoKey;


    //View.OnClickListener
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The same listener is attached to all four views in initView, so the view id picks
            // the action.
            switch (v.getId()) {
                case R.id.bank_item_btn:
                    // BankListActivity also serves the branch pick below; here it gets only
                    // requestCode 10001, with no bank or city names.
                    Intent sIntent = new Intent(mContext, BankListActivity.class);
                    sIntent.putExtra("requestCode", 10001);
                    startActivityForResult(sIntent, 10001);
                    break;
                case R.id.province_item_btn:
                    // The region screen is given the bank name, so without a bank only a message
                    // is shown and nothing opens.
                    if (bank == null) {
                        PopupUtil.show("\u8bf7\u9009\u62e9\u5f00\u6237\u94f6\u884c", mContext);
                    } else {
                        Intent intent = new Intent(mContext, AreaCityActivity.class);
                        intent.putExtra("bankName", bank.getBankName());
                        startActivityForResult(intent, 10002);
                    }
                    break;
                case R.id.branch_item_btn:
                    // Branch lookup needs the bank name and the region, so each missing pick stops
                    // here with its own message.
                    if (bank == null) {
                        PopupUtil.show("\u8bf7\u9009\u62e9\u5f00\u6237\u94f6\u884c", mContext);
                        return;
                    }
                    if (area == null) {
                        PopupUtil.show("\u8bf7\u9009\u62e9\u6240\u5728\u5730\u533a", mContext);
                        return;
                    }
                    Intent item = new Intent(mContext, BankListActivity.class);
                    item.putExtra("requestCode", 10003);
                    item.putExtra("bankName", bank.getBankName());
                    item.putExtra("cityName", area.getAreaName());
                    item.putExtra("provinceName", area.getTopAreaName());
                    startActivityForResult(item, 10003);
                    break;
                case R.id.next_btn:
                    submit();
                    break;

                default:
                    break;
            }
        }
    };

    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewFrom = getIntent().getIntExtra("viewFromKey", 0);
        amountVoKey = getIntent().getStringExtra("AMOUNT_VO_KEY");
        // initView must run first, because the account-name view and the card field used next are
        // only assigned there.
        initView();
        //默认显示姓名
        accountNameText.setText(UserSession.getInstance().getCurrentUser().getCustomerName());

        bankCardEdit.addTextChangedListener(cardNoWatcher);

    }

    //初始化View
    private void initView() {
        bankItemLayout = (RelativeLayout) findViewById(R.id.bank_item_btn);
        provinceItemLayout = (RelativeLayout) findViewById(R.id.province_item_btn);
        branchItemLayout = (RelativeLayout) findViewById(R.id.branch_item_btn);
        nextButton = (BlueButton) findViewById(R.id.next_btn);
        bankNameText = (TextView) findViewById(R.id.bank_name_text);
        provinceText = (TextView) findViewById(R.id.province_item_text);
        branchText = (TextView) findViewById(R.id.branch_item_text);
        bankCardEdit = (EditText) findViewById(R.id.bank_card_text);
        accountNameText = (TextView) findViewById(R.id.bank_account_name_text);

        bankItemLayout.setOnClickListener(clickListener);
        provinceItemLayout.setOnClickListener(clickListener);
        branchItemLayout.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
    }

    //选择结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, as when a child screen closes without a result, leaves every pick
        // unchanged; resultCode is not checked.
        if (data == null) {
            return;
        }
        if (requestCode == 10001) {
            // A new bank replaces the whole object, so the branch picked for the earlier bank is
            // cleared and must be picked again.
            bank = (BankVO) data.getSerializableExtra("bankVO");
            bankNameText.setText(bank.getBankName());
            branchText.setText("");
        } else if (requestCode == 10002) {
            area = (AreaVO) data.getSerializableExtra("areaVO");
            // The label shows the area's toString; a new region leaves any earlier branch pick in
            // place.
            provinceText.setText(area.toString());
        } else if (requestCode == 10003) {
            // The branch comes back as a BankVO whose bank name is the branch name; only its cnaps
            // code and that name are copied into the bank already picked, which the branch
            // button's checks guarantee is non-null.
            BankVO bankVO = (BankVO) data.getSerializableExtra("bankVO");
            bank.setCnaps(bankVO.getCnaps());
            bank.setBranchName(bankVO.getBankName());

            branchText.setText(bank.getBranchName());
        }
    }

    //返回
    @Override
    public void onBack() {
        // Result 203 is set only when the screen was opened with viewFromKey 10008, before finish sends it.
        if(viewFrom == 10008){
            setResult(203);
        }
        finish();
    }

    // 解决银行卡分割问题
    TextWatcher cardNoWatcher = new TextWatcher() {
        int lastLength = 0;// 存放改变之前的字符长度
        int currentLength = 0;// 存放改变之后的字符长度
        boolean shouldFormat = false;// 是否应该被格式化
        int selectionPos = 0;// 光标位置
        private StringBuffer buffer = new StringBuffer();// 存放改变的字符
        int spaceCount = 0; // 空格数量
        private char[] charArray;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 记录改变之前已经输入的字符长度
            lastLength = s.length();
            // 存放之前字符的缓存清空
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            // 重新计算原始文本中空格的数量
            // 判断是否有空格
            spaceCount = 0;
            // Counted on the old text so afterTextChanged can tell how many spaces the regrouping
            // added.
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCount++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 记录改变之后的字符长度
            currentLength = s.length();
            buffer.append(s.toString());

            // 判断是否需要格式化
            if (currentLength != lastLength && currentLength > 3 && !shouldFormat) {
                shouldFormat = true;
            } else {
                shouldFormat = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (shouldFormat) {
                selectionPos = bankCardEdit.getSelectionEnd();

                // Strips every space first, stepping i back after each removal so the character
                // that slides into place is not skipped.
                for (int i = 0; i < buffer.length(); i++) {
                    if (buffer.charAt(i) == ' ') {
                        buffer.deleteCharAt(i);
                        i--;
                    }
                }

                int numSpace = 0;
                // Spaces go in at indexes 4, 9, 14 and 19 of the growing buffer, one after each
                // block of four digits, so at most four are added and digits past the twentieth
                // stay in one run. Typing 5 after 1234 gives buffer 12345, which becomes 1234 5
                // with one space.
                for (int i = 0; i < buffer.length(); i++) {
                    if (i == 4 || i == 9 || i == 14 || i == 19) {
                        buffer.insert(i, ' ');
                        numSpace++;
                    }
                }
                // The cursor only moves right, by the number of added spaces. In the example
                // spaceCount was 0 and numSpace is 1, so the cursor goes from 5 to 6, after the 5.
                if (numSpace > spaceCount) {
                    selectionPos += numSpace - spaceCount;
                }
                charArray = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), charArray, 0);
                String str = buffer.toString();
                // Clamped to the new text length so setSelection gets a valid index.
                if (selectionPos > str.length()) {
                    selectionPos = str.length();
                } else if (selectionPos < 0) {
                    selectionPos = 0;
                }
                bankCardEdit.setText(str);
                Editable editable = bankCardEdit.getText();
                Selection.setSelection(editable, selectionPos);
                shouldFormat = false;
            }

        }
    };

    private void submit() {
        // A branch can only be picked after a bank and region, and a new bank clears the label, so
        // a non-empty label also means bank and area are set.
        if (branchText.getText().equals("")) {
            PopupUtil.show("\u8bf7\u9009\u62e9\u5f00\u6237\u884c", this);
            return;
        } else {
            //把" "全部替换掉返回给后端
            final String accountNo = bankCardEdit.getText().toString().replace(" ", "");
            // The emptiness check uses the displayed text, spaces included.
            if (bankCardEdit.getText().toString().equals("")) {
                PopupUtil.show("\u8bf7\u8f93\u5165\u94f6\u884c\u5361\u53f7", this);
                return;
            } else {
                final LoadingDialog loadingDialog = new LoadingDialog(this);
                loadingDialog.setContentText("\u63d0\u4ea4\u4e2d...");
                loadingDialog.show();
                String accountName = UserSession.getInstance().getCurrentUser().getCustomerName();//开户名取接口
                // Sends the bank name, the space-free card number, the session's customer name,
                // province and city from the area, and the cnaps code and branch name from the
                // branch pick.
                LoanApi.getInstance().addBankAccount(bank.getBankName(), accountNo, accountName, area.getTopAreaName(), area.getAreaName(), bank.getCnaps(), bank.getBranchName(), new LoadingCallback<String>(loadingDialog) {
                    @Override
                    public void onSuccess(String s) {
                        JSONObject json = CommonUtil.parseRetResponse(s, AccountBankActivity.this);
                        // A null parse result gets the callback's default handling; otherwise the
                        // saved card is looked up with the same loading dialog.
                        if (json == null) {
                            super.onSuccess(s);
                        } else {
                            verifyBankCard(AccountBankActivity.this, loadingDialog, accountNo);
                        }
                    }
                });
            } // end else
        } // end else
    } // end submit

    public void verifyBankCard(final Context context, final LoadingDialog loadingDialog, final String accountNo) {
        // Shown again because the dialog carries on from the add request.
        loadingDialog.show();
        LoanApi.getInstance().listBankAccounts(new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                JSONObject json = CommonUtil.parseRetResponseWithTip(s, context, false);
                if (json == null) {
                } else {
                    String result = json.getString("result");
                    BankAccountInfoVO respVO = new BankAccountInfoVO(result);

                    List<BankAccountInfoVO> list = respVO.getList();

                    BankAccountInfoVO bankAccountVo = null;
                    // Matched by exact number against the space-free accountNo; the first match
                    // wins, and with no match no screen opens.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getBankCardNo().equals(accountNo)) {
                            bankAccountVo = list.get(i);
                            break;
                        }
                    }
                    if (bankAccountVo != null) {
                        Intent intent = new Intent(mContext, GetVerifyCodeActivity.class);
                        intent.putExtra("BANK_CARD_VO_KEY", bankAccountVo);
                        intent.putExtra("AMOUNT_VO_KEY", amountVoKey);
                        // accountId comes from the Intent that started this screen and is
                        // forwarded unchanged.
                        intent.putExtra("accountId", getIntent().getStringExtra("accountId"));
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void handleFailure(Throwable t, int errorNo, String strMsg) {
                super.handleFailure(t, errorNo, strMsg);
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_account_bank;
    }


}
