/*
 * Shows one article in a WebView and adds a native bottom bar for liking, starring, commenting,
 * removing and marking it read. The static start overloads put the article id and two flags into
 * the Intent. onCreate reads them back, builds the page URL and requires a nonzero id, then
 * requestArticleInfo fills articleInfo, agreed and favorited. onClick ignores taps until that
 * fetch has filled articleInfo, updates counts locally, hands the network work to BaseWebActivity
 * and sets a result code for the caller. A finished page load binds the read service, and sharing
 * first passes a runtime storage-permission check.
 */
package com.dortalio.yuelan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.model.ArticleNativeInfoBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LWebview;

/**
 * 文章web展示界面
 */
public class ArticleWebActivity extends BaseWebActivity implements View.OnClickListener {


    @BindView(R.id.title_article_web)
    ActivityTitle titleArticleWeb;
    @BindView(R.id.webview_activivles)
    LWebview mWebView;
    @BindView(R.id.articles_web_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_articles_web_native_delete)
    ImageView ivArticlesWebNativeDelete;
    @BindView(R.id.iv_articles_web_native_love)
    ToggleButton ivArticlesWebNativeLove;
    @BindView(R.id.tv_articles_web_native_love_num)
    TextView tvArticlesWebNativeLoveNum;
    @BindView(R.id.iv_articles_web_native_talk)
    ImageView ivArticlesWebNativeTalk;
    @BindView(R.id.tv_articles_web_native_talk_num)
    TextView tvArticlesWebNativeTalkNum;
    @BindView(R.id.iv_articles_web_native_star)
    ToggleButton ivArticlesWebNativeStar;
    @BindView(R.id.iv_articles_web_native_redheart)
    ToggleButton btArticlesWebNativeRedheart;
    @BindView(R.id.linear_article_web_native)
    RelativeLayout linearArticleWebNative;
    /**
     * Passed in under the "url" extra; 0 means it is missing and makes onCreate throw.
     */
    private int articleId;
    /**
     * When true, the red heart starts checked and unclickable, and the delete button also removes
     * the to-read entry through toggleFavorite.
     */
    private boolean toRead;
    private boolean fromStore;//是否来自收藏
    private String webUrl;
    /**
     * Mirror the server's like and star state: each article response sets them, and each tap flips
     * them locally so the counts stay consistent without a refetch.
     */
    private boolean agreed;
    private boolean favorited;

    private ArticleNativeInfoBean articleInfo;
    /**
     * Default request code for the shorter start overloads; the two RESULT_ codes tell the caller
     * whether the article was removed or marked read.
     */
    public static final int REQUEST_CODE_READ = 102;//请求读的信息
    public static final int REQUEST_CODE_SHARE = 103;
    public static final int RESULT_DELETE = 101;
    public static final int RESULT_REDHEART = 104;


    /**
     * 启动acticity，可以接受返回
     *
     * @param context
     * @param articleId
     */
    public static void start(Context context, int articleId) {
        start(context, articleId, false);
    }

    /**
     * Each shorter overload fills in a default: toRead false, request code REQUEST_CODE_READ and
     * fromstore false.
     */
    public static void start(Context context, int articleId, boolean toRead) {
        start(context, articleId, toRead, REQUEST_CODE_READ);
    }

    public static void start(Context context, int articleId, boolean toRead, int requestcode) {
        start(context, articleId, toRead, false, requestcode);
    }

    public static void start(Context context, int articleId, boolean toRead, boolean fromstore, int requestcode) {
        // The context is cast to Activity for startActivityForResult, so callers must pass an
        // Activity; the "read" action is recorded as soon as the screen is launched.
        Intent intent = new Intent(context, ArticleWebActivity.class);
        intent.putExtra("url", articleId);
        intent.putExtra("isToread", toRead);
        intent.putExtra("isfromStore", fromstore);
        ((Activity) context).startActivityForResult(intent, requestcode);
        recordAction(context, articleId, "read");
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_web);
        ButterKnife.bind(this);
        // The int id travels under the key "url", which must match the key used in start().
        articleId = getIntent().getIntExtra("url", 0);
        toRead = getIntent().getBooleanExtra("isToread", false);
        fromStore = getIntent().getBooleanExtra("isfromStore", false);
        webUrl = "https://" + "web.reader.example" + "/?article_id=" + articleId;


        // The check runs before any view or network work, so a launch without an id fails at once.
        if (articleId == 0) {
            throw new RuntimeException("入参错误，请调用统一入口进这个activity");
        }
        // The bottom bar is hidden in initViews, so it only appears once the page finishes loading
        // or the user scrolls.
        initViews();
        requestArticleInfo();
        initWebView();
    }

    private void initViews() {
        titleArticleWeb.setText("");
        //设置分享按钮
        titleArticleWeb.setSettingImage(R.mipmap.share);
        titleArticleWeb.setSettingOnClick(new ActivityTitle.OnSettingClickListener() {//分享按钮
            @Override
            public void onSettingClick() {
                share();
            }
        });
        // An article already read shows a locked, checked heart and gets no listener, so the
        // red-heart branch of onClick only runs for articles not yet read.
        if (toRead) {
            btArticlesWebNativeRedheart.setChecked(true);
            btArticlesWebNativeRedheart.setClickable(false);
        } else {
            btArticlesWebNativeRedheart.setOnClickListener(this);
        }
        ivArticlesWebNativeLove.setOnClickListener(this);
        ivArticlesWebNativeStar.setOnClickListener(this);
        ivArticlesWebNativeTalk.setOnClickListener(this);
        ivArticlesWebNativeDelete.setOnClickListener(this);
        setBottomBarVisible(false);
    }


    @Override
    public void onClick(View view) {
        // Taps before requestArticleInfo returns are dropped, since every branch reads or writes
        // articleInfo.
        if (articleInfo == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_articles_web_native_delete://移除
                //返回结果--------------------------------------
                toggleFavorite(toRead, articleInfo);
                if (fromStore) {
                    markArticle(this, articleId, true);
                }
                setResult(RESULT_DELETE);
                finish();
                break;
            case R.id.iv_articles_web_native_love://点赞
                // Counts change optimistically: with agree_count 5 and agreed false, likeArticle
                // posts with false, the label shows 6 and agreed becomes true; a second tap posts
                // with true and brings the label back to 5.
                if (((MyApp) MyApp.getContext()).isLogin()) {
                    likeArticle(articleId, agreed);
                    articleInfo.setAgree_count(agreed ? articleInfo.getAgree_count() - 1 : articleInfo.getAgree_count() + 1);
                    agreed = !agreed;
                    refreshBottomBar(articleInfo);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_articles_web_native_talk://评论
                openComment(articleId);
                break;
            case R.id.iv_articles_web_native_star://收藏（白星）
                if (((MyApp) MyApp.getContext()).isLogin()) {
                    markArticle(this, articleId, favorited);
                    articleInfo.setFavorite_count(favorited ? articleInfo.getFavorite_count() - 1 : articleInfo.getFavorite_count() + 1);
                    // A star tap opened from the favorites list returns RESULT_DELETE; from
                    // anywhere else it returns RESULT_CANCELED.
                    if (fromStore) {
                        setResult(RESULT_DELETE);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                    favorited = !favorited;
                    refreshBottomBar(articleInfo);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_articles_web_native_redheart://已读(红心)
                //返回结果---------------------------------------
                returnReadResult(articleInfo);
                toRead = !toRead;//更改红心状态
                updateServiceFlag(toRead);
                setResult(RESULT_REDHEART);
                btArticlesWebNativeRedheart.setClickable(false);
                finish();
                break;
        }

    }

    private void loadImageClickScript() {
        // Joins every img src into one comma-separated string and gives each image an onclick that
        // calls window.imagelistner.openImage with that string and the image's index; the closure
        // over j keeps each handler's own index.
        mWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img');var imgurl='';for(var i=0;i<objs.length;i++)  {imgurl+=objs[i].src+','; objs[i].onclick=(function(j){return function(){window.imagelistner.openImage(imgurl,j);}; })(i);  }} )()");
    }


    private void initWebView() {
        if (articleId == 0) {
            return;
        }

        // JavaScript is enabled before loadUrl, so the page's scripts run on the first load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(webUrl);
        // onPageFinished shows the bar and binds ReadActionService through BaseWebActivity; it
        // runs again for each page the WebView finishes.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                setBottomBarVisible(true);
                // 绑定服务
                bindReadService(ArticleWebActivity.this, articleId);
            }
        });

        mWebView.setOnScrollChangeListener(new LWebview.OnScrollChangeListener() {
            @Override
            public void onScrollBottom(int x, int y, int oldX, int oldY) {
                setBottomBarVisible(true);
            }

            @Override
            public void onScrollTop(int x, int y, int oldX, int oldY) {
                setBottomBarVisible(true);
            }

            @Override
            public void onScrollMiddle(int x, int y, int oldX, int oldY) {
                // An upward scroll of more than 3 pixels shows the bar, any downward scroll hides
                // it, and an upward move of 1 to 3 pixels changes nothing: oldY 100 to y 96 shows
                // it, 100 to 102 hides it.
                if (oldY - y > 3) {
                    setBottomBarVisible(true);
                } else if (oldY < y) {
                    setBottomBarVisible(false);
                }
            }
        });


        // Mixed-content mode exists only from API 21; here http resources are allowed inside the
        // https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setBlockNetworkImage(false);
    }


    public void requestArticleInfo() {
        String articleUrl = "/api/article/article/?article_id=" + articleId;

        // Errors are ignored, so articleInfo stays null and taps and sharing do nothing until a
        // later request, such as the one in onResume, succeeds.
        VolleyUtils.doGet(this, articleUrl, true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                articleInfo = gson.fromJson(response, ArticleNativeInfoBean.class);
                // A nonzero is_agree means liked and a positive favorite_id means starred;
                // refreshBottomBar reads both fields.
                agreed = articleInfo.getIs_agree() != 0;//这是点赞
                favorited = articleInfo.getFavorite_id() > 0;//标记星星
                //请求结果后刷新界面
                refreshBottomBar(articleInfo);
            }
        });

    }

    private void refreshBottomBar(ArticleNativeInfoBean info) {
        // Counts are turned into strings, because setText with a bare int would be read as a
        // resource id.
        tvArticlesWebNativeLoveNum.setText(info.getAgree_count() + "");
        tvArticlesWebNativeTalkNum.setText(info.getComment_num() + "");

        ivArticlesWebNativeLove.setChecked(agreed);
        ivArticlesWebNativeStar.setChecked(favorited);
        // Like and star are enabled only while the user is logged in, and this is checked again on
        // every refresh.
        ivArticlesWebNativeLove.setEnabled(((MyApp) MyApp.getContext()).isLogin());
        ivArticlesWebNativeStar.setEnabled(((MyApp) MyApp.getContext()).isLogin());
    }

    //-----------------------------------------------分享---------------------------------------------//

    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only a completed share is recorded; errors and cancels just show a toast.
            recordAction(ArticleWebActivity.this, articleId, "share");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(ArticleWebActivity.this, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(ArticleWebActivity.this, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    private void share() {
        // articleInfo supplies the title, thumbnail and description, so sharing has to wait for
        // the info request.
        if (articleInfo == null) {
            showToast("网页尚未加载完成，无法分享");
        } else {
            int targetSdkVersion = getApplicationInfo().targetSdkVersion;
            // Storage permission is checked only on API 23 and up; request code 100 is matched in
            // onRequestPermissionsResult, which calls share again once the permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
                            .PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                        return;
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
                            .PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                        return;
                    }
                }
            }


            // The thumbnail URL serves as both the image and its own thumbnail, and the shared
            // link is webUrl.
            UMImage image = new UMImage(ArticleWebActivity.this, articleInfo.getThumbnail());//网络图片
            image.setThumb(image);
            UMWeb web = new UMWeb(webUrl);
            web.setTitle(articleInfo.getTitle());//标题
            web.setThumb(image);  //缩略图
            web.setDescription(articleInfo.getShare_doc());//描述
            // Three share targets are offered, and mShareListener receives the outcome.
            new ShareAction(ArticleWebActivity.this).withText("hello")
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(mShareListener).open();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, so BaseWebActivity unbinds the read service before the
        // WebView is destroyed.
        mWebView.destroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library can pass results from the share target back to
        // mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty grantResults array, which happens when the request is interrupted,
                // counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    share();//权限通过分享
                } else {
                    showToast("分享需要相应权限");
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void setBottomBarVisible(boolean isVisible) {
        if (isVisible) {
            linearArticleWebNative.setVisibility(View.VISIBLE);
        } else {
            linearArticleWebNative.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate and again each time the user returns, so counts and the
        // login-dependent enabled state are fetched again.
        requestArticleInfo();
    }

    public class ImageJsInterface {
        private Context context;

        public ImageJsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img,int position) {
            Log.e("ssssss",position+"");
        }
    }
}
