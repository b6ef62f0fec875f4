/*
 * Adds a selected flag, false by default, to an EntityIdVO of type T; the JSON constructor
 * forwards the text and a caller-supplied Parser of T to the base constructor.
 */
package com.belvelin.qxapp.vo;

import com.belvelin.common.parser.Parser;
import com.belvelin.common.vo.EntityIdVO;

/**
 * 筛选条件标志VO
 */
public class SelectedItemTipVO<T> extends EntityIdVO<T> {

    private static final long serialVersionUID = -1962563621336705795L;

    /**
     * 是否是选中状态
     */
    private boolean isSelected;

    public SelectedItemTipVO() {
    }

    public SelectedItemTipVO(String json, Parser<T> converter){
        super(json, converter);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
