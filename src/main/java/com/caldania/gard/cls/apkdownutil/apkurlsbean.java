/*
 * Describes one downloadable app. Gson fills the private fields by name from JSON, and Parcelable
 * lets the bean travel in Intents and Bundles. writeToParcel and the Parcel constructor must
 * handle the fields in the same order; all other members only read the data back.
 */
package com.caldania.gard.cls.apkdownutil;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One downloadable app, read by Gson from JSON such as the `updateapp` parameter:
 * {"apktitlename":"..","filename":"icon link","versionCode":2,"textcontext":"..",
 * "apkurl":"apk link","packagename":"com.example"}.
 * havedown (installed) and clickhavedown (download tapped) are screen state.
 */
public class apkurlsbean implements Parcelable {
    private String apktitlename;
    private String filename;
    private int versionCode;
    private String textcontext;
    /**
     * Its last path segment becomes the downloaded file's name in MyDownloadManager.apkFile.
     */
    private String apkurl;
    /**
     * Matched against installed package names by MyDownUtils.detectApkHave.
     */
    private String packagename;
    /**
     * Public and not in the JSON example, so these two flags stay false unless the screen code
     * sets them.
     */
    public boolean havedown;
    public boolean clickhavedown;

    public apkurlsbean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one line on either side shifts every
     * later field.
     */
    protected apkurlsbean(Parcel in) {
        apktitlename = in.readString();
        filename = in.readString();
        versionCode = in.readInt();
        textcontext = in.readString();
        apkurl = in.readString();
        packagename = in.readString();
        // Each boolean travels as one byte, and any non-zero value reads back as true.
        havedown = in.readByte() != 0;
        clickhavedown = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apktitlename);
        dest.writeString(filename);
        dest.writeInt(versionCode);
        dest.writeString(textcontext);
        dest.writeString(apkurl);
        dest.writeString(packagename);
        dest.writeByte((byte) (havedown ? 1 : 0));
        dest.writeByte((byte) (clickhavedown ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    public static final Creator<apkurlsbean> CREATOR = new Creator<apkurlsbean>() {
        @Override
        public apkurlsbean createFromParcel(Parcel in) {
            return new apkurlsbean(in);
        }

        @Override
        public apkurlsbean[] newArray(int size) {
            // Used by the framework to create arrays when reading lists of beans.
            return new apkurlsbean[size];
        }
    };

    public String getApktitlename() {
        return apktitlename;
    }

    public String getFilename() {
        return filename;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getTextcontext() {
        return textcontext;
    }

    public String getApkurl() {
        return apkurl;
    }

    public String getPackagename() {
        return packagename;
    }
}
