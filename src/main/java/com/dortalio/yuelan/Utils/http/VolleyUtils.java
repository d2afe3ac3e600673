package com.dortalio.yuelan.Utils.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.dortalio.yuelan.AppConfig;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's requests to its API. A path that does not start with http is joined to
 * AppConfig.BASE_URL; an absolute url (a next link, an article url) is used as it is. When the
 * withToken flag is set and a user is logged in, the request carries "Authorization: Token
 * &lt;token&gt;". Bodies are JSON text (a String, JSONObject or JSONArray, sent through toString).
 * Answers arrive on the main thread; a status outside 2xx reaches onErrorResponse.
 */
public class VolleyUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Receives the answer parsed as a JSON object; an empty answer gives an empty object.
     */
    public interface volleyListener extends Response.Listener<JSONObject>, Response.ErrorListener {
    }

    /**
     * Receives the answer's text.
     */
    public interface volleyStringListener extends Response.Listener<String>, Response.ErrorListener {
    }

    public static void doGet(Context context, String url, boolean withToken, volleyStringListener listener) {
        send(context, Request.Method.GET, url, withToken, null, listener, listener);
    }

    /**
     * The v1 paths (/v1/...) are served under the same base address as the others.
     */
    public static void doApiV1Get(Context context, String url, boolean withToken, volleyStringListener listener) {
        doGet(context, url, withToken, listener);
    }

    public static void doPost(Context context, String url, boolean withToken, Object body, volleyListener listener) {
        sendForJson(context, Request.Method.POST, url, withToken, body, listener);
    }

    public static void doPut(Context context, String url, boolean withToken, Object body, volleyListener listener) {
        sendForJson(context, Request.Method.PUT, url, withToken, body, listener);
    }

    public static void doDelete(Context context, String url, Object body, boolean withToken, volleyListener listener) {
        sendForJson(context, Request.Method.DELETE, url, withToken, body, listener);
    }

    /**
     * Loads the image into the view, showing defaultImage while it loads and errorImage when it
     * fails or there is no url. A resource id of 0 leaves the view empty.
     */
    public static void doSetImage(Context context, String url, ImageView view, int defaultImage, int errorImage) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(errorImage);
            return;
        }
        VolleyController.getInstance(context).getImageLoader()
                .get(getUrl(url), ImageLoader.getImageListener(view, defaultImage, errorImage));
    }

    static String getUrl(String url) {
        return url.startsWith("http") ? url : AppConfig.BASE_URL + url;
    }

    /**
     * The Authorization header when asked for and a user is logged in, else no header. The token is
     * read where MyApp.setToken keeps it (MyApp.getToken reads the same), so requests do not hang
     * on the application class.
     */
    public static Map<String, String> getHeaders(Context context, boolean withToken) {
        Map<String, String> headers = new HashMap<>();
        if (withToken) {
            String token = context.getApplicationContext().getSharedPreferences("Login", Context.MODE_PRIVATE)
                    .getString("token", null);
            if (!TextUtils.isEmpty(token)) {
                headers.put("Authorization", "Token " + token);
            }
        }
        return headers;
    }

    private static void sendForJson(Context context, int method, String url, boolean withToken, Object body,
                                    final volleyListener listener) {
        send(context, method, url, withToken, body, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject object;
                try {
                    object = response.trim().isEmpty() ? new JSONObject() : new JSONObject(response);
                } catch (JSONException e) {
                    listener.onErrorResponse(new ParseError(e));
                    return;
                }
                listener.onResponse(object);
            }
        }, listener);
    }

    private static void send(Context context, int method, String url, boolean withToken, Object body,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        final Map<String, String> headers = getHeaders(context, withToken);
        final byte[] content = body == null ? null : body.toString().getBytes(UTF_8);
        StringRequest request = new StringRequest(method, getUrl(url), listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return content;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return Response.success(new String(response.data, UTF_8), HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Every answer is live data, so none is served from Volley's cache.
        request.setShouldCache(false);
        VolleyController.getInstance(context).addToRequestQueue(request, null);
    }
}
