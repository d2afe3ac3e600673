/*
 * Fills HtmlActivity's title bar and WebView fields from views found by id in a source view, and
 * nulls them again on unbind. The one-argument constructor uses the window's decor view as the
 * source, so the layout must already be set when it runs.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

public class HtmlActivity_ViewBinding implements Unbinder {
    private HtmlActivity target;

    @UiThread
    public HtmlActivity_ViewBinding(HtmlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HtmlActivity_ViewBinding(HtmlActivity target, View source) {
        this.target = target;

        target.titleHtmlActivity = Utils.findRequiredViewAsType(source, R.id.title_html_activity, "field 'titleHtmlActivity'", ActivityTitle.class);
        target.webviewHtml = Utils.findRequiredViewAsType(source, R.id.webview_html, "field 'webviewHtml'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HtmlActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind fails here instead of touching
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleHtmlActivity = null;
        target.webviewHtml = null;
    }
}
