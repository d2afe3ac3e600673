/* Stand-in for Tencent Bugly's upgrade settings (see com.tencent.bugly.Bugly): plain fields; no upgrade is checked. */
package com.tencent.bugly.beta;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static long upgradeCheckPeriod;
    public static int largeIconId;
    public static int smallIconId;
    public static File storageDir;
    public static boolean showInterruptedStrategy;
    public static boolean canShowApkInfo;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();

    public static void installTinker() {
    }
}
