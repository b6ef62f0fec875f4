/*
 * Serves a list of main-page fragments to a ViewPager through FragmentStatePagerAdapter.
 */
package com.belvelin.qxapp.view.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页适配器
 */
public class QXPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> dataProvider = new ArrayList<Fragment>();

    public QXPagerAdapter(FragmentManager fm){
        super(fm);
    }

    public void setFragments(List<Fragment> list){
        // Swaps the list by reference and sends no change notification.
        this.dataProvider = list;
    }



    @Override
    public Fragment getItem(int index) {
        // Returns the stored instance rather than creating one, so the same fragment object is
        // handed out again.
        return dataProvider.get(index);
    }


    @Override
    public int getCount() {
        return dataProvider.size();
    }

}
