/*
 * Screen where the user enters a company name to search for and bind. The next button checks that
 * the name is not blank, then searchCorp queries listCustomers with a loading dialog and branches
 * on the result. No match shows the not-found tip. One match either offers to enter an already
 * bound company or starts binding it. Several matches are passed, with the last-page flag, to
 * CorpListActivity. Touching the name field hides the not-found tip again, and backing out can log
 * the user out when the intent asks for it.
 */
package com.belvelin.qxapp.view.bindcorp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvelin.common.element.EventTipPopup;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.ToastUtil;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.vo.ListCustomerResultVO;
import com.belvelin.user.context.UserBaseActivity;

import java.util.ArrayList;

public class BindOtherCorpActivity extends UserBaseActivity {
    @Override
    protected int getContentViewResId() {
        return R.layout.ac_bind_other_corp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
    EditText etCorpName;
    private void initViews() {
        etCorpName = (EditText) findViewById(R.id.et_name);
        etCorpName.requestFocus();
        // Undoes showCorpNotFound once a touch ends. It returns false, so the EditText still
        // handles the touch itself, placing the cursor and opening the keyboard.
        etCorpName.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP){
                findViewById(R.id.container_tip).setVisibility(View.INVISIBLE);
                findViewById(R.id.bottom_container).setVisibility(View.GONE);
                findViewById(R.id.tv_back_to_login).setVisibility(View.VISIBLE);
            }
            return false;
        });
        //下一步按钮,点击搜索
        findViewById(R.id.btn_next).setOnClickListener(view -> {
            if(TextUtils.isEmpty(etCorpName.getText().toString().trim())){
                ToastUtil.showToast(this,"请输入企业名");
            }else{
                searchCorp();
            }
        });
    }
    //--------------------------------搜索企业，如果找到一个，直接弹出绑定，如果找到多个，列表显示，如果没找到，提示暂时不在系统中---------------------------------------------//
    protected void searchCorp() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The trimmed name is sent with 0 as the second argument.
        QxApi.listCustomers(etCorpName.getText().toString().trim(),0,new DialogCallback(loadingDialog){
            @Override
            public void onSuccess(Object o) {
                showSearchResult((ListCustomerResultVO) o);
            }
            public void showSearchResult(ListCustomerResultVO o) {
                super.onSuccess(o);
                // A null page, a null list or an empty list all count as not found.
                if(o.customers == null || o.customers.content == null || o.customers.content.size() == 0){
                    showCorpNotFound();
                }else if(o.customers.content.size() == 1){
                    ListCustomerResultVO.CustomersBean customersBean = o.customers.content.get(0);
                    // An already bound company only asks whether to enter it. Cancelling does
                    // nothing.
                    if(customersBean.bindStatus){
                        new EventTipPopup(BindOtherCorpActivity.this.mContext,"该企业已绑定，是否直接进入？","直接进入",view -> {
                            new CorpEntryHelper(BindOtherCorpActivity.this.mContext, customersBean.customerId).enterCorp();
                        },"取消",null).show();
                    }else {
                        new CorpBinder(BindOtherCorpActivity.this.mContext, customersBean, null).startBinding();
                    }
                }else {
                    Intent intent = new Intent(BindOtherCorpActivity.this, CorpListActivity.class);
                    boolean isLastPage = o.customers.last;
                    intent.putExtra("isLastPage", isLastPage);
                    // The list goes as a parcelable extra, which CorpListActivity reads back under
                    // the same "customers" key.
                    intent.putParcelableArrayListExtra("customers", (ArrayList<? extends Parcelable>) o.customers.content);
                    startActivity(intent);
                }
            }

        });

    }
    //----------------------搜索不到时显示不在系统中的提示框-------------------//
    protected void showCorpNotFound() {
        findViewById(R.id.container_tip).setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_back_to_login).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_tip)).setText(String.format("“%s”\n暂时不在云帆系统里",etCorpName.getText().toString().trim()));

    }
    /**
     * This and goFeedback take a View, the signature of a layout onClick handler.
     */
    public void backToLoginPage(View view){
        QxModel.getInstance().logoutAndDisableGestureLock(mContext);
    }
    public void goFeedback(View view){
        Intent intent = new Intent(this,ServiceFeedbackActivity.class);
        // Passes the trimmed search text to the feedback screen as a string extra.
        intent.putExtra(" corpName",etCorpName.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    protected void onBack() {
        // When the screen was opened with isBackToLoginPage, leaving it logs the user out and
        // disables the gesture lock before the normal back handling.
        if(getIntent().getBooleanExtra("isBackToLoginPage",false)){
            QxModel.getInstance().logoutAndDisableGestureLock(mContext);
        }
        super.onBack();
    }
}
