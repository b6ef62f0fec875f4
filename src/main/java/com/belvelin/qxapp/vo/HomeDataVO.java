/*
 * Carries the figures for one home screen: five monetary amounts as doubles, two counts as ints
 * and a list of HomeContractVO entries. It is filled either field by field through the setters or
 * by passing JSON text to the second constructor, which hands the text together with a
 * HomeDataParser to the EntityIdVO base constructor.
 */
package com.belvelin.qxapp.vo;

import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.qxapp.parser.HomeDataParser;

import java.util.List;

/**
 * 首页展示数据VO
 */
public class HomeDataVO extends EntityIdVO<HomeDataVO> {
    private static final long serialVersionUID = 2520256997177320526L;
    private double arrivedToday;
    private double needRepayAmount;
    private double canApplyAmount;
    private double overdueFees;
    private double feesBalance;
    private int canApplyCount;
    private int needRepayCount;
    private List<HomeContractVO> contractList;

    /**
     * Leaves every amount and count at zero and contractList null, so callers reading the list
     * must handle null until setContractList runs.
     */
    public HomeDataVO() {
    }

    /**
     * A new HomeDataParser is created on each call; how the JSON maps onto the fields is decided
     * by that parser and the base constructor.
     */
    public HomeDataVO(String json) {
        super(json, new HomeDataParser());
    }

    public double getArrivedToday() {
        return arrivedToday;
    }

    public void setArrivedToday(double arrivedToday) {
        this.arrivedToday = arrivedToday;
    }

    public double getNeedRepayAmount() {
        return needRepayAmount;
    }

    public void setNeedRepayAmount(double needRepayAmount) {
        this.needRepayAmount = needRepayAmount;
    }

    public double getCanApplyAmount() {
        return canApplyAmount;
    }

    public void setCanApplyAmount(double canApplyAmount) {
        this.canApplyAmount = canApplyAmount;
    }

    public double getOverdueFees() {
        return overdueFees;
    }

    public void setOverdueFees(double overdueFees) {
        this.overdueFees = overdueFees;
    }

    public double getFeesBalance() {
        return feesBalance;
    }

    public void setFeesBalance(double feesBalance) {
        this.feesBalance = feesBalance;
    }

    public int getCanApplyCount() {
        return canApplyCount;
    }

    public void setCanApplyCount(int canApplyCount) {
        this.canApplyCount = canApplyCount;
    }

    public int getNeedRepayCount() {
        return needRepayCount;
    }

    public void setNeedRepayCount(int needRepayCount) {
        this.needRepayCount = needRepayCount;
    }

    public List<HomeContractVO> getContractList() {
        return contractList;
    }

    public void setContractList(List<HomeContractVO> contractList) {
        this.contractList = contractList;
    }
}
