/*
 * Read-only view of one company address, passed in as company_address_edit. The user can make it
 * the default, delete it, or edit it through the title bar's right button. Delete and set-default
 * each ask for confirmation in a popup before calling the server. Deleting, or a successful edit
 * coming back, finishes this screen with RESULT_OK so the list reloads. Setting the default keeps
 * the screen open, updates the button state and sets RESULT_OK for when the user leaves.
 */
package com.belvelin.qxapp.view.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.AlertEventPopup;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.vo.AddressVO;
import com.belvelin.user.context.UserBaseActivity;

public class CompanyAddressDetailActivity extends UserBaseActivity {

    /**
     * Its selected state mirrors whether the shown address is the default.
     */
    private TextView defaultButton;
    private AddressVO address;

    private final static int requestEditAddress = 10;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.tvSetDefault:
                    confirmSetDefault();
                    break;
                case R.id.tvDelete:
                    confirmDelete();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here; both the actions and the edit button work on this same object.
        address = (AddressVO) getIntent().getSerializableExtra("company_address_edit");

        TextView name = (TextView) findViewById(R.id.tvName);
        TextView phone = (TextView) findViewById(R.id.tvPhone);
        TextView postcode = (TextView) findViewById(R.id.tvPostcode);
        TextView area = (TextView) findViewById(R.id.tvArea);
        // This local TextView has the same name as the address field. That is why the rest of
        // onCreate reaches the model through this.address, and the title bar listener through the
        // outer class reference.
        TextView address = (TextView) findViewById(R.id.tvAddress);
        TextView delete = (TextView) findViewById(R.id.tvDelete);
        defaultButton = (TextView) findViewById(R.id.tvSetDefault);

        delete.setOnClickListener(clickListener);
        defaultButton.setOnClickListener(clickListener);

        if (this.address != null) {
            MoneyTextUtil.setTextOrEmpty(name, this.address.getName());
            MoneyTextUtil.setTextOrEmpty(phone, this.address.getPhone());
            MoneyTextUtil.setTextOrEmpty(postcode, this.address.getPostCode());
            MoneyTextUtil.setTextOrEmpty(address, this.address.getAddress());
            // Area names are joined without separators, and missing levels are skipped.
            String addrPre = "";
            if (this.address.getProvince() != null) {
                addrPre += this.address.getProvince().getAreaName();
            }
            if (this.address.getCity() != null) {
                addrPre += this.address.getCity().getAreaName();
            }
            if (this.address.getDistrict() != null) {
                addrPre += this.address.getDistrict().getAreaName();
            }
            area.setText(addrPre);

            defaultButton.setSelected(this.address.isDefault());
        }

        // Passing the same address makes the form run in update mode rather than creating a new
        // entry.
        titlebar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, CompanyAddressAddActivity.class);
                i.putExtra("company_address_edit", CompanyAddressDetailActivity.this.address);
                startActivityForResult(i, requestEditAddress);
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_company_address_detail;
    }

    private void confirmSetDefault() {
        // An address that is already the default gets no popup, so tapping the button again does
        // nothing.
        if (!address.isDefault()) {
            AlertEventPopup eventPopup = new AlertEventPopup(mContext, getString(R.string.company_address_set_default_notice), new ResultCallback() {
                @Override
                public void execute(Object... objects) {
                    // The popup passes a Boolean as its first argument, and only true leads to the
                    // server call.
                    Boolean result = (Boolean) objects[0];

                    if (result) {
                        setDefaultAddress(address);
                    }
                }

            });
            eventPopup.setButtonTexts(mContext.getString(R.string.close_name_label),
                    mContext.getString(R.string.confirm_label));
            eventPopup.show();
        }
    }

    private void confirmDelete() {
        AlertEventPopup eventPopup = new AlertEventPopup(mContext, getString(R.string.company_address_delete_notice), new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                Boolean result = (Boolean) objects[0];

                if (result) {
                    deleteAddress(address);
                }
            }

        });
        eventPopup.setButtonTexts(mContext.getString(R.string.close_name_label),
                mContext.getString(R.string.confirm_label));
        eventPopup.show();
    }

    private void deleteAddress(AddressVO address) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("提交中...");
        loadingDialog.show();
        // Deletes by id. A parsed response closes the screen with RESULT_OK, and the list then
        // reloads.
        LoanApi.getInstance().deleteContact(address.getId(), new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object = CommonUtil.parseRetResponse(result, mContext);
                if (object != null) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void setDefaultAddress(final AddressVO address) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("提交中...");
        loadingDialog.show();
        // The flag is set before the request because updateAddress sends the whole object. It is
        // set back to false when the response does not parse or the request fails, so the model
        // does not stay marked as default after an unsuccessful call.
        address.setDefault(true);
        LoanApi.getInstance().updateAddress(address, new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object = CommonUtil.parseRetResponse(result, mContext);
                if (object != null) {
                    defaultButton.setSelected(true);
                    setResult(RESULT_OK);
                } else {
                    address.setDefault(false);
                }
            }

            @Override
            public void handleFailure(Throwable t, int errorNo, String strMsg) {
                super.handleFailure(t, errorNo, strMsg);
                address.setDefault(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            // A saved edit makes this view stale, so the screen closes and passes RESULT_OK up,
            // and the list screen then fetches fresh data.
            case requestEditAddress:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
    
}
