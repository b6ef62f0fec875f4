/*
 * Shows the loan accounts fetched by CertVerifyApi.queryLoanAccountForm and lets the user mark
 * one. Next then opens either the agreement page or FinancingSignInfoActivity, passing the
 * contract id and the chosen account's id. The add button opens FinancingBankActivity with
 * viewFromKey 10008 and request 10001, and the account it returns goes at the top of the list. The
 * loader, the adapter and the result handler all share the accounts list. selectedIndex points
 * into it and is shared by the row click, the adapter's check mark, the next button and the insert
 * in onActivityResult.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelin.auth.R;
import com.belvelin.auth.api.CertVerifyApi;
import com.belvelin.auth.vo.FinancingAccountInSignVO;
import com.belvelin.common.element.iconfont.IconFontTextView;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.RequestError;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FinancingSelectAccountActivity extends UserBaseActivity implements View.OnClickListener {

    private String contractId;
    private Button addAccountBtn;
    private View emptyPrompt;
    private ListView accountList;
    private Button nextBtn;

    /**
     * Read from the showProtocol extra, true when absent. It decides whether next goes through
     * CreateAccountProtocolActivity first.
     */
    private boolean showProtocol;

    private ArrayList<FinancingAccountInSignVO> accounts;
    private AccountAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Position of the marked row in accounts; -1 means no row is marked.
     */
    private int selectedIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contractId = getIntent().getStringExtra("contractId");
        showProtocol = getIntent().getBooleanExtra("showProtocol", true);

        // Without a contract id the screen closes, and neither the list nor the views are set up.
        if (TextUtils.isEmpty(contractId)) {
            Toast.makeText(this, "参数传递错误", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            inflater = LayoutInflater.from(this);
            initData();
            initViews();
        }
    }

    private void initData() {
        accounts = new ArrayList<>();
        adapter = new AccountAdapter();

        // loadAccounts runs before initViews, but its callback writes to accountList and
        // emptyPrompt, which only initViews assigns.
        loadAccounts();
    }

    private void initViews() {

        addAccountBtn = (Button) findViewById(R.id.btn_add_account);

        // For service type 2 the add button is hidden and gets no listener, so only loaded
        // accounts can be chosen.
        if(UserSession.getInstance().getServiceType() == 2) {
            addAccountBtn.setVisibility(View.GONE);
        } else {
            addAccountBtn.setOnClickListener(this);
        }

        emptyPrompt = findViewById(R.id.view_empty_prompt);
        accountList = (ListView) findViewById(R.id.account_listView);
        accountList.setAdapter(adapter);
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is by position. notifyDataSetChanged redraws the visible rows so the
                // check mark moves, and the next button appears once a row is marked.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                nextBtn.setVisibility(View.VISIBLE);
            }
        });

        nextBtn = (Button) findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(this);
    }

    private void loadAccounts() {

        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setContentText("加载中");
        loadingDialog.show();

        CertVerifyApi.queryLoanAccountForm(new DialogCallback<List<FinancingAccountInSignVO>>(loadingDialog){

            @Override
            public void onSuccess(List<FinancingAccountInSignVO> o) {
                super.onSuccess(o);

                // Results are appended to the list created in initData. The list view is shown
                // only when there is at least one account; otherwise the empty prompt is shown.
                accounts.addAll(o);
                if (accounts.size() > 0) {
                    accountList.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyPrompt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onFailure(RequestError e) {
                // A failed load shows the empty prompt, leaving the add button as the way forward.
                emptyPrompt.setVisibility(View.VISIBLE);
                return super.onFailure(e);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.financing_select_account;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_add_account) {
            Intent intent = new Intent(FinancingSelectAccountActivity.this, FinancingBankActivity.class);
            // 10008 makes FinancingBankActivity return a FinancingAccountInSignVO with RESULT_OK,
            // which onActivityResult below reads.
            intent.putExtra("viewFromKey", 10008);
            intent.putExtra("contractId", contractId);
            startActivityForResult(intent, 10001);

        } else if (i == R.id.btn_next) {
            // selectedIndex is set by the row click that also reveals this button.
            FinancingAccountInSignVO selectAccount = accounts.get(selectedIndex);
            Intent i1;
            if (showProtocol) {
                i1 = new Intent(mContext, CreateAccountProtocolActivity.class);
                i1.putExtra("moduleURL", UrlConfig.getInstance().appSignAgreeUrl);
            } else {
                i1 = new Intent(mContext, FinancingSignInfoActivity.class);
            }
            i1.putExtra("contractId", contractId);
            // Only the account's id is forwarded; the next page carries it on to signing.
            i1.putExtra("financingAccountId", selectAccount.getId());
            startActivity(i1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list changes only for a RESULT_OK from request 10001 that carries a non-null account
        // under the fiancingAccountVO key.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001 && data != null) {

                FinancingAccountInSignVO fiancingAccountVO = (FinancingAccountInSignVO)data
                        .getSerializableExtra("fiancingAccountVO");
                if (fiancingAccountVO != null) {
                    // The first account added to an empty list swaps the empty prompt for the list
                    // view.
                    if (accounts.size() == 0) {
                        accountList.setVisibility(View.VISIBLE);
                        emptyPrompt.setVisibility(View.GONE);
                    }
                    accounts.add(0, fiancingAccountVO);
                    // Inserting at the front shifts every row down one, so the index moves too and
                    // the same account stays marked: a mark on row 2 moves to row 3, and no mark
                    // stays -1.
                    if (selectedIndex >= 0) {
                        selectedIndex++;
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    class AccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when an account is inserted at the top.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHold;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.financing_account_info_item, parent, false);

                viewHold = new ViewHolder();
                viewHold.icon = (ImageView) convertView.findViewById(R.id.icon);
                viewHold.bankNameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
                viewHold.accountInfoView = (TextView) convertView.findViewById(R.id.tv_account_info);
                viewHold.selectTip = (IconFontTextView) convertView.findViewById(R.id.iftv_select_tip);

                convertView.setTag(viewHold);

            } else {
                viewHold = (ViewHolder) convertView.getTag();
            }

            FinancingAccountInSignVO sign = accounts.get(position);
            viewHold.bankNameView.setText(sign.getBankType());
            String accountNo = sign.getAccountNo();
            // Only the last four characters of the account number are shown; for example
            // 6222021234567890 shows as 尾号7890.
            viewHold.accountInfoView.setText("尾号" + accountNo.substring(accountNo.length() - 4));

            ImageLoader.getInstance().displayImage(sign.getLogoURL(), viewHold.icon);

            // convertView can be a recycled row that showed the mark before, so the mark is set or
            // cleared on every bind.
            if (selectedIndex == position) {
                // The selected row always shows its mark.
                viewHold.selectTip.setVisibility(View.VISIBLE);
            } else {
                viewHold.selectTip.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Holds the row's child views in the row's tag so that recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView bankNameView;
            public TextView accountInfoView;
            public IconFontTextView selectTip;
            public ImageView icon;
        }
    }

}
