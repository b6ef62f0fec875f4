package com.belvelin.common.context;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvelin.common.controller.CustomerServiceHelper;
import com.belvelin.common.vo.ICsInterface;

public abstract class QXBaseFragment extends Fragment implements ICsInterface {

    protected Context mContext;
    protected CustomerServiceHelper csController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        csController = new CustomerServiceHelper(mContext, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局xml
        return inflater.inflate(getContentViewResId(), container, false);
    }

    /**
     * 获取布局xml
     */
    protected abstract int getContentViewResId();

    @Override
    public boolean isCsOnlineShow() {
        return false;
    }

    @Override
    public boolean hasCsMenuByUrl() {
        return false;
    }

    @Override
    public void uploadScreenShot(View screenShot) {
        csController.submitScreenShot(null, null, null, screenShot);
    }
}
