package com.belvelin.qxapp.view.common;

/**
 * 主页标签页选中监听，QXAppActivity 切换标签时通知每一个标签页
 */
public interface SelectionListener {

    /**
     * @param isSelected 当前标签页是否为选中的标签页
     */
    void onSelectedChanged(boolean isSelected);
}
