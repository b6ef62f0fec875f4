/*
 * Shows a list of accounts handed in by the caller and returns the one the user taps. The caller
 * passes the list under ACCOUNT_VOS and an account id under ACCOUNT_ID. onCreate binds both to the
 * list view through the adapter. A tap sends the chosen AccountVO back with RESULT_OK under
 * CASHIER_ACCOUNT_VO_KEY and closes the screen.
 */
package com.belvelin.cashier.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvelin.cashier.ResourceIds;
import com.belvelin.cashier.adapter.AccountMainListAdapter;
import com.belvelin.cashier.constants.CashierConstants;
import com.belvelin.cashier.vo.AccountVO;
import com.belvelin.user.context.UserBaseActivity;

import java.util.List;

public class CashierAccountActivity extends UserBaseActivity {

    private List<AccountVO> mDataList;
    private ListView listView;
    private AccountMainListAdapter accountAdapter;
    @Override
    protected int getContentViewResId() {
        return ResourceIds.LayoutRes.activity_cashier_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataList = (List<AccountVO>) getIntent().getSerializableExtra(CashierConstants.ACCOUNT_VOS);
        String accountId = getIntent().getStringExtra(CashierConstants.ACCOUNT_ID);
        listView = (ListView) findViewById(ResourceIds.IdRes.lvAccount);
        accountAdapter = new AccountMainListAdapter(mContext,mDataList,false,accountId);
        listView.setAdapter(accountAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes mDataList directly, so this list must stay in the
                // same order as the adapter's rows.
                AccountVO vo = mDataList.get(position);
                Intent intent = new Intent();
                intent.putExtra(CashierConstants.CASHIER_ACCOUNT_VO_KEY, vo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
