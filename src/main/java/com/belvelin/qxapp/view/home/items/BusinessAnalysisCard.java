/*
 * Inflates its card layout into itself and does nothing more: no data is loaded and no listener or
 * receiver is set; the one-argument constructor forwards to the two-argument one.
 */
package com.belvelin.qxapp.view.home.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvelin.qxapp.R;

public class BusinessAnalysisCard extends LinearLayout {

    private Context mContext;

    public BusinessAnalysisCard(Context context) {
        this(context, null);
    }

    public BusinessAnalysisCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.home_card_business_analysis, this, true);

        mContext = context;
    }

}
