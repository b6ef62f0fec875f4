/*
 * Full-screen delete confirmation that reports only a confirmed deletion to a ResultCallback. Both
 * buttons go through selectedModelHandler, which always dismisses and runs the callback only for
 * the confirm button. A touch released above the inner panel also dismisses, and it never runs the
 * callback.
 */
package com.belvelin.auth.element;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvelin.auth.AuthResources;
import com.belvelin.common.callback.ResultCallback;

public class ConfirmDeletePopup extends Dialog{


    protected WindowManager.LayoutParams windowParams;

    private LinearLayout contentLayout;
    private Button cancelDeleteBtn;
    private Button confirmDeleteBtn;

    private ResultCallback callback;

    public ConfirmDeletePopup(Context context, ResultCallback callback){
        super(context, AuthResources.style.loading_dialog_style);
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent, so it can go to both initView and setContentView.
        // initView needs the inflated tree to find its buttons.
        this.contentLayout = (LinearLayout)inflater.inflate(AuthResources.layout.delete_tip_popup, null);
        initView(contentLayout);
        setContentView(contentLayout);
        windowParams = getWindow().getAttributes();
        // The window fills the screen in both directions, so taps outside the inner panel land on
        // contentLayout and reach the touch listener below.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(windowParams);

        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);

        // 点击弹框内容区域以上的位置时关闭
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is read at touch time, relative to contentLayout, as
                // event.getY() also is. For example, a release at y=100 with the panel's top at
                // 400 dismisses. Returning true consumes every event that reaches this listener,
                // including moves and presses.
                int height = contentLayout.findViewById(AuthResources.id.delete_pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void initView(View view){
        confirmDeleteBtn = (Button)view.findViewById(AuthResources.id.confirm_delete_btn);
        cancelDeleteBtn = (Button)view.findViewById(AuthResources.id.cancel_delete_btn);
        confirmDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedModelHandler(view);
            }
        });

        cancelDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedModelHandler(view);
            }
        });
    }

    public void setSortOptions(boolean nameDesc, boolean dateDesc, boolean typeDesc, boolean sizeDesc){
    }

    protected void dismissHandler(View view){
        dismiss();
    }

    /**
     * Either button dismisses first. The callback runs afterwards, only when the clicked view is
     * the confirm button, and a null callback is skipped.
     */
    protected void selectedModelHandler(View view){
        dismiss();
        int viewId = view.getId();
        if (viewId == AuthResources.id.confirm_delete_btn) {
            if(callback != null){
                callback.execute();
            }
        }
    }
}
