/*
 * Shared base for article detail screens built on a WebView. It configures WebView settings,
 * rewrites img tags in article HTML for deferred loading, and injects scripts that route image
 * taps to a JavaScript bridge and scale the root font size. It also posts like, mark and
 * message-read actions to the API. A bound ReadActionService hands back a binder that is stored
 * once the connection comes up; setAddTag pushes the liked state to it only after that, and
 * onDestroy unbinds. The class also builds the swipe configuration for each screen style and a
 * DiffUtil callback for comment lists.
 */
package com.dortalio.yuelan.activity.acticle;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.util.DiffUtil;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.activity.ImageBrowseActivity;
import com.dortalio.yuelan.activity.LoginActivity;
import com.dortalio.yuelan.model.ArticleNativeInfoBean;
import com.dortalio.yuelan.model.CommentBean;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.service.ReadActionService;
import com.dortalio.yuelan.view.IconToast;
import com.dortalio.yuelan.view.fancyshowcase.FancyShowCaseView;
import com.dortalio.yuelan.view.slidableactivity.model.SlidrConfig;
import com.dortalio.yuelan.view.slidableactivity.model.SlidrListener;
import com.dortalio.yuelan.view.slidableactivity.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseWebActivity extends BaseCommentActivity {


    private ReadServiceConnection readServiceConnection;
    private ReadActionService.ActionBinder readActionBinder;
    /**
     * Local liked flag. setAddTag also forwards it to the read service when connected; addToToread
     * only sets it here.
     */
    private boolean addTag;
    protected final int requestCode = 106;

    protected void setAddTag(boolean addTag) {
        // Before the service connects only the field changes, and onServiceConnected does not
        // forward it later.
        this.addTag = addTag;
        if (readActionBinder!=null)
            readActionBinder.setLiked(addTag);
    }

    /**
     * BaseCommentActivity.showCommentDialog calls isLoggedIn, so this override also decides
     * whether the dialog or the login screen opens. The cast fails if the application context is
     * not a MyApp.
     */
    @Override
    protected boolean isLoggedIn() {
        return ((MyApp) MyApp.getContext()).isLogin();
    }

    protected void ensureLogin() {
        // Only starts the login screen; the caller keeps running and gets no result back.
        if (!isLoggedIn())
            this.startActivity(new Intent(this, LoginActivity.class));
    }

    protected void configureWebSettings(WebView content) {
        WebSettings s = content.getSettings();
        content.requestFocusFromTouch();
        // JavaScript must be on for the scripts from injectImageClickScript and
        // injectFontSizeScript and for the openImage bridge.
        s.setJavaScriptEnabled(true);
        s.setPluginState(WebSettings.PluginState.ON);
        s.setUseWideViewPort(true);//自适应屏幕
        s.setLoadWithOverviewMode(true);//自适应屏幕
        s.setSupportZoom(false);
        s.setDisplayZoomControls(false);
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        s.supportMultipleWindows();
        s.setSupportMultipleWindows(true);
        s.setAppCachePath(content.getContext().getCacheDir().getAbsolutePath());
        s.setAllowFileAccess(true);
        s.setNeedInitialFocus(true);
        // Images load automatically on API 19 and up but not on 18 and below. setMixedContentMode
        // exists only from API 21, hence the inner check.
        if (Build.VERSION.SDK_INT > 18) {
            if (Build.VERSION.SDK_INT > 20) {
                s.setMixedContentMode(0);
            }
            s.setLoadsImagesAutomatically(true);
        } else {
            s.setLoadsImagesAutomatically(false);
        }
        s.setNeedInitialFocus(true);
        s.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every subclass reports under the same fixed page name, and onPause must end that exact
        // name.
        MobclickAgent.onPageStart("文章详情");//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("文章详情");
        MobclickAgent.onPause(this);
    }

    protected void showGuide() {
        new FancyShowCaseView.FancyShowCaseBuilder(this)
                .delay(0)
                .id("web")
                .customView(R.layout.fancyshowcase_web, null)
                .enableFocusAnimation(false)
                .build()
                .show();
    }

    protected void addToToread(ArticleNativeInfoBean response) {
        // Sets the field directly, so unlike setAddTag this does not reach a connected read
        // service.
        addTag = true;
        BaseActivity.addToReadList(this, ToreadResultBean.setDateFromArticleNativeInfoBean(response));
    }

    /**
     * A "change" action is always recorded. The article leaves the to-read list only when
     * inToread is true.
     */
    protected void notifyArticleChanged(boolean inToread, ArticleNativeInfoBean response) {
        BaseActivity.recordAction(context, response.getArticle_id(), "change");
        if (inToread) removeFromToread(response);
    }

    private void removeFromToread(ArticleNativeInfoBean response) {
        BaseActivity.removeToRead(this, response.getArticle_id());
    }

    protected void toggleAgree(final int articleId, final boolean liked) {
        JSONObject params = new JSONObject();
        // JSONObject.put only throws for a null key, so this catch is not reached with these
        // literal keys.
        try {
            params.put("type", "agree");
            params.put("article_id", articleId);
        } catch (JSONException e) {
        }
        // The request carries only the type and id, not a desired state. liked is the state before
        // the tap, so liked=true records unlike once the server answers. On error nothing is
        // recorded.
        VolleyUtils.doPost(this, "/api/article/article/", true, params.toString(), new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.recordAction(context, articleId, liked ? "unlike" : "like");
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrHandle.ErrorHandle(error, BaseWebActivity.this);
            }
        });
    }

    /**
     * Static, so any screen can call it with its own context. marked is the state before the
     * request: marked=true shows the unmark-success toast and records unmark, and marked=false
     * does the opposite.
     */
    public static void toggleMark(final Context context, final int articleId, final boolean marked) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", "mark");
            params.put("article_id", articleId);
        } catch (JSONException e) {
        }
        VolleyUtils.doPost(context, "/api/article/article/", true, params.toString(), new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject response) {
                IconToast.showResult(context, marked ? "取消收藏成功" : "收藏成功", true);
                BaseActivity.recordAction(context, articleId, marked ? "unmark" : "mark");
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure shows a retry toast, then passes the error to the shared handler; no
                // action is recorded.
                IconToast.showResult(context, "收藏失败，请重试", false);
                VolleyErrHandle.ErrorHandle(error, context);
            }
        });
    }

    /**
     * Each call replaces readServiceConnection, so onDestroy unbinds only the latest connection.
     * The article id waits in the connection until the service is up.
     */
    protected void bindReadService(final Context context, int id) {
        Intent intent = new Intent(context, ReadActionService.class);
        readServiceConnection = new ReadServiceConnection(id, context);
        context.bindService(intent, readServiceConnection,
                BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // The catch covers unbinding when no bind is registered, including when bindReadService
        // never ran and the connection is null. Unbinding comes before super.onDestroy.
        try {
            unbindService(readServiceConnection);
        } catch (IllegalArgumentException e) {
        }
        super.onDestroy();
    }

    /**
     * Common swipe settings are applied first; style then picks the delete and add labels and
     * whether each gesture is allowed. For example, style 2 gives the remove-from-to-read label,
     * with add disabled and delete enabled.
     */
    protected SlidrConfig createSlidrConfig(SlidrListener listener, int style) {
        SlidrConfig.SlidrConfigBuilder builder = new SlidrConfig.SlidrConfigBuilder();
        builder.primaryColor(getResources().getColor(R.color.black))
                .secondaryColor(getResources().getColor(R.color.black))
                .position(SlidrPosition.HORIZONTAL)
                .sensitivity(0.18f)
                .scrimColor(0xFF000000)
                .scrimStartAlpha(0.8f)
                .scrimEndAlpha(0f)
                .velocityThreshold(12f)
                .distanceThreshold(0.25f)
                .edge(false)
                .listener(listener)
                .edgeSize(0.2f);
        // Styles 8 and 9 share a branch, and 10 and 11 match style 1. Any other value leaves
        // labels and flags at the builder's defaults.
        switch (style) {
            case 1:
                builder.deleteText(getResources().getString(R.string.delete))
                        .addText(getResources().getString(R.string.like))
                        .canAdd(true)
                        .canDelete(true);
                break;
            case 2:
                builder.deleteText(getResources().getString(R.string.remove_toread))
                        .addText(getResources().getString(R.string.islike))
                        .canAdd(false)
                        .canDelete(true);
                break;
            case 3:
                builder.deleteText(getResources().getString(R.string.channel_can_not_delete))
                        .addText(getResources().getString(R.string.like))
                        .canAdd(true)
                        .canDelete(false);
                break;
            case 4:
                builder.deleteText(getResources().getString(R.string.search_can_not_delete))
                        .addText(getResources().getString(R.string.like))
                        .canAdd(true)
                        .canDelete(false);
                break;
            case 5:
                builder.deleteText(getResources().getString(R.string.stroe_can_not_delete))
                        .addText(getResources().getString(R.string.stroe_can_not_add))
                        .canAdd(false)
                        .canDelete(false);
                break;
            case 6:
                builder.deleteText(getResources().getString(R.string.pass_can_not_delete))
                        .addText(getResources().getString(R.string.pass_can_not_add))
                        .canAdd(false)
                        .canDelete(false);
                break;
            case 7:
                builder.deleteText(getResources().getString(R.string.readed_can_not_delete))
                        .addText(getResources().getString(R.string.readed_can_not_add))
                        .canAdd(false)
                        .canDelete(false);
                break;
            case 8:
            case 9:
                builder.deleteText(getResources().getString(R.string.news_can_not_delete))
                        .addText(getResources().getString(R.string.news_can_not_add))
                        .canAdd(true)
                        .canDelete(false);
                break;
            case 10:
            case 11:
                builder.deleteText(getResources().getString(R.string.delete))
                        .addText(getResources().getString(R.string.like))
                        .canAdd(true)
                        .canDelete(true);
                break;

        }
        return builder.build();
    }

    /**
     * Wraps each img tag that has a quoted src in a div with a loading span, keeps the full URL in
     * data-original and appends the x-oss-process quality query to the URL in the tag. Example:
     * src="a.jpg" becomes src="a.jpg?x-oss-process=image/quality,Q_5", with data-original="a.jpg".
     * Tags without a quoted src are copied unchanged by appendTail or by the next
     * appendReplacement.
     */
    public static String wrapImages(String content) {
        // Group 1 is the tag opening, group 2 the attributes and group 3 the closing form; the
        // lazy group 2 stops at the first />, ></img> or > it meets.
        String imgRegex = "(<img)(.*?)(/>|></img>|>)";
        Pattern imgPattern = Pattern.compile(imgRegex);
        Matcher matcher = imgPattern.matcher(content);
        boolean result = matcher.find();
        StringBuffer sb = new StringBuffer();
        while (result) {
            String group = matcher.group(2);
            Pattern srcPattern = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
            Matcher srcMatcher = srcPattern.matcher(group);
            if (srcMatcher.find()) {
                // group.replace below rewrites every occurrence of this URL in the attributes, not
                // only the src value.
                String url = srcMatcher.group(3);
                // the replacement is literal HTML, so '$' and '\' in it must not be read as group references
                matcher.appendReplacement(sb, Matcher.quoteReplacement("<div class=\"image white\">" +
                        matcher.group(1) + " " +
                        "class=\"image white\"" +
                        "data-state=\"0\"" +
                        "data-original=\"" + url + "\"" +
                        group.replace(url, url + "?x-oss-process=image/quality,Q_5") +
                        matcher.group(3) + "<span class=\"load\"></span> </div>"));
            }
            result = matcher.find();
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Exposed to page JavaScript. injectImageClickScript calls it as window.imagelistner, so it
     * must be registered under that name with addJavascriptInterface.
     */
    protected class ImageJsBridge {
        private Context context;

        protected ImageJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String imgs, int index) {
            // Entries are joined with ',,' because the OSS query itself contains a single comma.
            // String.split drops trailing empties, so "a.jpg,,b.jpg,," gives two entries, and an
            // input made only of separators gives none.
            String[] splits = imgs.split(",,");
            if (splits.length != 0) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < splits.length; i++) {
                    // Strips the x-oss-process query so the browser gets the plain URL, e.g.
                    // a.jpg?x-oss-process=image/quality,Q_5 becomes a.jpg.
                    if(splits[i].contains("?x-oss-process=")){
                        int q = splits[i].indexOf("?x-oss-process=");
                        list.add(splits[i].substring(0,q));
                    }else{
                        list.add(splits[i]);
                    }
                }
                ImageBrowseActivity.start(context, list, index);
            }
        }
    }

    /**
     * Collects every img src into one string ending in ',,' and gives each image a click handler
     * with its own index. The wrapping function captures j on each pass; a plain var i would leave
     * every handler holding objs.length. Only images present when the script runs get handlers.
     */
    protected void injectImageClickScript(WebView content){
        content.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img');" +
                "var imgurl='';" +
                "for(var i=0;i<objs.length;i++) " +
                " {imgurl+=objs[i].src+',,'; " +
                "objs[i].onclick=(function(j){return function(){" +
                "window.imagelistner.openImage(imgurl,j);" +
                "}; " +
                "})(i); " +
                " }} " +
                ")()");
    }

    /**
     * Sets the root font size to the viewport width divided by 7.2, so a 720 px wide view gives
     * 1rem = 100px. A resize listener recomputes it.
     */
    protected void injectFontSizeScript(WebView content) {
        content.loadUrl("javascript:document.documentElement.style.fontSize = document.documentElement.clientWidth / 7.2 + \"px\";\n" +
                "window.addEventListener(\"resize\", function() {\n" +
                "\tdocument.documentElement.style.fontSize = document.documentElement.clientWidth / 7.2 + \"px\";\n" +
                "}, false);");
    }
    protected void markMessageRead(int id) {
        // Skipped for logged-out users and for id 0; the PUT's success and failure are both
        // ignored.
        if(!((MyApp)MyApp.getContext()).isLogin() || id==0){
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("message_id",id);
            object.put("action_type","read");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtils.doPut(context, "/api/auth/recommend_messages/", true, object.toString(), new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Tells DiffUtil that two comments are the same item when their created_at strings match, and
     * have the same contents when text, nickname and is_like all match.
     */
    class CommentDiffCallback extends DiffUtil.Callback {

        private List<CommentBean.ResultsBean> oldList;
        private List<CommentBean.ResultsBean> newList;

        CommentDiffCallback(List<CommentBean.ResultsBean> oldList, List<CommentBean.ResultsBean> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty, so DiffUtil never asks it for items and the get calls
            // below are not reached.
            return oldList != null ? oldList.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newList != null ? newList.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            return oldList.get(oldItemPosition).getCreated_at().equals(newList.get(newItemPosition).getCreated_at());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            CommentBean.ResultsBean oldBean = oldList.get(oldItemPosition);
            CommentBean.ResultsBean newBean = newList.get(newItemPosition);
            if(!oldBean.getContent().equals(newBean.getContent())) return false;
            if(!oldBean.getNickname().equals(newBean.getNickname())) return false;
            if(oldBean.getIs_like()!=newBean.getIs_like()) return false;
            return true;
        }
    }

    /**
     * Stores the binder in the activity field that setAddTag uses and asks it to schedule for the
     * article id. A disconnect leaves the stored binder in place.
     */
    private class ReadServiceConnection implements ServiceConnection {
        private int id;
        private Context context;

        public ReadServiceConnection(int id, Context context) {
            this.id = id;
            this.context = context;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            readActionBinder = (ReadActionService.ActionBinder) service;
            readActionBinder.scheduleLight(id);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
    /**
     * Empty defaults for the comment hooks, so posted comments and replies do nothing unless a
     * subclass in this package overrides them.
     */
    @Override
    void onCommentAdded(String content, String dateTime,int commentId) {

    }

    @Override
    void onReplyAdded(String content,int replyId) {

    }
}
