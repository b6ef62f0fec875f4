package com.belvelin.network;

import android.app.Dialog;

/**
 * RequestCallback that closes the given loading dialog when the request ends; the payload is a JSON
 * array, delivered as the List its caller types it as (LoanSubmitController's List<TransactionVO>).
 */
public class TypedCallback<T> extends RequestCallback<T> implements ListCallback<T> {

    public TypedCallback(Dialog dialog) {
        super(dialog);
    }
}
