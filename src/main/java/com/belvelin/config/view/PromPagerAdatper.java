/*
 * Supplies the pages of a promotion carousel, each a full-size, center-cropped ImageView built on
 * demand from the item list of a bound PromotionVO. bindPromotion must run before any page
 * appears, because getCount reports zero while the list is null. Image load results go back to the
 * owning PromotionView as a SUCCESS or FAILED state plus its optional callback. Tapping a page
 * with a non-blank link reports the position and opens the view's detail activity for a result.
 */
package com.belvelin.config.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvelin.common.util.ClickDebouncer;
import com.belvelin.config.element.PromotionView;
import com.belvelin.config.vo.PromotionItemVO;
import com.belvelin.config.vo.PromotionVO;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Promotion Pager适配器
 */
public class PromPagerAdatper extends PagerAdapter {

    /**
     * Owning view; it supplies the context, the load-state target, the optional callback and the
     * detail activity class.
     */
    private PromotionView promotionView;
    private Context context;
    private List<PromotionItemVO> promotionItemVOs;

    /**
     * The context is read once here; openDetailPage later casts it to Activity, so the
     * PromotionView must live in an Activity context.
     */
    public PromPagerAdatper(PromotionView promotionView) {
        this.promotionView = promotionView;
        this.context = promotionView.getContext();
    }

    /**
     * Keeps the item list reference without copying it and notifies the pager so pages are
     * rebuilt; a null item list leaves the pager empty.
     */
    public void bindPromotion(PromotionVO promotionVO) {
        this.promotionItemVOs = promotionVO.getPromotionItemVOs();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return promotionItemVOs == null ? 0 : promotionItemVOs.size();
    }

    /**
     * Pages are the ImageViews themselves: instantiateItem returns the view it added, so the key
     * and the view are the same object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // The key returned by instantiateItem is an ImageView, so this cast matches it.
        view.removeView((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ImageView imageView = createItemView(position);
        view.addView(imageView);
        return imageView;
    }

    private ImageView createItemView(int position) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        PromotionItemVO promotionItemVO = promotionItemVOs.get(position);
        // Without a picture URL no load starts, so the page stays blank and this page never
        // changes the view's state.
        if (promotionItemVO.getPicUrl() != null) {
            ImageLoader.getInstance().displayImage(promotionItemVO.getPicUrl(), imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // Each successful page load marks the view SUCCESS and passes true to
                    // onNoPromotion.
                    promotionView.setState(PromotionView.PromotionState.SUCCESS);
                    if(promotionView.getCallback() != null){
                        promotionView.getCallback().onNoPromotion(true);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    // A failed load marks the view FAILED, lets it redraw its default view, then
                    // passes false to onNoPromotion; with several pages, the last load to finish
                    // sets the final state.
                    promotionView.setState(PromotionView.PromotionState.FAILED);
                    promotionView.refreshDefaultView();
                    if(promotionView.getCallback() != null){
                        promotionView.getCallback().onNoPromotion(false);
                    }
                }
            });
        }
        // The listener captures this page's item and position, so a click uses the data from when
        // the page was built.
        imageView.setOnClickListener(new ItemClickListener(promotionItemVO,position));

        return imageView;
    }

    class ItemClickListener implements View.OnClickListener {

        private PromotionItemVO promotionItemVO;
        private int position;

        public ItemClickListener(PromotionItemVO promotionItemVO, int position) {
            this.promotionItemVO = promotionItemVO;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //防止快速点击
            if (ClickDebouncer.isRapidClick()) {
                return;
            }
            // A null, empty or whitespace-only link makes the tap do nothing; otherwise onTick
            // gets the page position before navigation.
            if (promotionItemVO.getLinkUrl() != null && !promotionItemVO.getLinkUrl().trim().equals("")) {
                if(promotionView.getCallback() != null){
                    promotionView.getCallback().onTick(position);
                }
                if (promotionItemVO.getLinkUrl().contains("rule/wx")) {
                    openDetailPage(context, promotionItemVO.getTitleName(), promotionItemVO.getLinkUrl(), promotionItemVO.getDesc());
                } else {
                    openDetailPage(context, promotionItemVO.getTitleName(), promotionItemVO.getLinkUrl(), promotionItemVO.getDesc());
                }
            }

        }
    }

    /**
     * Starts the activity class returned by the view, with request code 10000, passing the
     * description under SHARE_DESC_KEY, which PromotionDetailActivity reads for sharing. A context
     * that is not an Activity makes the cast throw ClassCastException.
     */
    private void openDetailPage(Context context, String titleName, String moduleURL, String desc) {
        Intent view = new Intent(context, promotionView.getPromotionDetailActivity());
        view.putExtra("SHARE_DESC_KEY", desc);
        view.putExtra("moduleURL", moduleURL);
        view.putExtra("titleName", titleName);
        ((Activity) context).startActivityForResult(view, 10000);
    }

}
