/*
 * Shows one article as a native screen: its HTML body in a WebView, a header with title, author
 * and source, tags, like/collect/share buttons and a paged comment list. `launch` packs the id,
 * load type, banner and tags into the Intent; `onCreate` validates them, picks per-load-type flags
 * and swipe icons, then runs `initViews`, `loadArticle` and `setupWebView` in that order. The
 * article response fills the page through `fillArticleData` and requests the first comment page,
 * and that first successful comment response enables the bottom buttons through `initLikeButtons`.
 * Shared state ties the callbacks together: `article` stays null until the first response,
 * `commentUrl` advances through next-page links, `hasMoreComments` and `isLoadingComments` gate
 * the load at the scroll bottom, and `savedScrollY` with `hasScrolledDown` drives the jump to the
 * comments and back. The launching activity learns about close, collect and swipe actions through
 * the result codes set here.
 */
package com.dortalio.yuelan.activity.acticle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Common.DisplayUtil;
import com.dortalio.yuelan.Utils.Handle.AssertsHandle;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.LoginActivity;
import com.dortalio.yuelan.activity.SearchActivity;
import com.dortalio.yuelan.adapter.NewWebCommentAdapter;
import com.dortalio.yuelan.model.ArticleNativeInfoBean;
import com.dortalio.yuelan.model.CommentBean;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.view.CommentDialog;
import com.dortalio.yuelan.view.LbLikeButton;
import com.dortalio.yuelan.view.LbMultipleStatusView;
import com.dortalio.yuelan.view.IconToast;
import com.dortalio.yuelan.view.AuthorInfoDialog;
import com.dortalio.yuelan.view.slidableactivity.SlidableHelper;
import com.dortalio.yuelan.view.slidableactivity.model.SwipeStateListener;
import com.dortalio.yuelan.view.tagView.Tag;
import com.dortalio.yuelan.view.tagView.TagListView;
import com.dortalio.yuelan.view.tagView.TagView;
import com.dortalio.yuelan.view.transformation.AvatarTransform;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;

/**
 * 新的文章详情页面，原生版面，集合了评论显示,文章详情等
 */
public class NewArticleWebActivity extends BaseWebActivity implements View.OnClickListener {
    /**
     * Result codes handed back through setResult: RESULT_CHANGED follows a delete-direction swipe,
     * and also a collect toggle when isRefreshOnChange is true; RESULT_CLOSED follows the close
     * icon and the back key.
     */
    public static final int RESULT_CHANGED = 101;
    public static final int RESULT_LOADED = 102;
    public static final int RESULT_SHARED = 103;
    public static final int RESULT_CLOSED = 105;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    /**
     * 当前文章是否已经收藏
     */
    private boolean isCollected;
    /**
     * 当前文章是否已经赞
     */
    private boolean isAgreed;
    /**
     * 加载模式
     */
    private int loadType;
    /**
     * 文章id
     */
    private int articleId;
    /**
     * 展示当前文章的webview
     */
    @BindView(R.id.webview_activivles)
    WebView mWebView;
    /**
     * 分享的url
     */
    private String shareUrl;
    /**
     * 包含文章的信息
     */
    private ArticleNativeInfoBean article;
    /**
     * 展示进度
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.iv_articles_web_head_thumbnail)
    ImageView ivArticlesWebHeadThumbnail;
    /**
     * 顶部图片的地址
     */
    private String bannerUrl;

    /**
     * 多状态布局
     */
    @BindView(R.id.multistatus_article_web)
    LbMultipleStatusView lbMultipleStatusView;
    /**
     * 包裹型布局，用来包含原生的文章信息
     */
    @BindView(R.id.linear_article_web_native)
    LinearLayout linearArticleWebNative;

    /**
     * 顶部的标题栏整体，默认隐藏，跟随滚动变化
     */
    @BindView(R.id.linear_new_web_toolbar)
    LinearLayout linearNewWebToolbar;
    @BindView(R.id.iv_articles_web_toolbar_icon)
    ImageView ivArticlesWebToolbarIcon;
    @BindView(R.id.tv_articles_web_toolbar_title)
    TextView tvArticlesWebToolbarTitle;
    /**
     * 评论
     */
    @BindView(R.id.recy_new_web_acticle_comment)
    RecyclerView recyNewWebActicleComment;
    /**
     * 评论加载中的控件
     */
    @BindView(R.id.loading)
    FrameLayout loading;
    /**
     * 分享按钮
     */
    @BindView(R.id.share_button)
    LbLikeButton shareButton;
    /**
     * 收藏按钮
     */
    @BindView(R.id.star_button)
    LbLikeButton collectButton;
    /**
     * 包裹了文章的标题，作者等信息
     */
    @BindView(R.id.real_content)
    RelativeLayout realContent;

    /**
     * 整个页面的滚动控件
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_articles_web_content_title)
    TextView tvArticlesWebContentTitle;
    @BindView(R.id.tv_articles_web_content_weixinname)
    TextView tvArticlesWebContentWeixinname;
    @BindView(R.id.tv_articles_web_content_author)
    TextView tvArticlesWebContentAuthor;
    @BindView(R.id.iv_web_banner_end)
    ImageView ivWebBannerEnd;
    @BindView(R.id.tv_web_acticle_source)
    TextView tvWebActicleSource;
    @BindView(R.id.tv_web_acticle_hottalk)
    TextView tvWebActicleHottalk;
    @BindView(R.id.taglist_new_web)
    TagListView tagListView;
    @BindView(R.id.iv_source_icon)
    ImageView ivSourceIcon;
    @BindView(R.id.tv_articles_souce_from)
    TextView tvArticlesSouceFrom;
    @BindView(R.id.tv_source_source)
    TextView tvSourceSource;
    @BindView(R.id.real_web_source_info)
    RelativeLayout realWebSourceInfo;
    /**
     * 评论输入框
     */
    @BindView(R.id.tv_new_web_set_comment)
    TextView tvNewWebSetComment;
    /**
     * 评论按钮
     */
    @BindView(R.id.talk_button)
    LbLikeButton talkButton;
    @BindView(R.id.tv_talk_button_num)
    TextView tvTalkButtonNum;
    /**
     * 点赞按钮
     */
    @BindView(R.id.agree_button)
    LbLikeButton agreeButton;
    /**
     * 无评论控件
     */
    @BindView(R.id.tv_new_web_comment_nonecomment)
    TextView tvzanwu;
    /**
     * 微信分享
     */
    @BindView(R.id.iv_new_web_share_wechat)
    ImageView ivNewWebShareWechat;
    /**
     * 朋友圈分享
     */
    @BindView(R.id.iv_new_web_share_wechat_circle)
    ImageView ivNewWebShareWechatCircle;
    /**
     * qq分享
     */
    @BindView(R.id.iv_new_web_share_qq)
    ImageView ivNewWebShareQq;
    @BindView(R.id.tv_newweb_newagree)
    TextView tvNewwebNewagree;
    @BindView(R.id.tv_web_shengming)
    TextView tvWebShengming;
    /**
     * 文章滑动删除控件
     */
    @BindView(R.id.articles_web_swip_delete)
    ImageView articlesWebSwipDelete;
    /**
     * 文章滑动转阅读控件
     */
    @BindView(R.id.articles_web_swip_toread)
    ImageView articlesWebSwipToread;
    /**
     * 文章的滑动监听，这里可以添加每项功能对应的不同逻辑
     */
    private SwipeStateListener swipeListener = new SwipeStateListener() {
        /**
         * 滑动方向是否为删除方向
         */
        private boolean isDeleteSwipe;

        @Override
        public void onStateChanged(int state) {

        }

        // The sign of toward picks the direction: positive fades in the to-read icon by its
        // magnitude and hides delete, negative does the reverse. For example, -0.4 gives delete an
        // alpha of 0.4 and to-read 0. Zero hides both but keeps isDeleteSwipe from the last
        // non-zero value, so a finished swipe is judged by the last direction seen.
        @Override
        public void onSwiping(float toward) {
            if (toward > 0) {
                articlesWebSwipToread.setAlpha(Math.abs(toward));
                articlesWebSwipDelete.setAlpha(0);
                isDeleteSwipe = false;
            } else if (toward < 0) {
                articlesWebSwipDelete.setAlpha(Math.abs(toward));
                articlesWebSwipToread.setAlpha(0);
                isDeleteSwipe = true;
            } else {
                articlesWebSwipDelete.setAlpha(0);
                articlesWebSwipToread.setAlpha(0);
            }
        }

        @Override
        public void onSwipeStart() {

        }

        @Override
        public void onSwipeFinished() {
            // A swipe can finish before the article response arrives; while article is null
            // neither branch runs, so nothing is recorded and no result is set.
            if (article == null) return;
            if (isDeleteSwipe) {
                // Delete direction passes the current isAdded flag and the article to
                // notifyArticleChanged. Only when isRefreshOnChange is set (load type 5) is
                // toggleMark also called with true. RESULT_CHANGED is returned in every case.
                notifyArticleChanged(isAdded, article);
                if (isRefreshOnChange)
                    toggleMark(NewArticleWebActivity.this, articleId, true);
                setResult(RESULT_CHANGED);
            } else {
                // The to-read action runs at most once per screen, because isAdded flips to true
                // right after it. Load type 8 is excluded, and load type 2 starts with isAdded
                // already true, so there it never runs.
                if (!isAdded && loadType != 8) {
                    addToToread(article);
                    // The flag flips right after addToToread is called, without waiting for any
                    // outcome from that call.
                    isAdded = !isAdded;
                    setAddTag(isAdded);
                    setResult(RESULT_OK);
                }
            }
        }
    };
    /**
     * 当前文章是否已经添加
     */
    private boolean isAdded;
    /**
     * 包裹了标签，用来显示的标签列表
     */
    private List<Tag> tagList = new ArrayList<>();
    /**
     * 图片加载器
     */
    private RequestManager imageLoader;
    /**
     * 评论adapter
     */
    private NewWebCommentAdapter commentAdapter;
    /**
     * 评论列表
     */
    private List<CommentBean.ResultsBean> commentList = new ArrayList<>();
    /**
     * 获取评论的地址
     */
    private String commentUrl;
    /**
     * 评论弹框
     */
    CommentDialog commentDialog;
    /**
     * 阈值，用来控制顶部的色彩显示
     */
    private int scrollThreshold = 0;
    /**
     * Tag titles passed in by the launcher; when present and non-empty, fillArticleData shows them
     * instead of the article's own tags.
     */
    private String[] tagNames;
    /**
     * 是否刷新
     */
    private boolean isRefreshOnChange;
    /**
     * 加载完成后是否需要滚动到评论区
     */
    private boolean needScrollToComment;
    /**
     * 滚动位置记录
     */
    private int savedScrollY = -1;

    /**
     * 是否已处理首次滚动
     * 用于处理初次加载时的底部栏显示逻辑
     */
    private boolean hasScrolledDown = false;
    /**
     * 将原生控件的监听，转换到这里
     */
    private OnLikeListener likeListener = new OnLikeListener() {
        // Only agree and collect are handled here; agree is handled only on liking, because
        // unLiked has no agree case.
        @Override
        public void liked(LikeButton likeButton) {
            // When logged out, ensureLogin is called and the button is set back to unliked, so a
            // tap never leaves it looking liked without a session.
            if (!isLoggedIn()) {
                ensureLogin();
                likeButton.setLiked(false);
            } else {
                switch (likeButton.getId()) {
                    case R.id.agree_button:
                        // toggleAgree receives the state before the change, and then the flag and
                        // the label are set to agreed.
                        toggleAgree(articleId, isAgreed);
                        isAgreed = true;
                        tvNewwebNewagree.setText(getResources().getString(R.string.yidianzan));
                        break;
                    case R.id.star_button:
                        // toggleMark also gets the pre-toggle isCollected, and the local favorite
                        // count moves the matching way: collected with a count of 5 becomes 4, and
                        // uncollected with 5 becomes 6.
                        toggleMark(NewArticleWebActivity.this, articleId, isCollected);
                        article.setFavorite_count(isCollected ? article.getFavorite_count() - 1 : article.getFavorite_count() + 1);
                        if (isRefreshOnChange) setResult(RESULT_CHANGED);
                        else setResult(RESULT_CANCELED);
                        // The flag flips only after the count and result are set, and then
                        // refreshLikeState re-syncs the buttons and the comment count from the new
                        // state.
                        isCollected = !isCollected;
                        refreshLikeState();
                        break;
                }
            }
        }

        @Override
        public void unLiked(LikeButton likeButton) {
            // Mirrors liked(): when logged out, the button goes back to liked. The star case is
            // identical to the one in liked(), so collect toggles the same way whichever callback
            // fires.
            if (!isLoggedIn()) {
                ensureLogin();
                likeButton.setLiked(true);
            } else {
                switch (likeButton.getId()) {

                    case R.id.star_button:
                        toggleMark(NewArticleWebActivity.this, articleId, isCollected);
                        article.setFavorite_count(isCollected ? article.getFavorite_count() - 1 : article.getFavorite_count() + 1);
                        if (isRefreshOnChange) setResult(RESULT_CHANGED);
                        else setResult(RESULT_CANCELED);
                        isCollected = !isCollected;
                        refreshLikeState();
                        break;
                }

            }

        }
    };
    /**
     * 打开文章详情页
     *
     * @param curActivity 当前的activity
     * @param articleId   当前文章的id
     * @param loadType    载入的模式
     * @param requestCode 请求码
     * @param bannerUrl   顶部图片地址
     * @param tags        标签
     */
    public static void launch(Context curActivity, int articleId, int loadType, int requestCode, String bannerUrl, String[] tags) {
        // The article id travels under the key "url" and is read back as an int; if it is absent,
        // onCreate reads 0 and throws. The banner extra is added only when non-null. curActivity
        // is cast to Activity for startActivityForResult, so passing a non-Activity Context throws
        // ClassCastException.
        Intent intent = new Intent(curActivity, NewArticleWebActivity.class);
        intent.putExtra("url", articleId);
        intent.putExtra("tags", tags);
        intent.putExtra("loadtype", loadType);
        if (bannerUrl != null) {
            intent.putExtra("bannerImg", bannerUrl);
        }
        ((Activity) curActivity).startActivityForResult(intent, requestCode);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle curBundle) {
        super.onCreate(curBundle);
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        // The transparent status bar lets the header image show beneath it; the scroll listener
        // switches it to an opaque color once the page is scrolled past scrollThreshold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.mipmap.ic_closed);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the toolbar returns RESULT_CLOSED, the same as the back key.
                setResult(RESULT_CLOSED);
                finish();
            }
        });
        Intent intent = getIntent();
        // A missing extra gives 0, which lands in default and throws. Each load type sets isAdded
        // and isRefreshOnChange and decides which swipe hint icons stay: 2 starts as added and
        // hides to-read; 3, 4 and 9 hide delete; 5, 6, 7 and 8 hide both; 5 alone refreshes on
        // change; 8 alone asks for a jump to comments.
        loadType = intent.getIntExtra("loadtype", 0);
        switch (loadType) {
            case 1:
                isAdded = false;
                isRefreshOnChange = false;
                break;
            case 2:
                isAdded = true;
                isRefreshOnChange = false;
                articlesWebSwipToread.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
            case 9:
                isAdded = false;
                isRefreshOnChange = false;
                articlesWebSwipDelete.setVisibility(View.GONE);
                break;
            case 5:
                isAdded = false;
                isRefreshOnChange = true;
                articlesWebSwipDelete.setVisibility(View.GONE);
                articlesWebSwipToread.setVisibility(View.GONE);
                break;
            case 6:
            case 7:
                isAdded = false;
                isRefreshOnChange = false;
                articlesWebSwipDelete.setVisibility(View.GONE);
                articlesWebSwipToread.setVisibility(View.GONE);
                break;
            case 8:
                isAdded = false;
                isRefreshOnChange = false;
                // The jump is not done here; initLikeButtons consumes the flag after the first
                // comment page has loaded, when the comment list has a position to scroll to.
                needScrollToComment = true;
                articlesWebSwipDelete.setVisibility(View.GONE);
                articlesWebSwipToread.setVisibility(View.GONE);
                break;
            default:
                throw new RuntimeException("入参错误，请调用统一入口进这个activity");
        }
        // The swipe-to-dismiss helper is attached with a config built from swipeListener and
        // loadType, so the swipe callbacks above are live from here on.
        SlidableHelper.attach(this, createSlidrConfig(swipeListener, loadType));
        //获取文章的id
        articleId = getIntent().getIntExtra("url", 0);
        bannerUrl = getIntent().getStringExtra("bannerImg");
        // The share link and the first comment page path are both derived from the id; commentUrl
        // is later replaced by next-page links and reset by onActivityResult.
        shareUrl = "https://web.example/?article_id=" + articleId;
        commentUrl = "/api/article/comments?article_id=" + articleId;
        tagNames = getIntent().getStringArrayExtra("tags");
        if (articleId == 0) {
            throw new RuntimeException("入参错误，请调用统一入口进这个activity");
        }
        // initViews must run first because it creates commentAdapter, which the response callbacks
        // of loadArticle and loadComments use. The WebView receives content only inside the
        // article response, after setupWebView has installed its clients.
        initViews();
        loadArticle();
        setupWebView();
    }

    /**
     * 在评论区与之前的阅读位置之间切换
     */
    private void toggleCommentPosition() {
        // A value of -1 means no saved position. The first call saves the current Y, collapses the
        // app bar and jumps to the top of the comment list; the next call scrolls back and clears
        // the saved value. For example, reading at 1200 with comments at 3000: a tap saves 1200
        // and scrolls to 3000, and a second tap returns to 1200.
        if (savedScrollY == -1) {
            savedScrollY = scrollView.getScrollY();
            appBar.setExpanded(false);
            // 重置滚动状态，使底部栏在滚动后能正确显示
            hasScrolledDown = false;
            scrollView.scrollTo(0, recyNewWebActicleComment.getTop());
        } else {
            scrollView.scrollTo(0, savedScrollY);
            savedScrollY = -1;
        }
    }

    private void initViews() {
        // The header stays invisible until onPageFinished sets its alpha to 1.
        realContent.setAlpha(0);
        lbMultipleStatusView.showLoading();
        lbMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats only the article request; comments follow from its success
                // callback.
                loadArticle();
            }
        });
        imageLoader = Glide.with(this);
        scrollView.setSmoothScrollingEnabled(true);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //根据滑动方向显示或隐藏底部导航
                if (oldScrollY - scrollY > 3) {
                    setBottomBarVisible(true);
                } else if (oldScrollY < scrollY) {
                    setBottomBarVisible(false);
                }

                // 处理初次加载时的滚动逻辑
                if (!hasScrolledDown) {
                    setBottomBarVisible(true);
                    // 标记已完成首次滚动
                    hasScrolledDown = true;
                } else {
                    // 滑动时清除保存的位置
                    savedScrollY = -1;
                }
                //超过阈值时显示顶部标题栏
                if (scrollY > scrollThreshold && scrollThreshold != 0) {
                    if (linearNewWebToolbar.getVisibility() != View.VISIBLE) {
                        linearNewWebToolbar.setVisibility(View.VISIBLE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.parseColor("#ff727272"));
                    }
                } else {
                    if (linearNewWebToolbar.getVisibility() != View.GONE) {
                        linearNewWebToolbar.setVisibility(View.GONE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                }
                // This equality holds only at the very bottom, where the scroll offset equals the
                // content height minus the viewport height. There the next comment page loads only
                // if the last response gave a next link and no request is in flight, which
                // prevents fetching the same page twice.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    setBottomBarVisible(true);
                    if (hasMoreComments && !isLoadingComments) {
                        loading.setAlpha(1);
                        loadComments();
                    }
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyNewWebActicleComment.setLayoutManager(layoutManager);
        // The adapter is built over commentList, and loadComments later reads the current items
        // back through getComments.
        commentAdapter = new NewWebCommentAdapter(this, commentList, articleId);
        recyNewWebActicleComment.setAdapter(commentAdapter);
        // With nested scrolling off, the RecyclerView does not scroll on its own inside the
        // NestedScrollView; the outer view does all the scrolling, and that is what the bottom
        // check above relies on.
        recyNewWebActicleComment.setNestedScrollingEnabled(false);
        realWebSourceInfo.setOnClickListener(this);
        ivNewWebShareQq.setOnClickListener(this);
        ivNewWebShareWechat.setOnClickListener(this);
        ivNewWebShareWechatCircle.setOnClickListener(this);
        if (!TextUtils.isEmpty(bannerUrl)) {
            // The banner is cropped from the top to a width of 400 and a height scaled from the
            // sw247 dimension. For example, 247 px on a 1080 px-wide screen gives 247 * 400 / 1080
            // = 91 by integer division. The memory cache is skipped for this image.
            imageLoader.load(bannerUrl).skipMemoryCache(true)
                    .placeholder(R.drawable.defult_img_web).error(R.drawable.defult_img_web)
                    .bitmapTransform(new CropTransformation(context, 400, (int) getResources().getDimension(R.dimen.sw247) * 400 / DisplayUtil.getMobileWidth(NewArticleWebActivity.this), CropTransformation.CropType.TOP))
                    .into(ivArticlesWebHeadThumbnail);
        }
    }

    /**
     * 初始化底部的各个按钮
     */
    private void initLikeButtons() {
        // This runs only from the first successful comment response, so the buttons are enabled
        // and wired only after the article and one comment page have loaded.
        agreeButton.setEnabled(true);
        shareButton.setEnabled(true);
        collectButton.setEnabled(true);
        talkButton.setEnabled(true);
        agreeButton.setOnLikeListener(likeListener);
        shareButton.setOnLikeListener(likeListener);
        collectButton.setOnLikeListener(likeListener);
        talkButton.setOnLikeListener(likeListener);
        // The talk, share and agree buttons get setLbenable(false) and this activity as their
        // Lbclick listener, so their taps reach onClick. Collect keeps only likeListener.
        talkButton.setLbenable(false);
        talkButton.setLbclickListener(this);
        shareButton.setLbenable(false);
        agreeButton.setLbenable(false);
        shareButton.setLbclickListener(this);
        agreeButton.setLbclickListener(this);
        tvNewWebSetComment.setOnClickListener(this);
        linearArticleWebNative.setOnClickListener(this);
        // A pending jump from load type 8 runs once here, then the flag is cleared so later pages
        // do not jump again.
        if (needScrollToComment) {
            toggleCommentPosition();
            needScrollToComment = false;
        }
    }

    @Override
    public void onClick(View v) {
        // The author, source and compact-toolbar views all open the same article info dialog.
        switch (v.getId()) {
            case R.id.tv_articles_web_content_weixinname:
            case R.id.tv_articles_web_content_author:
            case R.id.real_web_source_info:
            case R.id.iv_articles_web_toolbar_icon:
            case R.id.tv_articles_web_toolbar_title:
                showArticleInfoDialog();
                break;
            case R.id.agree_button:
                // The agree button calls setcheckedwithani only when it is not yet liked; a second
                // tap only shows a toast and sends no request.
                if (!agreeButton.isLiked()) {
                    agreeButton.setcheckedwithani();
                } else {
                    IconToast.showResult(context, "您已经赞过", false);
                }
                break;
            case R.id.iv_new_web_share_wechat:
                shareToPlatform(1);
                break;
            case R.id.iv_new_web_share_wechat_circle:
                shareToPlatform(2);
                break;
            case R.id.iv_new_web_share_qq:
                shareToPlatform(3);
                break;
            case R.id.tv_new_web_set_comment:
                // A replyTo and position of -1 mark a top-level comment, which makes
                // showCommentDialog restore any saved draft.
                showCommentDialog(articleId, -1, -1, null);
                break;
            case R.id.talk_button:
                toggleCommentPosition();
                break;
            case R.id.share_button:
                prepareShare();
                break;
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // The guard always passes because onCreate has already thrown when articleId is 0.
        if (articleId != 0) {
            //开启对js的支持
            mWebView.getSettings().setJavaScriptEnabled(true);
            configureWebSettings(mWebView);
            //为js提供与java之间的交互
            mWebView.addJavascriptInterface(new ImageJsBridge(this), "imagelistner");
            //WebChromeClient主要负责js的弹框事件，网页title，进度条的变化
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                //newProgress进度范围在0-100之间
                public void onProgressChanged(WebView view, int newProgress) {
                    // newProgress is between 0 and 100 and feeds the bar directly.
                    progressBar.setProgress(newProgress);
                }
            });
            //WebViewClient主要帮助WebView处理各种通知，请求事件等
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Finishing the page shows the content, reveals the header and measures
                    // scrollThreshold now that the title views are laid out. It then binds the
                    // read service, injects the image-click and font-size scripts, and shows the
                    // guide only for load type 1.
                    progressBar.setVisibility(View.GONE);
                    lbMultipleStatusView.showContent();
                    realContent.setAlpha(1);
                    scrollThreshold = (int) tvArticlesWebContentWeixinname.getY();
                    bindReadService(NewArticleWebActivity.this, articleId);
                    injectImageClickScript(mWebView);
                    injectFontSizeScript(mWebView);
                    if (loadType == 1) showGuide();
                }
            });
        }
    }

    private AuthorInfoDialog authorInfoDialog;

    /**
     * The dialog is built once from the article as it was at first use and then reused, so later
     * local changes to the article do not reach it. Nothing opens while the article is still null.
     */
    private void showArticleInfoDialog() {
        if (article != null) {
            if (authorInfoDialog == null) {
                authorInfoDialog = new AuthorInfoDialog(this, R.style.MyAlertDialogStyle, ToreadResultBean.setDateFromArticleNativeInfoBean(article));
            }
            authorInfoDialog.show();
        }
    }

    /**
     * This is also called by the retry button. On success the response is parsed into article, and
     * the agree, collect and comment flags come from is_agree being non-zero, favorite_id > 0 and
     * is_comment > 0.
     */
    public void loadArticle() {
        String url = "/api/article/article/?article_id=" + articleId;
        VolleyUtils.doGet(this, url, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                article = gson.fromJson(response, ArticleNativeInfoBean.class);

                isAgreed = article.getIs_agree() != 0;
                isCollected = article.getFavorite_id() > 0;
                collectButton.setLiked(isCollected);
                agreeButton.setLiked(isAgreed);
                talkButton.setLiked(article.getIs_comment() > 0);
                // The read action is recorded on each successful article response, before the page
                // is filled and comments are requested.
                recordAction(context, articleId, "read");
                fillArticleData();
                loadComments();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are shown by the multi-status view, whose retry listener calls
                // loadArticle again.
                showErrorStatus(error, lbMultipleStatusView);
            }
        });

    }

    /**
     * 刷新各项数据
     */
    private void refreshLikeState() {
        // The agreed label is only ever set here, never reset, since agree is handled only on
        // liking. The comment count text comes from article, so article must be loaded before this
        // runs.
        agreeButton.setLiked(isAgreed);
        if (isAgreed) {
            tvNewwebNewagree.setText(getResources().getString(R.string.yidianzan));
        }
        collectButton.setLiked(isCollected);
        tvTalkButtonNum.setText(article.getComment_num() + "");

    }

    @SuppressLint("SetTextI18n")
    private void fillArticleData() {
        //从静态文件中读出预先放好的css样式和js，将文章内容拼进去
        String mFilterHtml = AssertsHandle.readAssertResource(context, "index.html");

        String resultHtml = mFilterHtml.replace("</section>", article.getContent() + "</section>");
        mWebView.loadDataWithBaseURL("about:blank", resultHtml, null, "utf-8", null);
        tvArticlesWebContentTitle.setText(article.getTitle());
        tvArticlesWebContentWeixinname.setText("来自：" + article.getWeixin_name());
        tvArticlesWebContentAuthor.setText("作者：" + article.getAuthor());
        tvArticlesWebContentWeixinname.setOnClickListener(this);
        tvArticlesWebContentAuthor.setOnClickListener(this);

        //填充标签数据
        if (tagNames != null && tagNames.length != 0) {
            for (int i = 0; i < tagNames.length; i++) {

                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(tagNames[i]);
                tagList.add(tag);
            }
        } else {
            if (article.getTags() != null) {
                for (int i = 0; i < article.getTags().size(); i++) {

                    Tag tag = new Tag();
                    tag.setId(i);
                    tag.setChecked(true);
                    tag.setTitle(article.getTags().get(i));
                    tagList.add(tag);
                }
            }

        }
        if (tagList.size() != 0) {
            tagListView.setTagViewTextColorRes(R.color.white);
            tagListView.setTagViewBackgroundRes(R.drawable.tag_orange);
            tagListView.setTags(tagList);
            // Tapping a tag opens the search screen with that tag's title as the keyword.
            tagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, Tag curTag) {
                    SearchActivity.startWithKeyword(NewArticleWebActivity.this, curTag.getTitle());
                }
            });
        }
        tvArticlesWebToolbarTitle.setText(article.getWeixin_name());
        tvArticlesWebToolbarTitle.setOnClickListener(this);
        // The same avatar URL is loaded twice, into the compact toolbar icon and into the source
        // block icon, with the same transform and disk caching of the source image.
        imageLoader.load(article.getWeixin_avator()).centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.head).bitmapTransform(AvatarTransform.getInstance(NewArticleWebActivity.this)).into(ivArticlesWebToolbarIcon);
        ivArticlesWebToolbarIcon.setOnClickListener(this);
        imageLoader.load(article.getWeixin_avator()).centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.head).bitmapTransform(AvatarTransform.getInstance(NewArticleWebActivity.this)).into(ivSourceIcon);
        tvArticlesSouceFrom.setText(getResources().getString(R.string.article_source_from) + article.getWeixin_name());
        tvSourceSource.setText(getResources().getString(R.string.article_source_weixinname) + article.getWeixin_id());
        // Only the weixin id part of the source text is recolored, by matching it as a keyword
        // inside the full string.
        com.textspan.KeywordSpanner.with(tvSourceSource, getResources().getString(R.string.article_source_weixinname) + article.getWeixin_id()).color(R.color.common_orange_dark, new String[]{article.getWeixin_id()}).apply();
        tvWebShengming.setText(getResources().getString(R.string.web_shengming));
        imageLoader.load(R.mipmap.web_banner_end).asBitmap().into(ivWebBannerEnd);
        tvWebActicleSource.setText(getResources().getString(R.string.article_source));
        tvWebActicleHottalk.setText(getResources().getString(R.string.article_hottalk));
        // Running this last makes the buttons and the comment count match the freshly parsed
        // article.
        refreshLikeState();
    }

    /**
     * 显示分享的弹框
     */
    protected void prepareShare() {
        // Sharing needs the article's title, thumbnail and share text, so it stops with a toast
        // until the article is loaded.
        if (article == null) {
            showToast(getResources().getString(R.string.web_is_not_load));
            return;
        }
        int curVersion = Build.VERSION.SDK_INT;
        int appVersion = getApplicationInfo().targetSdkVersion;
        /*
         * 6.0及以上的系统需要动态申请读取存储的权限
         */
        if (curVersion >= Build.VERSION_CODES.M) {
            //目标版本在23及以上
            if (appVersion >= 23) {
                // On API 23 and later, both branches ask for READ_EXTERNAL_STORAGE with request
                // code 100 and return; onRequestPermissionsResult calls prepareShare again when
                // the permission is granted. The branches differ only in which permission check is
                // used.
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    return;
                }
            } else {
                //目标版本在23以前
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    return;
                }
            }
        }
        // The board lists five platforms plus one custom button whose keyword,
        // umeng_sharebutton_custom, is what shareBoardListener matches for copying the link.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "copy_path", "copy_path")
                .setShareboardclickCallback(shareBoardListener).setCallback(umShareListener).open(createShareBoardConfig());
    }

    protected ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform platform, SHARE_MEDIA share_media) {
            // A null share_media marks the custom button, and only the copy keyword acts, putting
            // shareUrl on the clipboard. Any real platform shares the web page built from the
            // article.
            if (share_media == null) {
                if (platform.mKeyword.equals("umeng_sharebutton_custom")) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    //将链接放入粘贴板中
                    cmb.setPrimaryClip(ClipData.newPlainText("阅懒复制的链接",
                            shareUrl));
                    IconToast.showResult(context, "复制成功", true);
                }
            } else {
                new ShareAction(NewArticleWebActivity.this)
                        .setPlatform(share_media)
                        .withMedia(buildShareWeb())
                        .setCallback(umShareListener)
                        .share();
            }
        }
    };

    @Override
    protected void onSharePlatformClick(SnsPlatform platform, SHARE_MEDIA share_media) {
        // Board clicks reported by the base class go through the same listener, so both paths copy
        // or share the same way.
        shareBoardListener.onclick(platform, share_media);
    }

    /**
     * Codes 1, 2 and 3 map to WEIXIN, WEIXIN_CIRCLE and QQ, matching the three share icons in
     * onClick; any other code does nothing.
     */
    private void shareToPlatform(int platFormCode) {
        switch (platFormCode) {
            case 1:
                new ShareAction(NewArticleWebActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(buildShareWeb())
                        .setCallback(umShareListener)
                        .share();
                break;
            case 2:
                new ShareAction(NewArticleWebActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(buildShareWeb())
                        .setCallback(umShareListener)
                        .share();
                break;
            case 3:
                new ShareAction(NewArticleWebActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(buildShareWeb())
                        .setCallback(umShareListener)
                        .share();

                break;
        }
    }

    /**
     * 构建分享实体
     */
    protected UMWeb buildShareWeb() {
        // The article thumbnail serves both as the share image and as its own thumb; the link is
        // shareUrl and the description is share_doc.
        UMImage image = new UMImage(NewArticleWebActivity.this, article.getThumbnail());
        image.setThumb(image);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(article.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(article.getShare_doc());//描述
        return web;
    }

    /**
     * This starts false, so reaching the scroll bottom does nothing until a comment response
     * reports a next page.
     */
    private boolean hasMoreComments = false;
    /**
     * 评论页是否正在请求中
     */
    private boolean isLoadingComments;
    /**
     * The flag is cleared only by a successful response, so if the first comment request fails,
     * initLikeButtons waits for a later success.
     */
    private boolean isFirstCommentLoad = true; // 是否是第一次加载评论
    /**
     * 友盟分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // The dialog is created in onStart and dismissed by each of the other callbacks. A
        // successful share animates the share button, adds one to the local forward count and
        // records a share action.
        private ProgressDialog progressDialog;

        @Override
        public void onStart(SHARE_MEDIA platform) {
            progressDialog = new ProgressDialog(NewArticleWebActivity.this);
            progressDialog.setMessage("正在分享...请稍候");
            progressDialog.show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            progressDialog.dismiss();
            shareButton.setcheckedwithani();
            article.setForward_num(article.getForward_num() + 1);
            recordAction(NewArticleWebActivity.this, articleId, "share");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            progressDialog.dismiss();
            Toast.makeText(NewArticleWebActivity.this, platform + "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            progressDialog.dismiss();

        }
    };

    /**
     * 加载评论数据
     */
    private void loadComments() {
        // The flag is set before the request and cleared in both callbacks, which is what stops
        // the bottom-of-scroll trigger from starting a second request.
        isLoadingComments = true;
        VolleyUtils.doGet(this, commentUrl, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                isLoadingComments = false;
                CommentBean cb = gson.fromJson(response, CommentBean.class);
                // A non-empty next link is converted by handleNextUrl and becomes the path of the
                // next request; otherwise paging stops and the loading view is removed.
                if (cb.getNext() != null && !cb.getNext().equals("")) {
                    commentUrl = LTextUtil.handleNextUrl(cb.getNext());
                    hasMoreComments = true;
                } else {
                    hasMoreComments = false;
                    loading.setVisibility(View.GONE);
                }
                // The existing comments are put in front of the fetched page, and the diff is
                // computed between the adapter's current list and this merged list. For example,
                // 10 shown plus 10 fetched gives 20.
                List<CommentBean.ResultsBean> oldlist = commentAdapter.getComments();
                List<CommentBean.ResultsBean> newlist = cb.getResults();
                newlist.addAll(0, oldlist);
                // An empty page leaves the no-comment hint and the adapter untouched.
                if (cb.getResults() != null && cb.getResults().size() != 0) {
                    tvzanwu.setVisibility(View.GONE);
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CommentDiffCallback(commentAdapter.getComments(), newlist), true);
                    diffResult.dispatchUpdatesTo(commentAdapter);
                    commentAdapter.setComments(cb.getResults());
                }
                //添加次级评论的点击事件
                commentAdapter.setReplyListener(new NewWebCommentAdapter.OnReplyListener() {
                    @Override
                    public void onReply(int replyTo, int position, String replyToNickName) {
                        showCommentDialog(articleId, replyTo, position, replyToNickName);

                    }
                });
                if (isFirstCommentLoad) {
                    initLikeButtons();
                    isFirstCommentLoad = false;
                }
                // The loading view is only made transparent, not removed, so the bottom trigger
                // can show it again with setAlpha(1); it is removed only when no pages remain.
                loading.setAlpha(0);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the flag is cleared and commentUrl is kept, so the next time the
                // bottom is reached the same page is retried.
                isLoadingComments = false;
                loading.setAlpha(0);
            }
        });
    }



    /**
     * Holds unsent top-level comment text across dialog instances; opening a reply dialog discards
     * it.
     */
    private String commentDraft;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView, the share API and the Glide request manager all end with the activity.
        mWebView.destroy();
        UMShareAPI.get(this).release();
        imageLoader.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 106 with RESULT_OK, the comment count rises by one, shown before the
        // article field is updated but with the same value. Paging then restarts from the first
        // page, after clearing the adapter's list.
        if (requestCode == 106 && resultCode == RESULT_OK) {
            talkButton.setcheckedwithani();
            tvTalkButtonNum.setText(article.getComment_num() + 1 + "");
            article.setComment_num(article.getComment_num() + 1);
            //从第一页重新加载评论
            commentUrl = "/api/article/comments?article_id=" + articleId;
            commentAdapter.getComments().clear();
            commentAdapter.notifyDataSetChanged();
            loadComments();
        }
        // Every result is also passed to the share SDK, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty grantResults array, as from an interrupted request, does nothing; a
                // grant resumes the share.
                if (grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        prepareShare();
                    } else {
                        showToast("分享需要相应权限");
                    }
                }
                break;
        }
    }

    private void setBottomBarVisible(boolean visible) {
        // The bottom action bar is removed from the layout when hidden, not just made invisible.
        if (visible) {
            linearArticleWebNative.setVisibility(View.VISIBLE);
        } else {
            linearArticleWebNative.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key returns the same RESULT_CLOSED as the toolbar close icon.
        setResult(RESULT_CLOSED);
        finish();
    }

    /**
     * 显示评论弹框
     *
     * @param articleId 文章id
     */
    protected void showCommentDialog(int articleId, int replyTo, int position, String replyToNickName) {
        // A logged-out user is sent to the login screen, and no dialog opens.
        if (!isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            // A reply dialog is created in mode 1 with the target id, keeps the list position for
            // inserting the reply and pre-fills the mention. A top-level dialog is created in mode
            // 0, saves its text into commentDraft as it changes and restores any earlier draft.
            if (replyTo != -1) {
                commentDialog = new CommentDialog(this, R.style.CommentDialogStyle,
                        1, articleId, replyTo);
                commentDialog.setReplyId(position);
                commentDialog.insertMention(replyToNickName);
                commentDialog.setSendText("回复");
                commentDraft = null;
            } else {
                commentDialog = new CommentDialog(this, R.style.CommentDialogStyle,
                        0, articleId, -1);
                commentDialog.setOnTextChangeListener(new CommentDialog.TextChangeListener() {
                    @Override
                    public void onTextChanged(String text) {
                        commentDraft = text;
                    }
                });
                if (commentDraft != null) {
                    commentDialog.appendText(commentDraft);
                }
            }
            // Each dialog is new, so its listeners are set on every call. A posted comment is
            // added to the adapter and raises the count; a sent reply is inserted at the stored
            // position.
            commentDialog.show();
            commentDialog.setOnCommentPostedListener(new CommentDialog.CommentPostedListener() {
                @Override
                public void onCommentPosted(String content, String dateTime, int commentId) {
                    commentAdapter.addComment(content, dateTime, commentId);
                    article.setComment_num(article.getComment_num() + 1);
                    refreshLikeState();
                }
            });
            commentDialog.setOnReplyListener(new CommentDialog.ReplySentListener() {
                @Override
                public void onReplySent(String content, int position) {
                    commentAdapter.addReply(content, position);
                }
            });
        }
    }
}
