/*
 * Stand-in for Walle (com.meituan.android.walle.WalleChannelReader): the real one reads the
 * channel name that the packaging step writes into the APK's signing block. Here the app is not
 * packaged that way and carries no channel, so the answer is null, as the real reader gives for an
 * APK without one.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
