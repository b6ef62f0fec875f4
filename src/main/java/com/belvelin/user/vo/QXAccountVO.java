/*
 * Parcelable pair of customerName and pkey that can be passed between Android components.
 * writeToParcel and createFromParcel must keep the same order, name first, or the two strings swap
 * on the receiving side.
 */
package com.belvelin.user.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class QXAccountVO implements Parcelable {
    public String customerName;
    public String pkey;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(customerName);
        parcel.writeString(pkey);
    }

    public static final Creator<QXAccountVO> CREATOR = new Creator<QXAccountVO>() {
        @Override
        public QXAccountVO createFromParcel(Parcel parcel) {
            QXAccountVO vo = new QXAccountVO();
            vo.customerName = parcel.readString();
            vo.pkey = parcel.readString();
            return vo;
        }

        @Override
        public QXAccountVO[] newArray(int i) {
            return new QXAccountVO[i];
        }
    };
}
