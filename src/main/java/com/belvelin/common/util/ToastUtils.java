/*
 * Shows a short message either as a popup whose click runs an optional callback, or as a Toast
 * centred on screen with a custom layout.
 */
package com.belvelin.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelin.common.AppResources;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.EventTipPopup;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ToastUtils {

    @Deprecated
    public static void showPopupTip(Context context, String content, final ResultCallback callback) {
        // Any exception while building or showing the popup is printed and swallowed, so the
        // caller gets neither a tip nor an error.
        try {
            EventTipPopup popup = new EventTipPopup(context, content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.execute();
                    }
                }
            });
            popup.show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void showToast(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // the TextView with id text must exist in this layout.
        View content = inflater.inflate(AppResources.LayoutRes.toast_layout, null);
        TextView textView = (TextView) content.findViewById(AppResources.IdRes.text);
        textView.setText(text);
        toast.setView(content);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
