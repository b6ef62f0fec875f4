/*
 * Abstract RelativeLayout base that, in every constructor, inflates the layout named by the
 * subclass's getLayoutId into itself, keeps the inflated root as contentView, then calls the
 * onInit hook. Subclasses add behaviour by overriding the empty lifecycle hooks; the visibility
 * helpers and scaleView act on whatever view they are given, and onDestroy drops the inflated
 * children.
 */
package com.belvelin.qxapp.view.element.timepicker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvelin.qxapp.view.element.timepicker.util.ViewScaler;

/**
 *  Base layout
 */

public abstract class BaseLayout extends RelativeLayout {

    protected Context mContext;
    protected View contentView;

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public BaseLayout(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * All three constructors end here, so getLayoutId and onInit run before any subclass field
     * initializers; they must not rely on subclass fields.
     */
    private void initialize(Context context) {
        mContext = context;

        //set contentView
        int layoutId = getLayoutId();
        setContentView(layoutId);

        //call onInit() function
        onInit();
    }

    private void setContentView(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        // The layout is attached to this view, so child 0 is the inflated root; onInit can rely on
        // contentView being set.
        contentView = getChildAt(0);
    }

    /**
     * implement this function to initialize stuffs
     */
    protected void onInit() {

    }

    public void show() {
        showView(this);
    }

    public void hide() {
        hideView(this);
    }

    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void hideView(View view) {
        // GONE also frees the view's space in layout, unlike makeInvisible.
        view.setVisibility(View.GONE);
    }

    public void makeInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // The background goes on contentView, not this layout, so this must not be called after
        // onDestroy has set contentView to null.
        contentView.setBackgroundResource(resid);
    }

    /**
     * scale the view according to screen scale ratio
     */
    public void scaleView(View view) {
        ViewScaler.scaleViewUniform(view);
    }

    /**
     * view's layout id
     */
    protected abstract int getLayoutId();

    /**
     * get class name to be used as log tag
     */
    public String getLogTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * clear resources
     */
    public void onDestroy() {
        //remove everything
        removeAllViews();

        //make GC
        contentView = null;
    }

    public void onResume() {

    }

    public void onPause() {
    }

    /**
     * clear data
     */
    public void clear() {
    }

    /**
     * reset
     */
    public void reset(){

    }
    public void onRefresh(){

    }
}
