package com.belvelin.qxapp.view.mine;

import android.app.Fragment;

public class ProfileFragmentFactory {

    /**
     * 创建“我的”标签页
     */
    public static Fragment createProfileFragment() {
        return new ProfileFragment();
    }

}
