/*
 * Parcelable pair of two strings, mtext and mvalue, with plain getters and setters. writeToParcel
 * writes mtext then mvalue, and the Parcel constructor reads them back in that same order, so the
 * two must change together. CREATOR lets Android rebuild instances and arrays from a Parcel.
 */
package com.caldania.gard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 8部图bean
 */

public class mSqlBean implements Parcelable{

    private String mtext;
    private String mvalue;
    public String getMvalue() {
        return mvalue;
    }

    public void setMvalue(String mvalue) {
        this.mvalue = mvalue;
    }


    public String getMtext() {
        return mtext;
    }

    public void setMtext(String mtext) {
        this.mtext = mtext;
    }



    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mtext);
        dest.writeString(mvalue);
    }
    public mSqlBean() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; reading in another order would swap
     * text and value.
     */
    protected mSqlBean(Parcel in) {
        this.mtext =in.readString();
        this.mvalue =in.readString();
    }
    public static final Creator<mSqlBean> CREATOR = new Creator<mSqlBean>() {
        @Override
        public mSqlBean createFromParcel(Parcel source) {
            return new mSqlBean(source);
        }

        @Override
        public mSqlBean[] newArray(int size) {
            return new mSqlBean[size];
        }
    };

}
