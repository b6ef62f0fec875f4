package com.belvelin.network;

import android.app.Dialog;

/**
 * RequestCallback that closes the given loading dialog when the request ends.
 */
public class DialogCallback<T> extends RequestCallback<T> {

    public DialogCallback(Dialog dialog) {
        super(dialog);
    }
}
