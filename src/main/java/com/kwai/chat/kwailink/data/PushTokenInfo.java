/*
 * Carries a push token across processes as a Parcelable: writeToParcel writes type, token and the
 * flag in that order, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A push service token of this device: the push type, the token, and whether it is pass-through. */
public class PushTokenInfo implements Parcelable {
    public int type;
    public String token;
    public boolean isPassthrough;

    public PushTokenInfo(int type, String token, boolean isPassthrough) {
        this.type = type;
        this.token = token;
        this.isPassthrough = isPassthrough;
    }

    protected PushTokenInfo(Parcel in) {
        type = in.readInt();
        token = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        isPassthrough = in.readByte() != 0;
    }

    public static final Creator<PushTokenInfo> CREATOR = new Creator<PushTokenInfo>() {
        @Override
        public PushTokenInfo createFromParcel(Parcel in) {
            return new PushTokenInfo(in);
        }

        @Override
        public PushTokenInfo[] newArray(int size) {
            return new PushTokenInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(token);
        dest.writeByte((byte) (isPassthrough ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
