/*
 * Lists areas as name-only rows and hands a tapped area back to the hosting AreaCityActivity
 * through onAreaSelected. updateDataProvider swaps in a whole list and triggers a redraw. getView
 * reuses recycled rows through a holder kept in the view tag, and on each call it rebinds both the
 * name and a fresh click listener.
 */
package com.belvelin.auth.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvelin.auth.AuthResources;
import com.belvelin.auth.view.AreaCityActivity;
import com.belvelin.auth.vo.AreaVO;

import java.util.List;

public class BankAreaCityAdapter extends BaseAdapter {

    private final AreaCityActivity mContext;
    private List<AreaVO> dataProvider;
    private LayoutInflater mInflater;

    public BankAreaCityAdapter(AreaCityActivity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller show only
     * after another notify; passing null makes the list show no rows.
     */
    public void updateDataProvider(List<AreaVO> dataProvider) {
        this.dataProvider = dataProvider;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataProvider == null ? 0 : dataProvider.size();
    }

    @Override
    public Object getItem(int position) {
        return dataProvider.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder = null;
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // without adding the row twice; the tag-held holder spares findViewById on recycled rows.
        if (convertView == null) {
            holder = new AreaViewHolder();
            convertView = mInflater.inflate(AuthResources.layout.city_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(AuthResources.id.text_name);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }

        AreaVO areaVO = dataProvider.get(position);
        // A new listener is set on every bind because a recycled row may have shown a different
        // area before.
        convertView.setOnClickListener(new AreaClickListener(areaVO));
        holder.nameView.setText(areaVO.getAreaName());

        return convertView;
    }

    class AreaViewHolder {
        TextView nameView;
        int position;
    }

    class AreaClickListener implements View.OnClickListener {

        private AreaVO area;

        public AreaClickListener(AreaVO areaVO) {
            this.area = areaVO;
        }

        @Override
        public void onClick(View v) {
            mContext.onAreaSelected(area);
        }
    }

}
