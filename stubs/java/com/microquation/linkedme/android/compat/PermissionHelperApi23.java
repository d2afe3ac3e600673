/*
 * Small replacement of a LinkedME SDK helper that the tree's PermissionHelper calls from API 23:
 * app-op and permission checks, answered in PermissionHelper's codes (0 allowed, 1 denied,
 * 3 unknown), which are AppOpsManager's MODE_ALLOWED, MODE_IGNORED and MODE_DEFAULT.
 */
package com.microquation.linkedme.android.compat;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;

@TargetApi(23)
final class PermissionHelperApi23 {

    static int checkOpMode(Context context, String op, int uid, String packageName) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(op, uid, packageName);
        return mode == AppOpsManager.MODE_ERRORED ? AppOpsManager.MODE_IGNORED : mode;
    }

    static int checkPermission(Context context, String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName)
                == PackageManager.PERMISSION_GRANTED ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED;
    }

    static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }
}
