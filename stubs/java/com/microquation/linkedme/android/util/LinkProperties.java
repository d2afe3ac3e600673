/*
 * Stand-in for the LinkedME deep-link SDK: the properties of the link that opened the app, handed
 * to the handling screen as the intent's "lmLinkProperties" extra. Its control parameters are the
 * key/value pairs set on the link.
 */
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LinkProperties implements Parcelable {
    private final HashMap<String, String> controlParams = new HashMap<>();

    public LinkProperties() {
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(controlParams.size());
        for (String key : controlParams.keySet()) {
            dest.writeString(key);
            dest.writeString(controlParams.get(key));
        }
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel in) {
            LinkProperties properties = new LinkProperties();
            for (int i = in.readInt(); i > 0; i--) {
                properties.addControlParameter(in.readString(), in.readString());
            }
            return properties;
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };
}
