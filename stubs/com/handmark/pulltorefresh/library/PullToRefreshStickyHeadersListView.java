/*
 * Stand-in for PullToRefreshStickyHeadersListView, which the pull-to-refresh 2.1.1 library
 * (com.handmark.pulltorefresh.library) does not ship: its PullToRefreshBase around a
 * StickyListHeadersListView (stickylistheaders 2.7.0). A pull starts when the list shows its first
 * row from the top, or its last row to the bottom, or is empty.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PullToRefreshStickyHeadersListView extends PullToRefreshBase<StickyListHeadersListView> {

    public PullToRefreshStickyHeadersListView(Context context) {
        super(context);
    }

    public PullToRefreshStickyHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected StickyListHeadersListView createRefreshableView(Context context, AttributeSet attrs) {
        return new StickyListHeadersListView(context, attrs);
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** The view is shown while the list has no rows, and hidden otherwise. */
    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        StickyListHeadersListView list = getRefreshableView();
        ListView wrappedList = list.getWrappedList();
        if (list.getCount() == 0) {
            return true;
        }
        if (list.getFirstVisiblePosition() == 0) {
            View firstChild = list.getListChildAt(0);
            return firstChild != null && firstChild.getTop() >= wrappedList.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        StickyListHeadersListView list = getRefreshableView();
        ListView wrappedList = list.getWrappedList();
        int count = list.getCount();
        if (count == 0) {
            return true;
        }
        if (list.getLastVisiblePosition() >= count - 1) {
            View lastChild = list.getListChildAt(list.getListChildCount() - 1);
            return lastChild != null
                    && lastChild.getBottom() <= wrappedList.getHeight() - wrappedList.getPaddingBottom();
        }
        return false;
    }
}
