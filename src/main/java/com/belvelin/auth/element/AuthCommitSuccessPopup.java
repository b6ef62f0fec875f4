/*
 * Shows a fixed-width confirmation dialog. Its content depends on whether AuthStateManager reports
 * a pending service, and that is read once, when the dialog is built. The close icon and the
 * action button both finish the host Activity and dismiss the dialog. The action button also opens
 * ContractListActivity, but only when the notice was shown. The Context passed in must be an
 * Activity, because both click handlers cast it.
 */
package com.belvelin.auth.element;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelin.auth.AuthResources;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.view.ContractListActivity;
import com.garnovio.tools.utils.DensityUtils;

public class AuthCommitSuccessPopup extends Dialog {

    protected WindowManager.LayoutParams windowParams;
    private boolean showServiceNotice;

    public AuthCommitSuccessPopup(final Context context) {
        super(context, AuthResources.style.dialog_style);
        // This is read only once, so a change to the services after construction does not change
        // the notice, the button label or what the action button does.
        showServiceNotice = AuthStateManager.getInstance().hasPendingService();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(AuthResources.layout.auth_commit_popup, null);

        setContentView(view);

        windowParams = getWindow().getAttributes();
        // The width is 300 dp converted to pixels for the screen's density, and the height follows
        // the content.
        windowParams.width = DensityUtils.dip2px(context, 300);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The attributes are written back so the window takes the new width and height.
        getWindow().setAttributes(windowParams);



        TextView commitActionBtn = (TextView)view.findViewById(AuthResources.id.commit_action_btn);
        TextView serviceApplyNotice = (TextView) view.findViewById(AuthResources.id.service_apply_notice);
        // With a pending service, the notice shows and the button gets the start-service label.
        // Otherwise the notice is removed from the layout and the button reads as a plain OK.
        if(showServiceNotice){
            serviceApplyNotice.setVisibility(View.VISIBLE);
            commitActionBtn.setText(AuthResources.string.start_service_action_label);
        }else{
            serviceApplyNotice.setVisibility(View.GONE);
            commitActionBtn.setText(AuthResources.string.ok_label);
        }

        ImageView closeBtn = (ImageView) view.findViewById(AuthResources.id.popup_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Activity activity = (Activity)context;
                activity.finish();
                dismiss();
            }
        });

        commitActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity)context;
                activity.finish();
                dismiss();

                // This runs after finish() and dismiss() on the same Activity context. The check
                // matches the one that chose the button label, so the label and the navigation
                // always agree.
                if(showServiceNotice){
                    Intent intent = new Intent(context, ContractListActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }
}
