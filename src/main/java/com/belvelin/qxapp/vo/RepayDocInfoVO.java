/*
 * Models one repayment record: loan dates as longs, principal, interest, fee and overdue amounts,
 * and the loan document id and number. Static helpers turn JSON text into one record or a list,
 * using fastjson for the parsing and org.json only to pull out a nested value by key. The class is
 * also a Parcelable, whose write and read sides follow one fixed field order, and a DocumentInfo
 * whose id is the loan document id and whose amount is the sum of the outstanding balances.
 */
package com.belvelin.qxapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.alibaba.fastjson.JSON;
import com.belvelin.cashier.controller.DocumentInfo;
import com.belvelin.common.vo.QXBaseVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 获取还款记录详情
*/
public class RepayDocInfoVO extends QXBaseVO implements Parcelable, DocumentInfo {

    public long lendingDate;
    public double overdueInterest;
    public double amount;
    public double paidInterest;
    public double overdueFee;
    public long arDueDate;
    public boolean isSeller;
    public double interestBalance;
    public double paidFee;
    public double feeBalance;
    public boolean isRepaymenting;
    public double lendingAmount;
    public int overDueDays;
    public String loanDocumentId;
    public double paidPrincipal;
    public long loanDueDate;
    public double principalBalance;
    public String loanDocumentNo;

    public static RepayDocInfoVO objectFromData(String str) {

        return JSON.parseObject(str, RepayDocInfoVO.class);
    }

    /**
     * Parses str as a JSON object, takes the text stored under key and parses that with fastjson;
     * a malformed outer object or a missing key raises the org.json JSONException, which is
     * printed and turned into a null result. Errors thrown by fastjson itself are a different
     * exception type and are not caught here.
     */
    public static RepayDocInfoVO objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return JSON.parseObject(jsonObject.getString(key), RepayDocInfoVO.class);
        }
        catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    public static List<RepayDocInfoVO> arrayRepayDocInfoVOFromData(String str) {

        return JSON.parseArray(str, RepayDocInfoVO.class);
    }

    /**
     * Same lookup as the keyed objectFromData, but a JSONException yields an empty ArrayList
     * instead of null.
     */
    public static List<RepayDocInfoVO> arrayRepayDocInfoVOFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return JSON.parseArray(jsonObject.getString(key), RepayDocInfoVO.class);
        }
        catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lendingDate);
        dest.writeDouble(this.overdueInterest);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.paidInterest);
        dest.writeDouble(this.overdueFee);
        dest.writeLong(this.arDueDate);
        dest.writeByte(this.isSeller ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.interestBalance);
        dest.writeDouble(this.paidFee);
        dest.writeDouble(this.feeBalance);
        dest.writeByte(this.isRepaymenting ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.lendingAmount);
        dest.writeInt(this.overDueDays);
        dest.writeString(this.loanDocumentId);
        dest.writeDouble(this.paidPrincipal);
        dest.writeLong(this.loanDueDate);
        dest.writeDouble(this.principalBalance);
        dest.writeString(this.loanDocumentNo);
    }

    public RepayDocInfoVO() {
    }

    protected RepayDocInfoVO(Parcel in) {
        this.lendingDate = in.readLong();
        this.overdueInterest = in.readDouble();
        this.amount = in.readDouble();
        this.paidInterest = in.readDouble();
        this.overdueFee = in.readDouble();
        this.arDueDate = in.readLong();
        this.isSeller = in.readByte() != 0;
        this.interestBalance = in.readDouble();
        this.paidFee = in.readDouble();
        this.feeBalance = in.readDouble();
        this.isRepaymenting = in.readByte() != 0;
        this.lendingAmount = in.readDouble();
        this.overDueDays = in.readInt();
        this.loanDocumentId = in.readString();
        this.paidPrincipal = in.readDouble();
        this.loanDueDate = in.readLong();
        this.principalBalance = in.readDouble();
        this.loanDocumentNo = in.readString();
    }

    public static final Parcelable.Creator<RepayDocInfoVO> CREATOR = new Parcelable.Creator<RepayDocInfoVO>() {
        @Override
        public RepayDocInfoVO createFromParcel(Parcel source) {
            return new RepayDocInfoVO(source);
        }

        @Override
        public RepayDocInfoVO[] newArray(int size) {
            return new RepayDocInfoVO[size];
        }
    };

    @Override
    public String getDocId() {
        return loanDocumentId;
    }

    /**
     * Sums the five outstanding parts; paid amounts and lendingAmount are left out. Example:
     * principal 1000, fee 10, interest 20, overdue fee 5 and overdue interest 2 give 1037.
     */
    @Override
    public double getDocAmount() {
        return principalBalance + feeBalance + interestBalance + overdueFee + overdueInterest;
    }
}
