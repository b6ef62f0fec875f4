/*
 * Fixed-width confirmation dialog with one action button that finishes the host Activity and then
 * dismisses itself. The Context must be an Activity, because the click handler casts it.
 */
package com.belvelin.auth.element;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvelin.auth.AuthResources;
import com.garnovio.tools.utils.DensityUtils;

public class ServiceCommitSuccessPopup extends Dialog {

    protected WindowManager.LayoutParams windowParams;

    public ServiceCommitSuccessPopup(final Context context) {
        super(context, AuthResources.style.dialog_style);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(AuthResources.layout.service_commit_success_popup, null);

        setContentView(view);

        windowParams = getWindow().getAttributes();
        // The width is 300 dp in pixels for the current density, and the height wraps the content.
        windowParams.width = DensityUtils.dip2px(context, 300);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The attributes are written back so the window takes the new size.
        getWindow().setAttributes(windowParams);


        TextView commitActionBtn = (TextView)view.findViewById(AuthResources.id.commit_action_btn);
        commitActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host Activity is closed as well as the dialog, so tapping the button leaves
                // the screen that showed it.
                Activity activity = (Activity)context;
                activity.finish();
                dismiss();
            }
        });
    }
}
