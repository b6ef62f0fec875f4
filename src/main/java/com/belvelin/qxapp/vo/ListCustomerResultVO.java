/*
 * Wraps one page of customer records, held in a PageVO of CustomersBean, and lets each record
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor form
 * a pair that must list the fields in the same order.
 */
package com.belvelin.qxapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvelin.common.vo.PageVO;

public class ListCustomerResultVO {

    public PageVO<CustomersBean> customers;

    public static class CustomersBean implements Parcelable {

        public String customerId;
        public String customerName;
        public String alias;
        public boolean bindStatus;
        public boolean admittedStatus;
        public boolean verifyStatus;
        public String adminName;
        public String adminPhoneTailNumber;

        /**
         * Android uses this creator to rebuild records from a Parcel; newArray only allocates an
         * array of nulls of the requested size.
         */
        public static final Parcelable.Creator<CustomersBean> CREATOR = new Parcelable.Creator<CustomersBean>() {
            @Override
            public CustomersBean createFromParcel(Parcel source) {
                return new CustomersBean(source);
            }

            @Override
            public CustomersBean[] newArray(int size) {
                return new CustomersBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.customerId);
            dest.writeString(this.customerName);
            dest.writeString(this.alias);
            // Booleans are written as one byte, 1 for true and 0 for false; the reader treats any
            // non-zero byte as true.
            dest.writeByte(this.bindStatus ? (byte) 1 : (byte) 0);
            dest.writeByte(this.admittedStatus ? (byte) 1 : (byte) 0);
            dest.writeByte(this.verifyStatus ? (byte) 1 : (byte) 0);
            dest.writeString(this.adminName);
            dest.writeString(this.adminPhoneTailNumber);
        }

        public CustomersBean() {
        }

        /**
         * Reads the eight fields back in the exact order writeToParcel wrote them; reordering
         * either side shifts every later value.
         */
        protected CustomersBean(Parcel in) {
            this.customerId = in.readString();
            this.customerName = in.readString();
            this.alias = in.readString();
            this.bindStatus = in.readByte() != 0;
            this.admittedStatus = in.readByte() != 0;
            this.verifyStatus = in.readByte() != 0;
            this.adminName = in.readString();
            this.adminPhoneTailNumber = in.readString();
        }
    }
}
