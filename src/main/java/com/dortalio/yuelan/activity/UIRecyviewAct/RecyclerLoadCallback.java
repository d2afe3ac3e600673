/*
 * Hooks a list screen implements: set up its views, start a load, and handle the Volley error or
 * the response text.
 */
package com.dortalio.yuelan.activity.UIRecyviewAct;

import com.android.volley.VolleyError;

public interface RecyclerLoadCallback {
    void initViews();
    void loadData();
    void onLoadError(VolleyError e);
    void onLoadSuccess(final String content);
}
