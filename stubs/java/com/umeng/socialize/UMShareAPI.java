/*
 * Stand-in for the Umeng share SDK's sign-in (com.umeng.socialize.UMShareAPI): the real one asks
 * the chosen platform's app or server for the user's profile. This one reaches no server: it hands
 * the listener a stand-in identity for the chosen platform at once, so the app's own code after
 * the sign-in runs.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action code handed to onComplete for a profile request. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    public static void init(Context context, String appKey) {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_GET_PROFILE, identity(platform));
    }

    /** The profile fields that the platforms hand back, filled for one stand-in user. */
    private static Map<String, String> identity(SHARE_MEDIA platform) {
        String id = "standin-" + platform.name().toLowerCase();
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("unionid", id);
        data.put("accessToken", id + "-token");
        data.put("name", "Stand-in " + platform.name());
        data.put("iconurl", "");
        data.put("gender", "男");
        data.put("city", "");
        data.put("province", "");
        data.put("country", "");
        data.put("location", "");
        data.put("followers_count", "0");
        data.put("friends_count", "0");
        data.put("vip", "0");
        data.put("level", "0");
        data.put("is_yellow_vip", "0");
        data.put("yellow_vip_level", "0");
        data.put("is_yellow_year_vip", "0");
        return data;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
