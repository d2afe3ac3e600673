package com.dortalio.yuelan.Utils.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Tells the user, in a toast, why a request failed.
 */
public class VolleyErrHandle {
    private static final String TAG = "VolleyErrHandle";

    public static void ErrorHandle(VolleyError error, Context context) {
        ErrorHandle(error, context, true);
    }

    /**
     * @param showToast false only logs the error, for background refreshes that fail quietly
     */
    public static void ErrorHandle(VolleyError error, Context context, boolean showToast) {
        Log.w(TAG, "request failed", error);
        // A fragment's getActivity() is null once it is detached.
        if (!showToast || context == null) return;
        String message;
        if (error instanceof NoConnectionError) {
            message = "网络连接失败，请检查网络";
        } else if (error instanceof TimeoutError) {
            message = "网络连接超时，请稍后重试";
        } else if (error instanceof AuthFailureError) {
            message = "登录已失效，请重新登录";
        } else if (error instanceof ServerError) {
            message = "服务器出错了，请稍后重试";
        } else if (error instanceof ParseError) {
            message = "数据解析出错";
        } else {
            message = "请求失败，请稍后重试";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
