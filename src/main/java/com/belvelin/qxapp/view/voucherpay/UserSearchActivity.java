/*
 * Searches other customers by keyword and lets the user pick one to pay. Each search from
 * QXSearchView calls listCustomerServices. The reply replaces the contents of mDataList, which the
 * ContactListAdapter shares, and then either shows the matches or sets a no-match message.
 * Clearing the keyword hides the result list. Tapping a result opens VoucherChooseListActivity
 * with that user as "ContactVOKey", the same extra the contact chooser sends. The title-bar right
 * button opens the invite page.
 */
package com.belvelin.qxapp.view.voucherpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.searchbar.QXSearchView;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.view.mine.ContactListAdapter;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.vo.VoucherUserVO;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garnovio.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户搜索页面
 */

public class UserSearchActivity extends UserBaseActivity {

    private QXSearchView searchView;

    private PullToRefreshListView resultListView;

    private TextView noDataMsgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchView = (QXSearchView) findViewById(R.id.searchView);
        resultListView = (PullToRefreshListView) findViewById(R.id.lv);
        noDataMsgView = (TextView) findViewById(R.id.tvNoDataMsg);

        titlebar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, UserInviteActivity.class));
            }
        });

        searchView.setOnSearchListener(new QXSearchView.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                searchUsers(keyword);
            }
        });
        searchView.setOnKeywordClearListener(new QXSearchView.OnKeywordClearListener() {
            @Override
            public void onClear() {
                // Only hides the list. The old results stay in mDataList until the next search
                // replaces them.
                resultListView.setVisibility(View.GONE);
            }
        });

        searchAdapter = new ContactListAdapter(mContext, mDataList);
        resultListView.setAdapter(searchAdapter);

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mContext, VoucherChooseListActivity.class);
                // As in the contact chooser, position 1 maps to mDataList index 0.
                i.putExtra("ContactVOKey", mDataList.get(position - 1));
                startActivity(i);
            }
        });

        // When the adapter has no rows, the list shows viewNoData instead.
        resultListView.setEmptyView(findViewById(R.id.viewNoData));
    }

    private void searchUsers(final String keyword) {
        LoanApi.getInstance().listCustomerServices(keyword, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                // A reply that arrives after the keyword was cleared is dropped, so the list
                // hidden by onClear is not shown again.
                if (searchView.getKeyword() == null || searchView.getKeyword().length() == 0) return;

                resultListView.setVisibility(View.VISIBLE);

                JSONObject object = CommonUtil.parseRetResponse(s, mContext);

                // The list is cleared before parsing, so a reply without usable results leaves no
                // rows from an earlier search.
                mDataList.clear();
                if (object != null && object.containsKey("result")) {
                    // The "result" string is parsed into a list of VoucherUserVO entries.
                    List<VoucherUserVO> vos = new VoucherUserVO(object.getString("result")).getList();
                    if (vos != null && vos.size() > 0) {
                        mDataList.addAll(vos);
                        searchAdapter.notifyDataSetChanged();
                        // Returning here skips the no-match message when there are results.
                        return;
                    }
                }
                // The keyword comes from the request that produced this reply. For example, a
                // search for "abc" with no matches names "abc" even if the box text has changed
                // since.
                noDataMsgView.setText("没有找到与“" + keyword + "”匹配的结果。");
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleFailure(Throwable t, int errorNo, String strMsg) {
                super.handleFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Shares mDataList with the list view. Each search reply refills it in place.
     */
    private ContactListAdapter searchAdapter;
    private List<VoucherUserVO> mDataList = new ArrayList<>();

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_user_search;
    }
}
