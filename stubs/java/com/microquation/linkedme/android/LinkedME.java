/*
 * Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android.LinkedME): the real
 * one asks its maker's server which link opened the app and then starts the app's handling screen
 * with the link's LinkProperties. This one reaches no server, so no link is ever handed on.
 */
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME instance;

    public static synchronized LinkedME getInstance(Context context) {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    public LinkedME setDebug() {
        return this;
    }
}
