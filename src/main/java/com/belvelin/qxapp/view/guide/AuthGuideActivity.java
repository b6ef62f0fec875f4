/*
 * Host screen for the authentication guide: it reads a contract id from the launching intent and
 * places one AuthGuideFragment into the layout container. When no id is passed, it falls back to
 * the first known service's target id.
 */
package com.belvelin.qxapp.view.guide;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.qxapp.R;
import com.belvelin.user.context.UserBaseActivity;

import java.util.List;

public class AuthGuideActivity extends UserBaseActivity {
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        addGuideFragment();
        setCallPid(false);
    }

    private void addGuideFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fallback runs only on a null or empty extra; with no services, contractId stays as
        // it came in, possibly null.
        String contractId = getIntent().getStringExtra("contractId");
        // 未传入contractId时取第一个服务的
        if (TextUtils.isEmpty(contractId)) {
            List<ServiceVO> serviceVOs = AuthStateManager.getInstance().getServices();
            if (serviceVOs != null && serviceVOs.size() > 0) {
                contractId = serviceVOs.get(0).getTargetId();
            }
        }
        AuthGuideFragment fragment = AuthGuideFragment.newInstance();
        // The id must be set before the fragment is committed, because the fragment's onCreate
        // reads it.
        fragment.setContractId(contractId);
        ft.replace(R.id.container1,fragment);
        // Allows the commit even after state was saved, at the cost of the transaction possibly
        // being dropped on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_auth_guide;
    }
}
