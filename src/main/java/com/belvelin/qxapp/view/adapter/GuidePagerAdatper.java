/*
 * Pages through guide images, one inflated page per ImageVO, with a start button on the last page
 * that records the guide as viewed and moves to ChangeUserActivity. The image list arrives later
 * through update, and until then the pager has no pages.
 */
package com.belvelin.qxapp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvelin.auth.vo.ImageVO;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.login.ChangeUserActivity;

import java.util.List;

public class GuidePagerAdatper extends PagerAdapter{

    private List<ImageVO> imageVOs;
    private LayoutInflater layoutInflater;
    private Context context;
    public GuidePagerAdatper(Context context){

        this.context = context;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Replaces the list by reference and asks the pager to refresh its pages.
     */
    public void update(List<ImageVO> imageVOs) {
        this.imageVOs = imageVOs;

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {

        return imageVOs==null?0:imageVOs.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }



    @Override
    public void destroyItem(ViewGroup container,int position,Object object)
    {
        // The cast needs the page layout's root to be a FrameLayout; any other root makes removal
        // throw ClassCastException.
        container.removeView((FrameLayout) object);
    }



    @Override
    public Object instantiateItem(ViewGroup container,int position)
    {
        View root = createGuideItemView(position);
        container.addView(root);
        return root;
    }


    private View createGuideItemView(int position) {
        // The position comes from the pager and is within getCount, so imageVOs has been set by
        // this point.
        final ImageVO imageVO = imageVOs.get(position);

        View view = layoutInflater.inflate(R.layout.qx_guide_item, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.guide_image_view);
        imageView.setImageResource(imageVO.getResId());

        Button startActionBtn = (Button)view.findViewById(R.id.start_action_btn);
        // Only the last page gets this handler; on other pages the button keeps its layout state
        // and has no listener.
        if(position == imageVOs.size() - 1){
            startActionBtn.setVisibility(View.GONE);
            startActionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores guideViewed as 1 in the cached preference store before leaving the
                    // guide.
                    PreferenceStore.getCachedInstance().putInt("guideViewed", 1);

                    //进入切换用户界面
                    Intent it = new Intent(context, ChangeUserActivity.class);
                    // Uses CLEAR_TOP and then finishes the hosting screen; the cast needs the
                    // constructor's context to be an Activity.
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(it);
                    ((Activity)context).finish();
                }
            });
        }

        return view;
    }


}
