/*
 * Connects the article web screen's views to the fields of NewArticleWebActivity, then releases
 * them, under ButterKnife's Unbinder contract. The constructor finds each view by resource id
 * under one root view. It casts the view to the field's type and stores it in the matching field
 * of the target activity. Later, unbind clears every one of those fields. The activity's layout
 * must be set before binding, because every lookup is required, and unbind may run only once per
 * binding.
 */
package com.dortalio.yuelan.activity.acticle;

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
 * Holds the single activity it bound, so the activity stays reachable from here until unbind is
 * called.
 */
public class NewArticleWebActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private NewArticleWebActivity target;

  /**
   * Binding must run on the main thread because it reads and writes views.
   */
  @UiThread
  public NewArticleWebActivity_ViewBinding(NewArticleWebActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's window
    // can be found; the content view therefore has to be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does the actual binding against an explicit root view; the one-argument form delegates here.
   */
  @UiThread
  public NewArticleWebActivity_ViewBinding(NewArticleWebActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source or the view has another type,
    // ButterKnife throws, and the quoted field name is used in that error message.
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
    // The agree, talk, collect and share controls all use the same custom LbLikeButton type, so
    // each id below must point to that view class in the layout.
    target.agreeButton = Utils.findRequiredViewAsType(source, R.id.agree_button, "field 'agreeButton'", LbLikeButton.class);
    target.talkButton = Utils.findRequiredViewAsType(source, R.id.talk_button, "field 'talkButton'", LbLikeButton.class);
    target.tvTalkButtonNum = Utils.findRequiredViewAsType(source, R.id.tv_talk_button_num, "field 'tvTalkButtonNum'", TextView.class);
    // The field collectButton is filled from the star_button id, so a change to either name must
    // keep this pairing.
    target.collectButton = Utils.findRequiredViewAsType(source, R.id.star_button, "field 'collectButton'", LbLikeButton.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", LbLikeButton.class);
    target.linearArticleWebNative = Utils.findRequiredViewAsType(source, R.id.linear_article_web_native, "field 'linearArticleWebNative'", LinearLayout.class);
    target.realContent = Utils.findRequiredViewAsType(source, R.id.real_content, "field 'realContent'", RelativeLayout.class);
    target.realWebSourceInfo = Utils.findRequiredViewAsType(source, R.id.real_web_source_info, "field 'realWebSourceInfo'", RelativeLayout.class);
    target.tvWebShengming = Utils.findRequiredViewAsType(source, R.id.tv_web_shengming, "field 'tvWebShengming'", TextView.class);
    target.ivWebBannerEnd = Utils.findRequiredViewAsType(source, R.id.iv_web_banner_end, "field 'ivWebBannerEnd'", ImageView.class);
    target.tvWebActicleSource = Utils.findRequiredViewAsType(source, R.id.tv_web_acticle_source, "field 'tvWebActicleSource'", TextView.class);
    target.tvWebActicleHottalk = Utils.findRequiredViewAsType(source, R.id.tv_web_acticle_hottalk, "field 'tvWebActicleHottalk'", TextView.class);
    // The field tvzanwu is filled from the tv_new_web_comment_nonecomment id; the two names
    // differ, so look up by id when tracing this view in the layout.
    target.tvzanwu = Utils.findRequiredViewAsType(source, R.id.tv_new_web_comment_nonecomment, "field 'tvzanwu'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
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
   * Callers that override this must call through to it, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local first, so the fields below can still be cleared after
    // this.target is set to null.
    NewArticleWebActivity target = this.target;
    // A second call finds target already null and fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before touching the fields, so the binding no longer keeps the activity
    // alive.
    this.target = null;

    // Every bound field is reset so the activity holds no views after unbind; any later use of
    // these fields in the activity gets a NullPointerException.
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
    target.tvNewWebSetComment = null;
  }
}
