/*
 * Base list adapter for items that carry a selected flag. It exposes the caller's list by
 * reference, and its add and remove change the list under a lock and then refresh the view. A
 * check-all button and the inherited onItemCheckedChangeListener both report through a shared
 * path: it reads the row position from the view's tag and hands the whole list to the registered
 * OnItemSelectedListener. Subclasses must supply getView.
 */
package com.belvelin.qxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.belvelin.common.element.iconfont.IconFontSelectorTextView;
import com.belvelin.qxapp.vo.SelectedItemTipVO;

import java.util.ArrayList;
import java.util.List;

// 支持选择提示的适配器
public abstract class SelectedItemTipAdapter<T extends SelectedItemTipVO<?>> extends BaseAdapter {

    /**
     * 添加动态列表同步锁
     */
    private final Object mLock = new Object();
    protected List<T> mDataList;
    private OnItemSelectedListener onItemSelectedListener;
    protected Context mContext;
    protected LayoutInflater inflater;
    /** 选中数据列表 **/
    private List<SelectedItemTipVO<?>> mSelectedDataList = new ArrayList<SelectedItemTipVO<?>>();
    protected IconFontSelectorTextView checkAllButton;

    public SelectedItemTipAdapter(Context context, List<T> dataList) {
        mContext = context;
        // The caller's list is kept by reference, so changes made through add, remove or the
        // check-all button are seen by anyone else holding it.
        mDataList = dataList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return  mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift after add or remove and do not identify an item.
        return position;
    }

    /** 添加数据 **/
    public void add(T object) {
        // Only the list change is inside the lock; notifyDataSetChanged runs after the lock is
        // released.
        synchronized (mLock) {
            mDataList.add(object);
        }
        notifyDataSetChanged();
    }

    public void remove(T object) {
        synchronized (mLock) {
            mDataList.remove(object);
        }
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void resetSelectedData() {
        mSelectedDataList.clear();
    }

    /** list item点击选中监听 **/
    protected OnItemCheckedChangeListener<T> onItemCheckedChangeListener =
            new OnItemCheckedChangeListener<T>() {
        @Override
        public void onItemCheckedChange(View view, boolean checked) {
            // A view without a tag is reported as position 0, which includes the check-all button
            // unless it was given a tag.
            int position = 0;
            if (view.getTag() != null) {
                position = (Integer)view.getTag();
            }
            // With no registered listener, the change is not reported anywhere.
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(view, checked, position, mDataList);
            }
        }
    };

    /** 设置全选按钮 **/
    public void setCheckAllButton(final IconFontSelectorTextView checkAllButton) {
        this.checkAllButton = checkAllButton;
        this.checkAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item takes the button's checked state as read at click time. The listener
                // then gets the button itself as the view, and the adapter redraws all rows.
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setSelected(checkAllButton.isChecked());
                }
                onItemCheckedChangeListener.onItemCheckedChange(checkAllButton,
                        checkAllButton.isChecked());
                notifyDataSetChanged();
            }
        });
    }

    // list item 选中监听
    public interface OnItemCheckedChangeListener<T> {
        // 监听点击
        public void onItemCheckedChange(View view, boolean checked);
    }

    // list item选中监听
    public interface OnItemSelectedListener<T> {
        // 监听选中
        public void onItemSelected(View view, boolean checked, int position,List<T> dataList);
    }
}
