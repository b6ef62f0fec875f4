package com.belvelin.common.element.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvelin.common.AppResources;

import java.util.List;

/**
 * 标题栏右侧更多菜单的列表项：图标加菜单文字
 */
public class TitleMenuItemAdapter extends ArrayAdapter<TitleMenuItem> {

    public TitleMenuItemAdapter(Context context, List<TitleMenuItem> menuItems) {
        super(context, 0, menuItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.title_menu_item, parent, false);
        }
        TitleMenuItem item = getItem(position);
        TextView iconView = (TextView) convertView.findViewById(AppResources.IdRes.button_icon);
        TextView textView = (TextView) convertView.findViewById(AppResources.IdRes.button_text);

        // 图标文字优先，其次图标资源
        if (item.getIconText() != null && !item.getIconText().equals("")) {
            iconView.setText(item.getIconText());
            iconView.setBackgroundResource(0);
        } else {
            iconView.setText("");
            iconView.setBackgroundResource(item.getIconResId());
        }
        textView.setText(item.getMenuText());
        return convertView;
    }
}
