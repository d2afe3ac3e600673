/*
 * Binds the view fields of NewArticleWebActivity to views looked up by resource id, and later
 * clears them. A constructor receives the activity, or the activity plus a root view, and fills
 * every field at once. unbind nulls the same fields and drops the stored activity, so a binding
 * can be released only once. Lookups fail fast: a missing or wrongly typed view stops construction
 * rather than leaving a null field.
 */
package com.dortalio.yuelan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.LbLikeButton;
import com.dortalio.yuelan.view.LbMultipleStatusView;
import com.dortalio.yuelan.view.tagView.TagListView;

/**
 * Implementing Unbinder lets callers keep this object through that interface and call unbind to
 * release every field together.
 */
public class NewArticleWebActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are written; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private NewArticleWebActivity target;

    /**
     * Form for an activity: the window's decor view becomes the search root, so each id below may
     * sit anywhere in the activity's view tree.
     */
    @UiThread
    public NewArticleWebActivity_ViewBinding(NewArticleWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup searches source for a view that already exists, so this must run after the
     * activity's layout has been set, on the UI thread.
     */
    @UiThread
    public NewArticleWebActivity_ViewBinding(NewArticleWebActivity target, View source) {
        this.target = target;

        // Each call finds the id under source and casts the view to the given class; the quoted
        // field text only appears in the exception thrown when the view is missing or has another
        // type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_activivles, "field 'mWebView'", WebView.class);
        target.lbMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multistatus_article_web, "field 'lbMultipleStatusView'", LbMultipleStatusView.class);
        target.articlesWebSwipDelete = Utils.findRequiredViewAsType(source, R.id.articles_web_swip_delete, "field 'articlesWebSwipDelete'", ImageView.class);
        target.articlesWebSwipToread = Utils.findRequiredViewAsType(source, R.id.articles_web_swip_toread, "field 'articlesWebSwipToread'", ImageView.class);
        target.ivArticlesWebToolbarIcon = Utils.findRequiredViewAsType(source, R.id.iv_articles_web_toolbar_icon, "field 'ivArticlesWebToolbarIcon'", ImageView.class);
        target.ivArticlesWebHeadThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_articles_web_head_thumbnail, "field 'ivArticlesWebHeadThumbnail'", ImageView.class);
        target.tvArticlesWebToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_articles_web_toolbar_title, "field 'tvArticlesWebToolbarTitle'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.linearNewWebToolbar = Utils.findRequiredViewAsType(source, R.id.linear_new_web_toolbar, "field 'linearNewWebToolbar'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.recyNewWebActicleComment = Utils.findRequiredViewAsType(source, R.id.recy_new_web_acticle_comment, "field 'recyNewWebActicleComment'", RecyclerView.class);
        target.tvArticlesWebContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_articles_web_content_title, "field 'tvArticlesWebContentTitle'", TextView.class);
        target.tvArticlesWebContentWeixinname = Utils.findRequiredViewAsType(source, R.id.tv_articles_web_content_weixinname, "field 'tvArticlesWebContentWeixinname'", TextView.class);
        target.tagListView = Utils.findRequiredViewAsType(source, R.id.taglist_new_web, "field 'tagListView'", TagListView.class);
        target.ivSourceIcon = Utils.findRequiredViewAsType(source, R.id.iv_source_icon, "field 'ivSourceIcon'", ImageView.class);
        target.tvArticlesSouceFrom = Utils.findRequiredViewAsType(source, R.id.tv_articles_souce_from, "field 'tvArticlesSouceFrom'", TextView.class);
        target.tvSourceSource = Utils.findRequiredViewAsType(source, R.id.tv_source_source, "field 'tvSourceSource'", TextView.class);
        // The like, talk, star and share controls all use the custom LbLikeButton type, so the
        // layout must declare that class for these ids or binding fails.
        target.agreeButton = Utils.findRequiredViewAsType(source, R.id.agree_button, "field 'agreeButton'", LbLikeButton.class);
        target.talkButton = Utils.findRequiredViewAsType(source, R.id.talk_button, "field 'talkButton'", LbLikeButton.class);
        target.tvTalkButtonNum = Utils.findRequiredViewAsType(source, R.id.tv_talk_button_num, "field 'tvTalkButtonNum'", TextView.class);
        // The collectButton field is bound to the star_button id, so renaming either side means
        // updating this line.
        target.collectButton = Utils.findRequiredViewAsType(source, R.id.star_button, "field 'collectButton'", LbLikeButton.class);
        target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", LbLikeButton.class);
        target.linearArticleWebNative = Utils.findRequiredViewAsType(source, R.id.linear_article_web_native, "field 'linearArticleWebNative'", LinearLayout.class);
        target.realContent = Utils.findRequiredViewAsType(source, R.id.real_content, "field 'realContent'", RelativeLayout.class);
        target.realWebSourceInfo = Utils.findRequiredViewAsType(source, R.id.real_web_source_info, "field 'realWebSourceInfo'", RelativeLayout.class);
        target.tvWebShengming = Utils.findRequiredViewAsType(source, R.id.tv_web_shengming, "field 'tvWebShengming'", TextView.class);
        target.ivWebBannerEnd = Utils.findRequiredViewAsType(source, R.id.iv_web_banner_end, "field 'ivWebBannerEnd'", ImageView.class);
        target.tvWebActicleSource = Utils.findRequiredViewAsType(source, R.id.tv_web_acticle_source, "field 'tvWebActicleSource'", TextView.class);
        target.tvWebActicleHottalk = Utils.findRequiredViewAsType(source, R.id.tv_web_acticle_hottalk, "field 'tvWebActicleHottalk'", TextView.class);
        // The field tvzanwu does not share its id's name, tv_new_web_comment_nonecomment; trace it
        // by id when changing the layout.
        target.tvzanwu = Utils.findRequiredViewAsType(source, R.id.tv_new_web_comment_nonecomment, "field 'tvzanwu'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
        // The app bar and the collapsing toolbar come from the support design library, so the
        // layout must use those exact classes.
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.tvNewwebNewagree = Utils.findRequiredViewAsType(source, R.id.tv_newweb_newagree, "field 'tvNewwebNewagree'", TextView.class);
        target.ivNewWebShareWechat = Utils.findRequiredViewAsType(source, R.id.iv_new_web_share_wechat, "field 'ivNewWebShareWechat'", ImageView.class);
        target.ivNewWebShareWechatCircle = Utils.findRequiredViewAsType(source, R.id.iv_new_web_share_wechat_circle, "field 'ivNewWebShareWechatCircle'", ImageView.class);
        target.ivNewWebShareQq = Utils.findRequiredViewAsType(source, R.id.iv_new_web_share_qq, "field 'ivNewWebShareQq'", ImageView.class);
        target.tvArticlesWebContentAuthor = Utils.findRequiredViewAsType(source, R.id.tv_articles_web_content_author, "field 'tvArticlesWebContentAuthor'", TextView.class);
        target.tvNewWebSetComment = Utils.findRequiredViewAsType(source, R.id.tv_new_web_set_comment, "field 'tvNewWebSetComment'", TextView.class);
    }

    /**
     * CallSuper obliges a subclass that overrides unbind to call this one, so every field still
     * gets cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        NewArticleWebActivity target = this.target;
        // A second call finds target already null and throws, so unbind works once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the stored reference here means the binding no longer keeps the activity
        // reachable; the local copy is still used for the nulling below.
        this.target = null;

        // Nulls each field in the order the constructor set it. After unbind the activity no
        // longer holds these views, and code that touches the fields sees null.
        target.mWebView = null;
        target.lbMultipleStatusView = null;
        target.articlesWebSwipDelete = null;
        target.articlesWebSwipToread = null;
        target.ivArticlesWebToolbarIcon = null;
        target.ivArticlesWebHeadThumbnail = null;
        target.tvArticlesWebToolbarTitle = null;
        target.progressBar = null;
        target.linearNewWebToolbar = null;
        target.toolbar = null;
        target.scrollView = null;
        target.recyNewWebActicleComment = null;
        target.tvArticlesWebContentTitle = null;
        target.tvArticlesWebContentWeixinname = null;
        target.tagListView = null;
        target.ivSourceIcon = null;
        target.tvArticlesSouceFrom = null;
        target.tvSourceSource = null;
        target.agreeButton = null;
        target.talkButton = null;
        target.tvTalkButtonNum = null;
        target.collectButton = null;
        target.shareButton = null;
        target.linearArticleWebNative = null;
        target.realContent = null;
        target.realWebSourceInfo = null;
        target.tvWebShengming = null;
        target.ivWebBannerEnd = null;
        target.tvWebActicleSource = null;
        target.tvWebActicleHottalk = null;
        target.tvzanwu = null;
        target.loading = null;
        target.appBar = null;
        target.toolbarLayout = null;
        target.tvNewwebNewagree = null;
        target.ivNewWebShareWechat = null;
        target.ivNewWebShareWechatCircle = null;
        target.ivNewWebShareQq = null;
        target.tvArticlesWebContentAuthor = null;
        // Any field added to the constructor needs a matching line here, otherwise it keeps its
        // view after unbind.
        target.tvNewWebSetComment = null;
    }
}
