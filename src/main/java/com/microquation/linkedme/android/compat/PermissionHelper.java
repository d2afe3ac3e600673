/*
 * Sends permission and app-op queries to one implementation chosen at class load by platform
 * level. On API 23 and up, each call goes to PermissionHelperApi23. On older platforms, fixed
 * answers come back.
 */
package com.microquation.linkedme.android.compat;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Permission and app-op checks; below API 23 every check reports {@link #MODE_DENIED}.
 */
public final class PermissionHelper {
    /**
     * Return value for {@link #checkOpMode(Context, String, int, String)}: the operation is allowed.
     */
    public static final int MODE_ALLOWED = 0;
    /**
     * Return value for {@link #checkOpMode(Context, String, int, String)}: the operation is denied.
     */
    public static final int MODE_DENIED = 1;

    /**
     * Return value for {@link #checkOpMode(Context, String, int, String)}.
     */
    public static final int MODE_UNKNOWN = 3;

    /**
     * Declared as DefaultImpl so that Api23Impl, its subclass, can take its place; assigned once
     * in the static block.
     */
    private static DefaultImpl impl;

    static {
        // API 23 is the first level with runtime permissions and AppOpsManager.permissionToOp.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            impl = new Api23Impl();
        } else {
            impl = new DefaultImpl();
        }
    }

    private PermissionHelper() {
    } // to prevent instantiation

    public static int checkOpMode(@NonNull Context context, @NonNull String op, int uid,
                                  @NonNull String packageName) {
        return impl.checkOpMode(context, op, uid, packageName);
    }

    public static int checkPermission(@NonNull Context context, @NonNull String permission,
                                      @NonNull String packageName) {
        return impl.checkPermission(context, permission, packageName);
    }

    public static String permissionToOp(@NonNull String permission) {
        return impl.permissionToOp(permission);
    }

    private static class DefaultImpl {

        public int checkOpMode(Context context, String op, int uid, String packageName) {
            // Below API 23 this ignores its arguments and reports denied, so callers that treat
            // MODE_DENIED as a refusal will refuse every check on older devices.
            return MODE_DENIED;
        }

        public int checkPermission(Context context, String permission, String packageName) {
            return MODE_DENIED;
        }

        public String permissionToOp(String permission) {
            // A null result here means there is no op name, and checkOpMode takes a non-null op,
            // so callers need to handle null before passing it on.
            return null;
        }
    }

    private static class Api23Impl extends DefaultImpl {

        @Override
        public int checkOpMode(Context context, String op, int uid, String packageName) {
            return PermissionHelperApi23.checkOpMode(context, op, uid, packageName);
        }

        @Override
        public int checkPermission(Context context, String permission,
                                   String packageName) {
            return PermissionHelperApi23.checkPermission(context, permission, packageName);
        }

        @Override
        public String permissionToOp(String permission) {
            return PermissionHelperApi23.permissionToOp(permission);
        }
    }
}
