/*
 * Lists the companies passed in the "customers" extra in a vertical RecyclerView through
 * CorpListAdapter, which also receives the fromMine flag (false when absent). A button opens
 * BindOtherCorpActivity to search for another company. Backing out logs the user out when the
 * intent's isBackToLoginPage extra is true.
 */
package com.belvelin.qxapp.view.bindcorp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.belvelin.qxapp.R;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.vo.ListCustomerResultVO;
import com.belvelin.user.context.UserBaseActivity;

import java.util.ArrayList;

public class CorpListActivity extends UserBaseActivity {
    RecyclerView recyclerView;

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_corp_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        SpannableString spannableString = new SpannableString("绑定即可知道您企业的贸易数据！");
        // The span runs from length-5 up to, but not including, length-1. It colours the four
        // characters before the final "！", which are "贸易数据".
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.navigation_color_blue)),spannableString.length() - 5,spannableString.length() - 1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView)findViewById(R.id.tv_tip)).setText(spannableString);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Holds the beans that BindOtherCorpActivity put under the same key.
        ArrayList<ListCustomerResultVO.CustomersBean> customersBeans = getIntent().getParcelableArrayListExtra("customers");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));	//创建线性布局
        recyclerView.setAdapter(new CorpListAdapter(this,customersBeans,getIntent().getBooleanExtra("fromMine",false)));
        findViewById(R.id.btn_bind_other).setOnClickListener(view -> {
            startActivity(new Intent(CorpListActivity.this,BindOtherCorpActivity.class));
        });



    }

    @Override
    protected void onBack() {
        // Mirrors BindOtherCorpActivity: with isBackToLoginPage set, going back logs out and
        // disables the gesture lock before the base back handling runs.
        if(getIntent().getBooleanExtra("isBackToLoginPage",false)){
            QxModel.getInstance().logoutAndDisableGestureLock(mContext);
        }
        super.onBack();
    }
}
