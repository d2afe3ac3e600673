/*
 * Stand-in for the XG push SDK (com.tencent.android.tpush.XGPushManager): the real one registers
 * the device with its maker's push servers. This one reaches no server and keeps nothing, so no
 * push message ever arrives.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context, String account) {
    }

    public static void unregisterPush(Context context) {
    }

    public static void onActivityStoped(Activity activity) {
    }
}
