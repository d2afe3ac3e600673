/*
 * Stand-in for Tencent Bugly's crash reporting and upgrade service, which only talks to its maker's servers. The
 * served crashreport_upgrade AAR cannot run here: Beta.installTinker needs the Tinker hot-fix library, which the
 * registry does not serve. It reports nothing and keeps nothing.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
    }
}
