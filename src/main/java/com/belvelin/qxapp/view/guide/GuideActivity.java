/*
 * First-run onboarding: a pager showing four bundled images, with the login button visible only on
 * the last page. Tapping the button stores the guideViewed preference as 1, opens
 * ChangeUserActivity and closes this screen. Page selection changes drive the button's visibility
 * through the page-change listener.
 */
package com.belvelin.qxapp.view.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvelin.auth.vo.ImageVO;
import com.belvelin.common.element.button.BlueOutlineButton;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.adapter.GuidePagerAdatper;
import com.belvelin.qxapp.view.login.ChangeUserActivity;
import com.belvelin.user.context.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends UserBaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private GuidePagerAdatper pagerAdapter;
    private List<ImageVO> imageVOs;

    private BlueOutlineButton loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new GuidePagerAdatper(this);
        viewPager = (ViewPager) findViewById(R.id.qx_guide_pager);
        // The listener is attached before the adapter is set, and the images are passed to the
        // adapter after both.
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);

        initImages();
        pagerAdapter.update(imageVOs);

        loginButton = (BlueOutlineButton) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before navigating, so it is stored even though this activity
                // finishes right away.
                PreferenceStore.getCachedInstance().putInt("guideViewed", 1);
                Intent intent = new Intent(mContext, ChangeUserActivity.class);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_guide;
    }

    private void initImages() {
        imageVOs = new ArrayList<ImageVO>();
        // Array order is page order; adding an entry adds a page, and the last-page check adjusts
        // automatically.
        int[] resId = new int[]{
                R.drawable.guide01,
                R.drawable.guide02,
                R.drawable.guide03,
                R.drawable.guide04
        };
        for (int index = 0; index < resId.length; index++) {
            ImageVO imageVO = new ImageVO();
            imageVO.setResId(resId[index]);
            imageVOs.add(imageVO);
        }
    }


    /**
     * Left empty; only page selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Last page check: with four images only position 3 satisfies 3 + 1 == 4. This runs only
        // on selection changes, so the button's state on the first page comes from the layout.
        if (position + 1 == imageVOs.size()) {
            loginButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
