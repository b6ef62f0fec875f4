/*
 * Four-tab bottom navigation bar whose tabs come from one layout and are tracked in parallel
 * arrays indexed 0 to 3. Each tab view carries its index as a tag, so one shared click handler
 * routes taps to selectItem. selectItem swaps the old and new tab between outline and filled
 * icon-font drawables, toggles their text selection state and reports the new index to the
 * optional listener.
 */
package com.belvelin.qxapp.view.element;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.common.element.IconFontDrawable;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.listener.ValueCallback;

public class BottomNavBar extends LinearLayout {
    private Context context;
    // 四个模块得view控件
    private View[] itemViews = new View[4];
    // 四个模块的图标
    private ImageView[] itemIcons = new ImageView[4];
    // 四个模块的文字
    private TextView[] itemTexts = new TextView[4];
    // 选中的界面index
    private int selectedIndex = 0;
    /**
     * Number of tabs; every per-tab array here must have this many entries, in the same tab order.
     */
    private final static int tabCount = 4;

    // 选中图标资源
    private final int[] selectedIconResIds = new int[] {
            R.string.icon_home_filled,
            R.string.icon_xingzhangben_full,
            R.string.icon_xingxuetang_full,
            R.string.icon_myqx_filled
    };
    // 非选中图标资源
    private final int[] unselectedIconResIds = new int[] {
            R.string.icon_home_outline,
            R.string.icon_xingzhangben_empty,
            R.string.icon_xingxuetang_empty,
            R.string.icon_myqx_outline
    };
    // 图标宽高比
    private final float[] iconRatios = new float[] {1.099f, 0.923f, 1.205f, 0.918f};

    // item点击事件处理
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // The tag was stored as an Integer in init and unboxes back to the tab index; a tap on
            // the current tab does nothing, so the listener fires only on a change.
            int index = (int) v.getTag();
            if (index != selectedIndex) selectItem(index);
        }
    };

    /**
     * Receives the newly selected tab index from selectItem; may stay null.
     */
    private ValueCallback itemClickListener;

    /**
     * 构造函数
     */
    public BottomNavBar(Context context) {
        super(context);
        init(context);
    }

    public BottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressWarnings("ResourceType")
    private void init(Context context) {
        this.context = context;
        // 加载布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout's children directly to this bar, so the findViewById calls below
        // find them.
        inflater.inflate(R.layout.bottom_navbar, this, true);
        // 四个模块的view控件
        itemViews[0] = findViewById(R.id.qx_home_item);
        itemViews[1] = findViewById(R.id.qx_record_item);
        itemViews[2] = findViewById(R.id.qx_chat_item);
        itemViews[3] = findViewById(R.id.qx_profile_item);
        // 四个模块的图标ImageView控件
        itemIcons[0] = (ImageView) findViewById(R.id.qx_home_img);
        itemIcons[1] = (ImageView) findViewById(R.id.qx_record_img);
        itemIcons[2] = (ImageView) findViewById(R.id.qx_chat_img);
        itemIcons[3] = (ImageView) findViewById(R.id.qx_profile_img);
        // 四个模块的文字TextView控件
        itemTexts[0] = (TextView) findViewById(R.id.qx_home_text);
        itemTexts[1] = (TextView) findViewById(R.id.qx_record_text);
        itemTexts[2] = (TextView) findViewById(R.id.qx_chat_text);
        itemTexts[3] = (TextView) findViewById(R.id.qx_profile_text);

        // 设置事件监听
        for (int i = 0; i < tabCount; i++) {
            itemViews[i].setTag(i);
            itemViews[i].setOnClickListener(itemClickHandler);
            // Every tab, including the initial selectedIndex 0, starts with its outline icon;
            // nothing is highlighted until selectItem is called.
            updateItemIcon(i, false);
        }
    }

    /**
     * 选择某个界面
     */
    public void selectItem(int newSelectedIndex) {
        // The old tab is cleared before the new one is drawn, so calling this with the current
        // index still leaves that tab highlighted; an index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        updateItemIcon(selectedIndex, false);
        updateItemIcon(newSelectedIndex, true);
        itemTexts[selectedIndex].setSelected(false);
        itemTexts[newSelectedIndex].setSelected(true);
        selectedIndex = newSelectedIndex;
        // The listener is notified even when selectItem is called from code rather than from a
        // tap.
        if (itemClickListener != null) itemClickListener.onResult(selectedIndex);
    }

    /**
     * 切换底部item的listener
     */
    public void setItemClickListener(ValueCallback listener) {
        itemClickListener = listener;
    }

    // 创建图标Drawable
    private Drawable createIconDrawable(int iconResId, float ratio, int iconColor) {
        int size = 20;
        // Height is fixed at 20 and width follows the tab's ratio, rounded: for ratio 1.099 the
        // width is round(21.98) = 22, and for 0.923 it is round(18.46) = 18.
        return new IconFontDrawable.Builder(context, iconResId)
                .setHeight(size)
                .setWidth(Math.round(size * ratio))
                .setColor(iconColor)
                .build();
    }

    /**
     * 更新某个view的Icon
     *
     * @param position 模块的index
     * @param selected 是否选中
     */
    private void updateItemIcon(int position, boolean selected) {
        // Selected tabs use the filled glyph in the navigation blue color resource; unselected
        // ones use the outline glyph in a fixed hex color.
        if (selected) {
            itemIcons[position].setImageDrawable(createIconDrawable(
                    selectedIconResIds[position],
                    iconRatios[position],
                    ContextCompat.getColor(context, R.color.navigation_color_blue)));
        } else {
            itemIcons[position].setImageDrawable(createIconDrawable(
                    unselectedIconResIds[position],
                    iconRatios[position],
                    Color.parseColor("#647d93")));
        }
    }
}
