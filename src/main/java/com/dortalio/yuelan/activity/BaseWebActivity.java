/*
 * Holds the article actions shared by web article screens. Like and mark both POST to the same
 * article endpoint and differ only in the "type" field; on success each records an action name
 * chosen from the flag the caller passed before toggling. It also adds and removes to-read entries
 * and opens comments. It binds ReadActionService, keeps the binder in readService once connected
 * and passes it the article id and the read flag; onDestroy unbinds the connection held last.
 */
package com.dortalio.yuelan.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.volley.VolleyError;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.model.ArticleNativeInfoBean;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.service.ReadActionService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章interface展示界面
 */

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebActivity extends BaseActivity {

    /**
     * Read flag for the service: returnReadResult sets it to true, and updateServiceFlag
     * overwrites it with the new value.
     */
    private boolean hasChanged;
    private ReadActionService.ActionBinder readService;
    private ReadServiceConnection serviceConnection;

    /**
     * Before the service connects (onPageFinished binds it), only the field is set: the heart can
     * be tapped while the page still loads.
     */
    protected void updateServiceFlag(boolean isRead) {
        hasChanged = isRead;
        if (readService != null)
            readService.setLiked(hasChanged);
    }

    private void updateToread(ArticleNativeInfoBean info) {
        removeToRead(this, info.getArticle_id());
    }

    /**
     * 点赞
     *
     * @param articleId
     * @param agreed
     */
    protected void likeArticle(final int articleId, final boolean agreed) {
        // agreed is the state before the tap: true records "unlike" and false records "like".
        // Failures go to VolleyErrHandle, and nothing is recorded for them.
        JSONObject params = new JSONObject();
        try {
            params.put("type", "agree");
            params.put("article_id", articleId);
        } catch (JSONException e) {

        }
        VolleyUtils.doPost(this, "/api/article/article/", true, params, new VolleyUtils.volleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrHandle.ErrorHandle(error, BaseWebActivity.this);
            }

            @Override
            public void onResponse(JSONObject response) {
                recordAction(BaseWebActivity.this.context, articleId, agreed ? "unlike" : "like");//取消点赞，点赞
            }
        });
    }


    /**
     * Static so that any Context can call it; favorited true records "unmark" and false records
     * "mark".
     */
    public static void markArticle(final Context context, final int articleId, final boolean favorited) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", "mark");
            params.put("article_id", articleId);
        } catch (JSONException e) {

        }
        VolleyUtils.doPost(context, "/api/article/article/", true, params, new VolleyUtils.volleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrHandle.ErrorHandle(error, context);
            }

            @Override
            public void onResponse(JSONObject response) {
                recordAction(context, articleId, favorited ? "unmark" : "mark");//收藏，取消收藏
            }
        });
    }

    protected void openComment(int articleId) {
        CommentActivity.start(context, articleId);
    }

    protected void returnReadResult(ArticleNativeInfoBean info) {
        hasChanged = true;
        // Adds an entry built from the article info to the read list.
        BaseActivity.addToReadList(this, ToreadResultBean.setDateFromArticleNativeInfoBean(info));//已读
    }


    protected void toggleFavorite(boolean toread, ArticleNativeInfoBean info) {
        // "change" is recorded on every call; the to-read entry is removed only when toread is
        // true.
        recordAction(context, info.getArticle_id(), "change");//文章修改
        if (toread) {
            updateToread(info);
        }
    }


    protected void bindReadService(Context context, int articleId) {
        Intent intent = new Intent(context, ReadActionService.class);
        // Each call makes a new connection object and stores it in serviceConnection for
        // onDestroy.
        serviceConnection = new ReadServiceConnection(articleId, context);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        Intent intent = new Intent();
        intent.putExtra("addTag", hasChanged);
        try {
            // Unbinding a connection that was never bound throws IllegalArgumentException, which
            // happens when the page never finished loading; the catch lets destruction continue.
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
        }
        super.onDestroy();
    }

    private class ReadServiceConnection implements ServiceConnection {

        private int articleId;
        private Context context;

        public ReadServiceConnection(int articleId, Context context) {
            this.articleId = articleId;
            this.context = context;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only when the service returns an ActionBinder in the same process.
            readService = (ReadActionService.ActionBinder) service;
            // scheduleLight receives the id that was given to bindReadService.
            readService.scheduleLight(articleId);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    //注入js
    protected String imageClickScript =
            "var script = document.createElement('script');"
                    + "script.type = 'text/javascript';"

                    + "var imgs = document.getElementById('lazy_editor').getElementsByTagName('img');"
                    + "var img_array = [];"
                    + "for(var i = 0; i < imgs.length; i++) {img_array.push(imgs[i].getAttribute('data_img'))};"

                    + "for(var i = 0; i < imgs.length; i++) {"
                    + "(function(i){"
                    + "    imgs[i].onclick = function(){"
                    + "        userIdClick(i)"
                    + "    }"
                    + "})(i)"
                    + "};"

                    + "function userIdClick(target) {"
                    + "window.imagelistner.openImage(target);"
                    + "};";
}
