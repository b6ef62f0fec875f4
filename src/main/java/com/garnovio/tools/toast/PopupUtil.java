/*
 * Shows short text as a centered toast or as an alert dialog with only an OK button. The async
 * methods wrap the text in a Message, with what set to 0 for a toast or 1 for a dialog. They send
 * it to a ToastHandler bound to the calling thread's Looper, or to the main Looper when the caller
 * has none, and that handler calls back into showToastWithIcon or showDialog. The other public
 * show methods all forward to showToastAsync.
 */
package com.garnovio.tools.toast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class PopupUtil {
    protected static void showToastWithIcon(Context ctx, String tip,int imgRes) {
        Toast toast = Toast.makeText(ctx.getApplicationContext(),
                tip, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Relies on the toast's default view being a LinearLayout; the icon is inserted at index
        // 0, ahead of the text.
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView iconView = new ImageView(ctx.getApplicationContext());
        // A zero resource id leaves the ImageView empty, but it is still added.
        if(imgRes != 0){
            iconView.setImageResource(imgRes);
        }
        toastView.addView(iconView, 0);
        toast.show();
    }

    protected static void showDialog(Context context, String tip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(tip);
        // The listener does nothing; pressing OK only dismisses the dialog, which AlertDialog does
        // by itself.
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showToastAsync(String tip, Context context) {
        Looper curLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        ToastHandler dialogHandler = null;
        // A thread with no Looper has no message loop, so the message goes to the main thread
        // instead.
        if (curLooper == null) {
            dialogHandler = new ToastHandler(mainLooper, context);
        } else {
            dialogHandler = new ToastHandler(curLooper, context);
        }
        //toast;
        Message message = new Message();
        message.what = 0;
        // getData creates the Bundle on its first call, so the text is stored in the message
        // itself.
        Bundle data = message.getData();
        data.putString(ToastHandler.CONTENT, tip);
        dialogHandler.sendMessage(message);
    }
    public static void showDialogAsync(String tip, Context context) {
        Looper curLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        ToastHandler dialogHandler = null;
        if (curLooper == null) {
            dialogHandler = new ToastHandler(mainLooper, context);
        } else {
            dialogHandler = new ToastHandler(curLooper, context);
        }
        Message message = new Message();
        message.what = 1;
        Bundle data = message.getData();
        data.putString(ToastHandler.CONTENT, tip);
        dialogHandler.sendMessage(message);
    }

    public static void showMessage(String tip, Context context) {
        showToastAsync(tip, context);
    }

    public static void showToast(String tip, Context context) {
        showToastAsync(tip, context);
    }

    public static void showTip(String tip, Context context) {
        showToastAsync(tip, context);
    }

    public static void showText(String tip, Context context) {
        showToastAsync(tip, context);
    }

    public static void showError(String tip, Context context) {
        showToastAsync(tip, context);
    }

    public static void show(String tip, Context context) {
        showToastAsync(tip, context);
    }
}
