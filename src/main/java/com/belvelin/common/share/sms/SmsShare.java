/*
 * Opens the device's messaging app with a recipient and body filled in from the parameters. It
 * never calls the callback.
 */
package com.belvelin.common.share.sms;

import android.content.Intent;
import android.net.Uri;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.share.ShareAction;

public class SmsShare extends ShareAction {

    @Override
    public void doShare(ResultCallback callback) {
        String smsToNum = params.getString("smsToNum");
        String smsBody = params.getString("smsBody");

        // Missing keys become empty strings, so the URI is "smsto:" with no number and the body is
        // empty, instead of containing the text "null".
        smsToNum = smsToNum == null ? "" : smsToNum;
        smsBody = smsBody == null ? "" : smsBody;

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + smsToNum));
        sendIntent.putExtra("sms_body", smsBody);
        context.startActivity(sendIntent);
    }
}
