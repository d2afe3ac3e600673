/*
 * Binds ArticleWebActivity's annotated view fields with ButterKnife. The constructor looks up each
 * field's view by id under the given root and assigns it, and unbind clears them all again.
 * findRequiredViewAsType throws if a view is missing or has another type, naming the field in the
 * message, so the layout must contain every id listed here.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LWebview;

public class ArticleWebActivity_ViewBinding implements Unbinder {
    private ArticleWebActivity target;

    @UiThread
    public ArticleWebActivity_ViewBinding(ArticleWebActivity target) {
        // The one-argument form uses the window's decor view as its root, so setContentView must
        // already have run, as it does in onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleWebActivity_ViewBinding(ArticleWebActivity target, View source) {
        this.target = target;

        // The class passed in must match the layout's view type, so the love, star and red-heart
        // views must be ToggleButtons and the bottom bar a RelativeLayout.
        target.titleArticleWeb = Utils.findRequiredViewAsType(source, R.id.title_article_web, "field 'titleArticleWeb'", ActivityTitle.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_activivles, "field 'mWebView'", LWebview.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.articles_web_progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.ivArticlesWebNativeDelete = Utils.findRequiredViewAsType(source, R.id.iv_articles_web_native_delete, "field 'ivArticlesWebNativeDelete'", ImageView.class);
        target.ivArticlesWebNativeLove = Utils.findRequiredViewAsType(source, R.id.iv_articles_web_native_love, "field 'ivArticlesWebNativeLove'", ToggleButton.class);
        target.tvArticlesWebNativeLoveNum = Utils.findRequiredViewAsType(source, R.id.tv_articles_web_native_love_num, "field 'tvArticlesWebNativeLoveNum'", TextView.class);
        target.ivArticlesWebNativeTalk = Utils.findRequiredViewAsType(source, R.id.iv_articles_web_native_talk, "field 'ivArticlesWebNativeTalk'", ImageView.class);
        target.tvArticlesWebNativeTalkNum = Utils.findRequiredViewAsType(source, R.id.tv_articles_web_native_talk_num, "field 'tvArticlesWebNativeTalkNum'", TextView.class);
        target.ivArticlesWebNativeStar = Utils.findRequiredViewAsType(source, R.id.iv_articles_web_native_star, "field 'ivArticlesWebNativeStar'", ToggleButton.class);
        target.btArticlesWebNativeRedheart = Utils.findRequiredViewAsType(source, R.id.iv_articles_web_native_redheart, "field 'btArticlesWebNativeRedheart'", ToggleButton.class);
        target.linearArticleWebNative = Utils.findRequiredViewAsType(source, R.id.linear_article_web_native, "field 'linearArticleWebNative'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ArticleWebActivity target = this.target;
        // A second unbind throws instead of quietly clearing again, because the first call already
        // set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views; any code that touches
        // them afterwards gets a NullPointerException.
        target.titleArticleWeb = null;
        target.mWebView = null;
        target.mProgressBar = null;
        target.ivArticlesWebNativeDelete = null;
        target.ivArticlesWebNativeLove = null;
        target.tvArticlesWebNativeLoveNum = null;
        target.ivArticlesWebNativeTalk = null;
        target.tvArticlesWebNativeTalkNum = null;
        target.ivArticlesWebNativeStar = null;
        target.btArticlesWebNativeRedheart = null;
        target.linearArticleWebNative = null;
    }
}
