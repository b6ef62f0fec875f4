/*
 * Holds financing totals for one period (fee, interest, lending amount, total cost) with a
 * calendar date and month and year numbers, parsed by FinancingSummaryParser through the
 * EntityIdVO constructor. Only accessors are declared here, and totalCost is stored as given
 * rather than computed from fee and interest.
 */
package com.belvelin.qxapp.vo;

import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.qxapp.parser.FinancingSummaryParser;

public class FinancingSummaryVO extends EntityIdVO<FinancingSummaryVO> {

    /**
     * The month and year numbers are set on their own and are not derived from calendarDate.
     */
    private long calendarDate;
    private double fee;
    private double interestAmount;
    private double lendingAmount;
    private double totalCost;
    private int monthNum;
    private int yearNum;

    public FinancingSummaryVO() {
        super();
    }

    /**
     * Parsing is done by the base class with the parser for this type.
     */
    public FinancingSummaryVO(String textsource) {

        super(textsource, new FinancingSummaryParser());
    }


    public long getCalendarDate() {
        return calendarDate;
    }

    public void setCalendarDate(long calendarDate) {
        this.calendarDate = calendarDate;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(double interestAmount) {
        this.interestAmount = interestAmount;
    }

    public double getLendingAmount() {
        return lendingAmount;
    }

    public void setLendingAmount(double lendingAmount) {
        this.lendingAmount = lendingAmount;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public int getYearNum() {
        return yearNum;
    }

    public void setYearNum(int yearNum) {
        this.yearNum = yearNum;
    }

    private static final long serialVersionUID = -5209925834638036927L;


}
