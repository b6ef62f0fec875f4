/*
 * Shows the company's address list passed in by the launching screen, and lets the user open an
 * address or add a new one. Tapping a row starts the detail screen and tapping the add row starts
 * the add form, each for a result. When either returns RESULT_OK, loadData fetches the whole list
 * again from the server and refills the shared list in place. It then sets this screen's own
 * result to RESULT_OK so the caller can reload its summary too.
 */
package com.belvelin.qxapp.view.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.view.adapter.CompanyAddressAdapter;
import com.belvelin.qxapp.vo.AddressVO;
import com.belvelin.user.context.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CompanyAddressActivity extends UserBaseActivity {

    private ListView listView;
    private View addAddressView;
    /**
     * The adapter is built on this same list instance. loadData clears and refills it in place
     * rather than assigning a new list, so the adapter picks up the new rows after
     * notifyDataSetChanged.
     */
    private List<AddressVO> addressList;
    private CompanyAddressAdapter addressAdapter;

    /**
     * These codes only need to differ from each other within this activity; both lead to the same
     * reload in onActivityResult.
     */
    private final static int requestAddAddress = 10;
    private final static int requestEditAddress = 11;

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_company_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra can be absent, for example when the caller has no list yet; the null case
        // becomes an empty list below, before the adapter is created.
        addressList = (List<AddressVO>) getIntent().getSerializableExtra("company_address_list");

        listView = (ListView) findViewById(R.id.lv);
        addAddressView = findViewById(R.id.layoutAddAddress);
        addAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddressHandler(v);
            }
        });

        if (addressList == null) {
            addressList = new ArrayList<>();
        }
        addressAdapter = new CompanyAddressAdapter(this, addressList);
        listView.setAdapter(addressAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into the shared list, so the detail screen gets
                // the same object the row shows.
                AddressVO vo = addressList.get(position);
                Intent i = new Intent(mContext, CompanyAddressDetailActivity.class);
                i.putExtra("company_address_edit", vo);
                i.putExtra("company_address_detail", addressList.size());
                startActivityForResult(i, requestEditAddress);
            }
        });
    }

    protected void addAddressHandler(View v) {
        Intent i = new Intent(this, CompanyAddressAddActivity.class);
        startActivityForResult(i, requestAddAddress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case requestAddAddress:
            case requestEditAddress:
                // A cancelled child screen returns without RESULT_OK, and the list is then left
                // exactly as it was.
                if (resultCode == RESULT_OK) {
                    loadData();
                }
                break;
        }
    }

    private void loadData() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setContentText("加载中...");
        loadingDialog.show();
        LoanApi.getInstance().listContacts(new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object = CommonUtil.parseRetResponse(result, mContext);
                // A null parse result leaves the list, the adapter and this screen's result
                // untouched.
                if (object != null) {
                    // The list is cleared as soon as the response parses, so a parsed response
                    // without a result key leaves the list empty.
                    addressList.clear();
                    if (object.containsKey("result")) {
                        String string = object.getString("result");
                        List<AddressVO> list = new ArrayList<>();
                        AddressVO vo = new AddressVO(string);
                        List<AddressVO> vos = vo.getList();
                        if (vos != null && vos.size() > 0) {
                            addressList.addAll(vos);
                        }
                    }
                    addressAdapter.notifyDataSetChanged();
                    // RESULT_OK is set only after a successful reload, which is what makes the
                    // caller refresh once the user backs out.
                    setResult(RESULT_OK);
                }
            }
        });
    }
    
}
