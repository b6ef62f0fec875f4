/*
 * Chooses the home fragment from session state: an admitted current user gets one by service type,
 * anyone else gets the not-admitted one, and the chosen fragment carries the loading flag as an
 * argument.
 */
package com.belvelin.qxapp.view.home;

import android.os.Bundle;

import com.belvelin.user.session.UserSession;

public class HomeFragmentFactory {

    public static HomeFragment createHomeFragment(boolean isShowLoading) {
        HomeFragment homeFragment = null;
        Bundle args = new Bundle();
        if (UserSession.getInstance().getCurrentUser() != null && UserSession.getInstance().getCurrentUser().isAdmittedState()) {
            // A service type other than 1 or 2 leaves the result null, and null is returned with
            // no arguments set.
            if (UserSession.getInstance().getServiceType() == 1) {
                homeFragment = new NormalHomeFragment();
            } else if (UserSession.getInstance().getServiceType() == 2) {
                homeFragment = new VoucherHomeFragment();
            }
        } else {
            homeFragment = new NoAdmittedHomeFragment();
        }

        if (homeFragment != null) {
            args.putBoolean("isShowLoading", isShowLoading);
            homeFragment.setArguments(args);
        }

        return homeFragment;
    }

}
