/*
 * Feeds a list of bank card objects to the wheel, with each row's position serving as both its
 * value and its index. A card flagged as new shows a fixed string resource, looked up through the
 * supplied Context. Every other card shows the result of CommonUtil.getBankName followed by
 * CommonUtil.getBankAcctTail's result in brackets.
 */
package com.belvelin.qxapp.view.element.timepicker.adapter;

import android.content.Context;

import com.belvelin.cashier.vo.BaseBankCardVO;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.R;

import java.util.List;

public class BankCardPickerAdapter<T extends BaseBankCardVO<?>> extends WheelAdapter {

    List<T> data;

    Context mContext;

    public BankCardPickerAdapter(List<T> data, Context ctx){
        this.data = data;
        mContext = ctx;
    }


    /**
     * Changes the constructor's list in place, then refreshes the attached wheel, so the adapter
     * must be attached before this call.
     */
    public void replaceData(List<T> endData){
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

        // data.get throws for a position outside the list. The card number is read even for a
        // new-card entry, where it goes unused.
        T bankAccountInfoVO = data.get(position);
        String bankAcctId = bankAccountInfoVO.getBankCardNo();
        String text;

        if(bankAccountInfoVO.isNewBankCard()) {//新绑定一张卡
            text = mContext.getResources().getString(R.string.transfer_funds_with_new_account);

        }else{
            String tailBankAcctId = CommonUtil.getBankAcctTail(bankAcctId);
            String bankType = CommonUtil.getBankName(bankAccountInfoVO.getBankName());

            text = bankType + "(" + tailBankAcctId + ")";
            // Labels longer than 18 characters are cut to 17 plus "...": an 18-character label
            // stays whole, and a 25-character one becomes 20 characters.
            if(text != null && text.length() > 18){
                text = text.substring(0,17)+"...";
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
        // For an empty list this returns -1, matching the position-equals-value mapping used
        // throughout.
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
