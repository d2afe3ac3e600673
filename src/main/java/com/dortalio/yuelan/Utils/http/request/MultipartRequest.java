/*
 * Builds a Volley request whose body MultipartRequestParams writes under one fixed boundary. The
 * headers are read once in the constructor, always asking for the token, so a login after
 * construction is not seen by this request. Caching is off, and the answer is decoded as UTF-8 and
 * passed to the listener.
 */
package com.dortalio.yuelan.Utils.http.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.Utils.http.entity.MultipartRequestParams;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Sends MultipartRequestParams as a multipart/form-data body with the login token, and hands the
 * answer's text to the listener.
 */
public class MultipartRequest extends Request<String> {
    /**
     * The content type and the body must use this same string, or the server cannot split the
     * parts.
     */
    private static final String BOUNDARY = "----YuelanFormBoundary7MA4YWxkTrZu0gW";
    private final MultipartRequestParams params;
    private final Response.Listener<String> listener;
    private final Map<String, String> headers;

    public MultipartRequest(int method, MultipartRequestParams params, String url, Response.ErrorListener errorListener,
                            Response.Listener<String> listener, Context context) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
        // The token is read once here, not on each send.
        this.headers = VolleyUtils.getHeaders(context, true);
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        // Rebuilt from the stored bytes on each call, so a retry sends the same body.
        return params.getBody(BOUNDARY);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Decoded as UTF-8 whatever charset the answer's headers name.
        return Response.success(new String(response.data, Charset.forName("UTF-8")),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
