/*
 * Shows the images passed in by the launching intent as a swipeable pager, opens on a chosen
 * index, and lets the user delete the image on screen. The title bar shows either a fixed title or
 * a "position/count" counter, and the page listener keeps that counter in step. A delete goes
 * through a confirmation dialog at the bottom of the screen. Local files with no id are dropped at
 * once; any other image is dropped only after the server deletes it. After each removal the
 * smaller list goes into the result intent and the pager rebuilds its pages, and the activity
 * closes once the list is empty.
 */
package com.belvelin.auth.view;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.R;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.element.EditImageView;
import com.belvelin.auth.vo.ImageVO;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.user.context.UserBaseActivity;
import com.garnovio.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览
 */
public class ImagePreviewActivity extends UserBaseActivity {

    /**
     * Index of the page on screen. It starts from the "selectedIndex" extra and is updated by the
     * page listener and after each removal, and deleteCurrentImage reads it to pick the image.
     */
    private int currentIndex = 0;
    /**
     * Fixed title from the "titleName" extra; when it is null the title bar shows a page counter
     * instead.
     */
    private String title;
    /**
     * List shared by the adapter, the delete path and the result intent. removeImage shrinks it in
     * place and casts it to ArrayList to return it.
     */
    private List<ImageVO> imageVOs;
    private ImagePagerAdapter imagePagerAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getIntent().getStringExtra("titleName");
        currentIndex = getIntent().getIntExtra("selectedIndex", 0);
        imageVOs = (List<ImageVO>) getIntent().getSerializableExtra("ImageVosKey");

        viewPager = (ViewPager) findViewById(R.id.edit_image_pager);
        imagePagerAdapter = new ImagePagerAdapter(getFragmentManager());
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // Called after the adapter is attached so the pager has pages to move to.
        viewPager.setCurrentItem(currentIndex);

        titlebar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        // Sets the first title; with no fixed title and index 1 of 4 images it shows "2/4".
        updateTitle();
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        if (title != null) {
            titlebar.setText(title);
        } else {
            // The index is zero-based and the counter is one-based, so the third of five images
            // reads "3/5".
            titlebar.setText((currentIndex + 1) + "/" + imagePagerAdapter.getCount());
        }
    }

    /**
     * 显示是否删除图片窗口
     */
    private void showDeleteDialog() {
        final Dialog mDialog = new Dialog(this, R.style.transparent_dialog);
        mDialog.setContentView(R.layout.dialog_delete_confirm);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Both buttons share this listener. The dialog is dismissed either way, and only
                // the delete button goes on to remove the image.
                if (v.getId() == R.id.btn_delete) {
                    deleteCurrentImage();
                }
            }
        };

        mDialog.findViewById(R.id.btn_delete).setOnClickListener(listener);
        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(listener);

        Window window = mDialog.getWindow();
        // Full width and wrapped height, pinned to the bottom edge of the screen.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        mDialog.show();
    }

    public void deleteCurrentImage() {
        final ImageVO imageVO = imageVOs.get(currentIndex);
        // A local file with no server id has nothing to delete remotely, so it leaves the list
        // straight away.
        if (imageVO.isLocalFile() && imageVO.getId() == null) {
            removeImage(imageVO);
            return;
        }
        // Deletes by id on the server. The list only changes when parseRetResponse returns
        // non-null, so a failed reply leaves the image in place.
        ContractServiceApi.getInstance().deleteServiceFile(imageVO.getId(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                JSONObject result = CommonUtil.parseRetResponse(s, ImagePreviewActivity.this);
                if (result != null) {
                    removeImage(imageVO);
                }
            }
        });
    }

    private void removeImage(ImageVO imageVO) {
        // Removes the exact object captured in deleteCurrentImage; it came from this list.
        imageVOs.remove(imageVO);

        Intent data = new Intent();
        // The result is replaced after every removal, so the caller always gets the latest list,
        // however many deletions happen before the user leaves.
        data.putExtra("ImageVosKey", (ArrayList<ImageVO>) imageVOs);
        setResult(RESULT_OK, data);

        if (imageVOs.size() > 0) {
            // getItemPosition returns POSITION_NONE, so this rebuilds every page from the smaller
            // list.
            imagePagerAdapter.refresh();
            // Read back from the pager because the old index may now be past the end. Deleting the
            // last of 3 images at index 2 leaves the pager on index 1.
            currentIndex = viewPager.getCurrentItem();
            updateTitle();
        } else {
            // The last image is gone; the result with the empty list was already set above.
            finish();
        }
    }

    /**
     * Builds a new page for a position and passes only the image URL string, stored under the key
     * "imageVO".
     */
    public EditImageView createPageFragment(int num) {
        ImageVO imageVO = imageVOs.get(num);
        EditImageView editImageView = new EditImageView();
        Bundle arguments = new Bundle();
        String imageLocation = imageVO.getImageURL();
        arguments.putSerializable("imageVO", imageLocation);
        editImageView.setArguments(arguments);
        return editImageView;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_image_preview;
    }

    // 页面改变后调用
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            // 更新标题
            updateTitle();
        }
    }

    class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes every existing page count as stale, so notifyDataSetChanged recreates them
            // after a removal and no removed image stays on screen.
            return POSITION_NONE;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        public ImageVO getImageVO(int location) {
            return imageVOs.get(location);
        }

        @Override
        public int getCount() {
            return imageVOs.size();
        }

        @Override
        public Fragment getItem(int position) {
            return createPageFragment(position);
        }
    }
}
