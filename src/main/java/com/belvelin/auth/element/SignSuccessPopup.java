/*
 * Fixed-width success dialog with one button that runs an optional callback and then dismisses.
 * Unlike the commit popups, it leaves the host Activity open.
 */
package com.belvelin.auth.element;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.belvelin.auth.AuthResources;
import com.belvelin.common.callback.ResultCallback;
import com.garnovio.tools.utils.DensityUtils;

public class SignSuccessPopup extends Dialog {

    protected WindowManager.LayoutParams windowParams;

    public SignSuccessPopup(final Context context, final ResultCallback callback) {
        super(context, AuthResources.style.dialog_style);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(AuthResources.layout.sign_success_popup, null);

        setContentView(view);

        windowParams = getWindow().getAttributes();
        // The width is 300 dp converted to pixels, and the height wraps the content.
        windowParams.width = DensityUtils.dip2px(context, 300);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(windowParams);


        Button goFinancingBtn = (Button) view.findViewById(AuthResources.id.go_financing_btn);
        goFinancingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), so it executes while the dialog is still
                // showing. A null callback only dismisses.
                if (callback != null) {
                    callback.execute();
                }
                dismiss();
            }
        });
    }
}
