/*
 * Stand-in for MuPDF's page adapter (com.artifex.mupdfdemo.MuPDFPageAdapter): one view per page of
 * the document, each a plain placeholder of A4 proportions showing "page / pages".
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MuPDFPageAdapter extends BaseAdapter {

    private final Context context;
    private final MuPDFCore core;

    public MuPDFPageAdapter(Context context, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView pageView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        pageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width * 297 / 210));
        pageView.setGravity(Gravity.CENTER);
        pageView.setBackgroundColor(Color.WHITE);
        pageView.setTextColor(Color.GRAY);
        pageView.setText((position + 1) + " / " + getCount());
        return pageView;
    }
}
