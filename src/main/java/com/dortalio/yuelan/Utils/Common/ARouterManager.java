package com.dortalio.yuelan.Utils.Common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortalio.yuelan.activity.my.HtmlActivity;

/**
 * Opens what a link url names. An http or https url is a web page and opens in HtmlActivity. Any
 * other url names an ARouter route by its path, such as "/message/like" or
 * "yuelan://app/channel/topic?topicId=5&title=Tech"; the query values reach the screen's
 * Autowired fields.
 */
public class ARouterManager {

    /**
     * The source type of a link opened from the launch banner. The screen it opens goes back to
     * the main screen, since the banner has finished.
     */
    public static final int SOURCE_BANNER = 10;

    public static void start(Context context, String url, NavigationCallback callback) {
        start(0, context, url, callback, -1);
    }

    public static void start(int sourceType, Context context, String url, NavigationCallback callback) {
        start(sourceType, context, url, callback, -1);
    }

    /**
     * sourceType goes to the screen as its "type" extra unless the url sets one. A requestCode of
     * 0 or more opens a route for a result when the context is an activity. An empty url reports
     * onLost; a web page reports onArrival once started. The postcard is null in both.
     */
    public static void start(int sourceType, Context context, String url, NavigationCallback callback, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) callback.onLost(null);
            return;
        }
        Uri uri = Uri.parse(url);
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            HtmlActivity.startWithOptions(context, null, url, sourceType == SOURCE_BANNER);
            if (callback != null) callback.onArrival(null);
            return;
        }
        Postcard postcard = ARouter.getInstance().build(uri).withInt("type", sourceType);
        if (requestCode >= 0 && context instanceof Activity) {
            postcard.navigation((Activity) context, requestCode, callback);
        } else {
            postcard.navigation(context, callback);
        }
    }
}
