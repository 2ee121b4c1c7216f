/*
 * Parcelable holder of a head image URL and a nickname, so the pair can be passed between Android
 * components inside a Parcel.
 */
package com.solrano.gxs.entity.card;

import android.os.Parcel;
import android.os.Parcelable;

public class WechatEntity implements Parcelable{
    public String headImgUrl;
    public String nickName;

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray only allocates, leaving
     * each slot null.
     */
    public static final Creator<WechatEntity> CREATOR = new Creator<WechatEntity>() {
        @Override
        public WechatEntity createFromParcel(Parcel in) {
            return new WechatEntity(in);
        }

        @Override
        public WechatEntity[] newArray(int size) {
            return new WechatEntity[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them; reordering either side would
     * swap the image URL and nickname.
     */
    protected WechatEntity(Parcel in) {
        headImgUrl = in.readString();
        nickName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headImgUrl);
        dest.writeString(nickName);
    }
}
