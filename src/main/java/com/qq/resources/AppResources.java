/*
 * Holds one integer string-resource id, app_name.
 */
package com.qq.resources;

public final class AppResources {

    public static final class StringRes {
        public static final int app_name = 2131230788;
    }
}
