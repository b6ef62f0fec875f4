/*
 * Carries the outcome of binding a customer: a result code, credit line, rate, interest factor
 * text, customer id and name, and a report URL. It implements Parcelable so it can be put into
 * Intents and Bundles.
 */
package com.belvelin.qxapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bind customer result
 */
public class BindCustomerResultVO implements Parcelable {
    public int result;
    /**
     * 授信额度
     */
    public double creditLine;
    /**
     * 利息
     */
    public double rate;
    /**
     * 利息系数
     */
    public String interestRate;
    public String customerId;
    public String customerName;
    public String reportUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor must read in exactly the
        // same order; adding a field means adding it at the same position in both places, or every
        // later value is read into the wrong field.
        dest.writeInt(this.result);
        dest.writeDouble(this.creditLine);
        dest.writeDouble(this.rate);
        dest.writeString(this.interestRate);
        dest.writeString(this.customerId);
        dest.writeString(this.customerName);
        dest.writeString(this.reportUrl);
    }

    public BindCustomerResultVO() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected BindCustomerResultVO(Parcel in) {
        this.result = in.readInt();
        this.creditLine = in.readDouble();
        this.rate = in.readDouble();
        this.interestRate = in.readString();
        this.customerId = in.readString();
        this.customerName = in.readString();
        this.reportUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BindCustomerResultVO> CREATOR = new Parcelable.Creator<BindCustomerResultVO>() {
        @Override
        public BindCustomerResultVO createFromParcel(Parcel source) {
            return new BindCustomerResultVO(source);
        }

        @Override
        public BindCustomerResultVO[] newArray(int size) {
            return new BindCustomerResultVO[size];
        }
    };
}
