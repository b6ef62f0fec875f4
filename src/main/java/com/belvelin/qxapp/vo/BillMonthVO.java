package com.belvelin.qxapp.vo;

import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.qxapp.parser.BillMonthParser;

/**
 * 月账单：一个月的收入和支出合计
 */
public class BillMonthVO extends EntityIdVO<BillMonthVO> {

    private static final long serialVersionUID = 6290391625829736217L;

    /**
     * 收入
     */
    private double income;

    /**
     * 支出
     */
    private double expenditure;

    public BillMonthVO() {
        super();
    }

    public BillMonthVO(String textsource) {
        super(textsource, new BillMonthParser());
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getExpenditure() {
        return expenditure;
    }

    public void setExpenditure(double expenditure) {
        this.expenditure = expenditure;
    }
}
