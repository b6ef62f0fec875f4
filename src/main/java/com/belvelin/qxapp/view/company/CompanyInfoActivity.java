/*
 * Shows the company profile summary. The company and user names come from the session, the phone
 * and email from the operator info call, and one address line is chosen from the fetched address
 * list. onCreate starts both requests at once, each with its own loading dialog. Tapping the
 * address row opens the address list with the last fetched list, and when that screen returns
 * RESULT_OK the addresses are fetched again and the line rebuilt. The screen also adds its own
 * view permission code to those the base activity requires.
 */
package com.belvelin.qxapp.view.company;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.view.element.ProfileMainItemView;
import com.belvelin.qxapp.vo.AddressVO;
import com.belvelin.qxapp.vo.LoginUserVO;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.support.PermissionHelper;
import com.belvelin.user.vo.UserVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业资料页面
 */
public class CompanyInfoActivity extends UserBaseActivity {

    private ProfileMainItemView corpNameItem;
    private ProfileMainItemView addressItem;
    private ProfileMainItemView nameItem;
    private ProfileMainItemView phoneItem;
    private ProfileMainItemView emailItem;
    /**
     * Holds the last list from loadAddresses. It is null before that arrives or when the response
     * had no result key, and it is passed as-is to the address screen.
     */
    private List<AddressVO> addressList;
    private final int addressRequestCode = 10;

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_company_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        corpNameItem = (ProfileMainItemView) findViewById(R.id.pmiCorpName);
        addressItem = (ProfileMainItemView) findViewById(R.id.pmiAddress);
        nameItem = (ProfileMainItemView) findViewById(R.id.pmiName);
        phoneItem = (ProfileMainItemView) findViewById(R.id.pmiPhone);
        emailItem = (ProfileMainItemView) findViewById(R.id.pmiEmail);
        addressItem.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CompanyAddressActivity.class);
            // Cast to ArrayList so the list can go in as a serializable extra. A null list arrives
            // as a missing extra, and the address screen then starts empty.
            intent.putExtra("company_address_list", (ArrayList) addressList);
            startActivityForResult(intent, addressRequestCode);
        });
        // Company and user names come straight from the session user, with no request.
        UserVO user = UserSession.getInstance().getCurrentUser();
        corpNameItem.setValue(user.getCustomerName());
        nameItem.setValue(user.getUserName());
        loadUserInfo();
        loadAddresses();
    }

    private void loadUserInfo() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setContentText("加载中...");
        loadingDialog.show();
        QxApi.getOperatorInfo(new DialogCallback<LoginUserVO>(loadingDialog) {
            @Override
            public void onSuccess(LoginUserVO loginUserVO) {
                super.onSuccess(loginUserVO);
                // A null body leaves the phone and email values as they were.
                if (loginUserVO != null) {
                    phoneItem.setValue(loginUserVO.getCellphone());
                    emailItem.setValue(loginUserVO.getEmail());
                }
            }
        });
    }

    private void loadAddresses() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setContentText("加载中...");
        loadingDialog.show();
        LoanApi.getInstance().listContacts(new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object = CommonUtil.parseRetResponse(result, CompanyInfoActivity.this);
                if (object != null) {
                    if (object.containsKey("result")) {
                        String string = object.getString("result");
                        List<AddressVO> list = new ArrayList<>();
                        AddressVO vo = new AddressVO(string);
                        List<AddressVO> vos = vo.getList();
                        if (vos != null && vos.size() > 0) {
                            addressList = vos;
                            // Starts with the first address and switches to any address flagged as
                            // default; with several defaults the last one wins. So [A, B default,
                            // C default] shows C, while [A, B] with no default shows A.
                            AddressVO currentAddress = vos.get(0);
                            for (AddressVO x : vos) {
                                if (x != null && x.isDefault()) {
                                    currentAddress = x;
                                }
                            }
                            if (currentAddress != null) {
                                // Builds one line from province, city, district and street,
                                // skipping nulls and using no separators.
                                String addr = "";

                                if (currentAddress.getProvince() != null && currentAddress.getProvince().getAreaName() != null) {
                                    addr += currentAddress.getProvince().getAreaName();
                                }
                                if (currentAddress.getCity() != null && currentAddress.getCity().getAreaName() != null) {
                                    addr += currentAddress.getCity().getAreaName();
                                }
                                if (currentAddress.getDistrict() != null && currentAddress.getDistrict().getAreaName() != null) {
                                    addr += currentAddress.getDistrict().getAreaName();
                                }
                                if (currentAddress.getAddress() != null) {
                                    addr += currentAddress.getAddress();
                                }
                                addressItem.setValue(addr);
                            }
                        }
                    } else {
                        // Without a result key, the stored list is dropped and the address row is
                        // cleared.
                        addressList = null;
                        addressItem.setValue("");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case addressRequestCode:
                // The address screen sets RESULT_OK only after its own reload succeeds, so backing
                // out without any change does not trigger a fetch here.
                if (resultCode == RESULT_OK) {
                    loadAddresses();
                }
                break;
        }
    }

    @Override
    protected void setRequirePermission(List<String> requirePermission) {
        super.setRequirePermission(requirePermission);
        // Adds the enterprise profile view code to the list the base activity passes in and
        // collects.
        requirePermission.add(PermissionHelper.PermissionCodes.ENTERPRISE_PROFILE_VIEW);
    }
}
