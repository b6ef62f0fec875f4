/*
 * Form for creating or editing one company address. The address list opens it with no extra, which
 * creates a new address; the detail screen passes the address as company_address_edit, which
 * updates it. onCreate prefills the fields and the chosen province, city and district from an
 * existing address, and the area row opens a picker that replaces those three choices. Save runs
 * submit, which validates each field in turn, copies the form into the AddressVO and calls
 * createAddress or updateAddress. Either call closes the form with RESULT_OK only when the server
 * response parses; otherwise the form stays open so the user can try again.
 */
package com.belvelin.qxapp.view.company;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.EditTextUtils;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.picker.AreaPicker;
import com.belvelin.qxapp.view.element.timepicker.TimePicker;
import com.belvelin.qxapp.vo.AddressVO;
import com.belvelin.user.context.UserBaseActivity;
import com.garnovio.tools.toast.PopupUtil;

public class CompanyAddressAddActivity extends UserBaseActivity {

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText postcodeEdit;
    private TextView areaText;
    private EditText addressEdit;
    private View areaLayout;
    private View saveLayout;

    /**
     * Null for a new address until submit creates one. In edit mode it is the object read from the
     * intent, and submit overwrites its fields before sending it.
     */
    private AddressVO address;
    /**
     * The current area choice is seeded from the edited address and replaced as a whole by each
     * picker selection. submit refuses to save unless all three levels are set.
     */
    private AreaVO province;
    private AreaVO city;
    private AreaVO district;

    /**
     * Fixed in onCreate by whether an address was passed in; submit uses it to choose between
     * create and update.
     */
    private boolean isNewAddress = true;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.layoutArea:
                    pickArea(areaText);
                    break;
                case R.id.layoutSave:
                    submit();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        address = (AddressVO) getIntent().getSerializableExtra("company_address_edit");

        nameEdit = (EditText) findViewById(R.id.tvName);
        phoneEdit = (EditText) findViewById(R.id.tvPhone);
        postcodeEdit = (EditText) findViewById(R.id.tvPostcode);
        areaText = (TextView) findViewById(R.id.tvArea);
        addressEdit = (EditText) findViewById(R.id.tvAddress);
        areaLayout = findViewById(R.id.layoutArea);
        saveLayout = findViewById(R.id.layoutSave);

        areaLayout.setOnClickListener(clickListener);
        saveLayout.setOnClickListener(clickListener);

        // Edit mode: the title changes and every field is prefilled from the passed address.
        if (address != null) {
            isNewAddress = false;
            titlebar.setText(R.string.company_address_edit);

            EditTextUtils.setTextSafely(nameEdit, address.getName());
            EditTextUtils.setTextSafely(phoneEdit, address.getPhone());
            EditTextUtils.setTextSafely(postcodeEdit, address.getPostCode());
            EditTextUtils.setTextSafely(addressEdit, address.getAddress());
            // The area label joins whichever names are present, with no separator. If the district
            // is missing, for example, it shows only the province and city names.
            String addrPre = "";
            if (address.getProvince() != null) {
                province = address.getProvince();
                addrPre += province.getAreaName();
            }
            if (address.getCity() != null) {
                city = address.getCity();
                addrPre += city.getAreaName();
            }
            if (address.getDistrict() != null) {
                district = address.getDistrict();
                addrPre += district.getAreaName();
            }
            areaText.setText(addrPre);
        }
    }

    private void createAddress(AddressVO address, LoadingDialog loadingDialog) {
        LoanApi.getInstance().createAddress(address, new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object = CommonUtil.parseRetResponse(result, mContext);
                // Only a parsed response closes the form with RESULT_OK, which the launching
                // screen reacts to by reloading.
                if (object != null) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void updateAddress(AddressVO address, LoadingDialog loadingDialog) {
        LoanApi.getInstance().updateAddress(address, new LoadingCallback<String>(loadingDialog) {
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

    /**
     * Returns true when the field is empty, after showing the given message, so callers stop on
     * true. A non-empty field returns false and shows no message.
     */
    private boolean checkNotEmpty(TextView et, int strRes) {
        if (et.getText() == null || et.getText().length() == 0) {
            PopupUtil.showToast(getString(strRes), mContext);
            return true;
        }
        return false;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_company_address_add;
    }

    private void submit() {
        // The checks run in a fixed order and stop at the first failure, so the user sees one
        // message at a time.
        if (checkNotEmpty(nameEdit, R.string.company_address_check_name)) {
            return;
        }
        if (checkNotEmpty(phoneEdit, R.string.company_address_check_phone)) {
            return;
        }
        if (checkNotEmpty(postcodeEdit, R.string.company_address_check_postcode)) {
            return;
        }
        if (checkNotEmpty(areaText, R.string.company_address_check_area)) {
            return;
        }
        // The area label can be non-empty while a level is unset, for example when an edited
        // address had no district. In that case all three levels must be picked again before the
        // address can be saved.
        if (province== null || city == null || district == null) {
            PopupUtil.showToast(getString(R.string.company_address_check_area), mContext);
            return;
        }
        if (checkNotEmpty(addressEdit, R.string.company_address_check_address)) {
            return;
        }
        // The length checks run after the empty checks. A 10-character phone passes the empty
        // check but fails here with the format message. The postcode must likewise be exactly 6
        // characters long.
        if (phoneEdit.getText().length() != 11) {
            PopupUtil.showToast(getString(R.string.company_address_check_scheme_phone), mContext);
            return;
        }
        if (postcodeEdit.getText().length() != 6) {
            PopupUtil.showToast(getString(R.string.company_address_check_scheme_postcode), mContext);
            return;
        }
        if (address == null) {
            address = new AddressVO();
        }
        address.setName(nameEdit.getText().toString());
        address.setPhone(phoneEdit.getText().toString());
        address.setPostCode(postcodeEdit.getText().toString());
        // Each level is copied into a fresh AreaVO that holds only the name and the code, so the
        // saved address shares no area objects with the picker's selection.
        AreaVO av = new AreaVO();
        av.setAreaName(province.getAreaName());
        av.setAreaCode(province.getAreaCode());
        address.setProvince(av);
        av = new AreaVO();
        av.setAreaName(city.getAreaName());
        av.setAreaCode(city.getAreaCode());
        address.setCity(av);
        av = new AreaVO();
        av.setAreaName(district.getAreaName());
        av.setAreaCode(district.getAreaCode());
        address.setDistrict(av);
        address.setAddress(addressEdit.getText().toString());

        // The dialog is shown here and passed into the request callback for the create or update
        // call.
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("提交中...");
        loadingDialog.show();
        if (isNewAddress) {
            createAddress(address, loadingDialog);
        } else {
            updateAddress(address, loadingDialog);
        }
    }

    /**
     * Opens the picker preset to the current choice. On a selection it replaces all three levels
     * and shows their joined names in the given text view.
     */
    private void pickArea(final TextView tvDate) {
        AreaPicker.showAreaPicker(mContext, province, city, district, new TimePicker.OnAreaPickerListener() {

            @Override
            public void onAreaSelected(int areaLevel, AreaVO _province, AreaVO _city, AreaVO _district) {
                province = _province;
                city = _city;
                district = _district;
                tvDate.setText(province.getAreaName() + city.getAreaName()
                        + district.getAreaName());
            }
        });
    }
    
}
