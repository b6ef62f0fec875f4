/*
 * Parcelable voucher that carries a Transaction, payer names, rates, overdue days and an end time
 * between Android components. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR calls that constructor.
 */
package com.belvelin.user.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordetro.blockchain.Transaction;

public class VoucherVO implements Parcelable {

    /**
     * Leaves comment at its empty-string default, whereas a parcel that carried a null comment
     * restores it as null.
     */
    public VoucherVO() {
    }

    public Transaction mTransaction;

    public String txPlatformID;//transactionId
    // 备注
    public String comment = "";

    public String instituteName;//资产收购商

    public double interestRate;//融资费率

    public double totalRate;//总利率

    public String originalPayerName;//原始付款人

    public int overdueDays;//逾期天数

    public String payerName; //付款人

    public long endTime; //完成时间

    protected VoucherVO(Parcel in) {
        // readSerializable returns a Serializable, so this cast needs the stored object to be a
        // Transaction or null. The read order below must stay in step with writeToParcel.
        mTransaction = (Transaction) in.readSerializable();
        txPlatformID = in.readString();
        comment = in.readString();
        instituteName = in.readString();
        interestRate = in.readDouble();
        totalRate = in.readDouble();
        originalPayerName = in.readString();
        overdueDays = in.readInt();
        payerName = in.readString();
        endTime = in.readLong();
    }

    public static final Creator<VoucherVO> CREATOR = new Creator<VoucherVO>() {
        @Override
        public VoucherVO createFromParcel(Parcel in) {
            return new VoucherVO(in);
        }

        @Override
        public VoucherVO[] newArray(int size) {
            return new VoucherVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mTransaction);
        dest.writeString(txPlatformID);
        dest.writeString(comment);
        dest.writeString(instituteName);
        dest.writeDouble(interestRate);
        dest.writeDouble(totalRate);
        dest.writeString(originalPayerName);
        dest.writeInt(overdueDays);
        dest.writeString(payerName);
        dest.writeLong(endTime);
    }


}
