/*
 * Stand-in for MuPDF's document view (com.artifex.mupdfdemo.MuPDFReaderView): a vertical list of
 * the pages its adapter gives.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.widget.ListView;

public class MuPDFReaderView extends ListView {

    public MuPDFReaderView(Context context) {
        super(context);
    }

    /**
     * Scrolls to the page at index, counted from 0.
     */
    public void setDisplayedViewIndex(int index) {
        setSelection(index);
    }
}
