/*
 * Displays an HTML contract text with the receiving account and bank, all taken from intent extras
 * that onCreate reads before initViews uses them; the title bar's right action closes the screen.
 */
package com.belvelin.qxapp.view.financing;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belvelin.qxapp.R;
import com.belvelin.qxapp.picker.AccountLoader;
import com.belvelin.user.context.UserBaseActivity;

/**
 * 融资下单显示微贷文本界面
 *
 */
public class FinancingMicroContractActivity extends UserBaseActivity {


    /** 微贷合同文本 */
    private String content;
    /** 收款账户 */
    private String accountNo;
    /** 开户行 */
    private String branchBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        content = getIntent().getStringExtra("content");//微贷合同文本
        accountNo = getIntent().getStringExtra("accountNo");//收款账户
        branchBank = getIntent().getStringExtra("branchBank");//开户行

        initViews();
    }

    /**
     * The content is rendered through Html.fromHtml, and the account line joins the number
     * formatted by AccountLoader with the bank name, with no separator between them.
     */
    private void initViews() {
        titlebar.setRightTextSize(16);
        titlebar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.tv_content)).setText(Html.fromHtml(content));
        ((TextView) findViewById(R.id.tv_account)).setText("收款账户：" + AccountLoader.formatAccountNo(accountNo) + branchBank);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_financing_micro_contract;
    }
}
