/*
 * A single-wheel picker over bank card items. onInit builds one adapter over the list mList and
 * finds the wheel. setDefaultValues refills that same list in place and then attaches the adapter.
 * setDefaultValueIndex moves the wheel to the first item whose bank name matches. Call
 * setDefaultValues first: selection does nothing while mList is empty.
 */
package com.belvelin.qxapp.view.element.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import com.belvelin.cashier.vo.BaseBankCardVO;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.element.timepicker.adapter.BankCardPickerAdapter;
import com.belvelin.qxapp.view.element.timepicker.base.BaseLayout;
import com.belvelin.qxapp.vo.BankAccountInfoVO;

import java.util.ArrayList;
import java.util.List;

public class BankCardPicker<T extends BaseBankCardVO<?>> extends BaseLayout {
    private WheelView wheelView;
    /**
     * Created once in initViews and afterwards only cleared and refilled, never reassigned.
     */
    private List<T> mList;
    private BankCardPickerAdapter<T> bankCardAdapter;

    public BankCardPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BankCardPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankCardPicker(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bank_select_wheel_view;
    }

    //获取当前选中的index
    public int getCurrentValue(){
        return wheelView.getCurrentValue();
    }

    @Override
    protected void onInit() {
        initViews();
    }

    private void initViews(){
        if(mList == null){
            mList = new ArrayList<>();
        }
        // The adapter is built once over mList; setDefaultValues later changes mList's contents
        // and reattaches this same adapter.
        bankCardAdapter = new BankCardPickerAdapter<>(mList, getContext());

        wheelView = (WheelView) findViewById(R.id.bank_view);
    }

    /**
     * Does nothing when the info is null or no cards are loaded; otherwise it matches on bank
     * name.
     */
    public void setDefaultValueIndex(BankAccountInfoVO bankAccountInfo){
        if (null != bankAccountInfo && mList != null && mList.size() > 0) {
            wheelView.setCurrentValue(findBankIndex(mList, bankAccountInfo.getBankName()));
        }
    }

    /**
     * Compares code against each item's bank name and returns the first match. Null items and null
     * names are skipped, and a null code or no match gives 0. For example, items with names null
     * and "X" and a code of "X" give 1.
     */
    private int findBankIndex(List<T> list, String code){
        if(code == null){
            return 0;
        }

        for(int i = 0; i < list.size(); i++) {
            if(list.get(i) == null) {

                continue;
            }

            String itemCode = list.get(i).getBankName();
            if(itemCode == null) {

                continue;
            } else if(itemCode.equals(code)) {

                return i;
            }
        }

        return 0;
    }

    /**
     * Requires onInit to have run, because it uses mList and wheelView. A null proList throws in
     * addAll.
     */
    public void setDefaultValues(List<T> proList){
        mList.clear();
        mList.addAll(proList);
        wheelView.setAdapter(bankCardAdapter);
    }


}
