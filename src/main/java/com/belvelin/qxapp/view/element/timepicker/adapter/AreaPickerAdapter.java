/*
 * Feeds a list of AreaVO entries to the wheel and shortens area names for display. Each row's
 * position serves as both its value and its index, so values run from 0 to count minus 1.
 */
package com.belvelin.qxapp.view.element.timepicker.adapter;

import com.belvelin.auth.vo.AreaVO;

import java.util.List;

public class AreaPickerAdapter extends WheelAdapter{


    List<AreaVO> data;


    public AreaPickerAdapter(List<AreaVO> data){
        this.data = data;
    }


    /**
     * Replaces the contents of the constructor's list in place, then has the attached wheel
     * recompute and redraw; the adapter must be attached first.
     */
    public void replaceData(List<AreaVO> endData){
        data.clear();
        data.addAll(endData);
        notifyChanged();
    }

    /**
     * Get the item count
     */
    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Get the item display text
     */
    @Override
    public String getItemText(int position) {
        // A null entry shows as an empty string. Names over four characters keep the first three
        // plus "...", while a four-character name is kept whole.
        AreaVO AreaVO = data.get(position);
        String text = "";
        if(AreaVO != null){
            text = AreaVO.getAreaName();
            if(text != null && text.length() > 4){
                text = text.substring(0,3)+"...";
            }
        }
        return text;
    }

    /**
     * Get the item value
     */
    @Override
    public int getValue(int position) {
        return position;
    }

    /**
     * start number
     */
    @Override
    public int getStartValue() {
        return 0;
    }

    /**
     * end number
     */
    @Override
    public int getEndValue() {
        return getCount() -1;
    }

    /**
     * interval
     */
    @Override
    public int getInterval() {
        return 1;
    }

    /**
     * get the index of from the value
     */
    @Override
    public int getIndexOfValue(int value) {
        return value;
    }

    /**
     * set start item
     */
    @Override
    public void setStartValue(int startValue) {

    }
}
