package com.belvelin.network;

import android.app.Dialog;

/**
 * RequestCallback that closes the given loading dialog when the request ends.
 */
public class TypedCallback<T> extends RequestCallback<T> {

    public TypedCallback(Dialog dialog) {
        super(dialog);
    }
}
