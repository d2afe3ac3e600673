/*
 * Base class for the app's activities. onCreate locks the screen to portrait and sets the context
 * and Gson that the helpers use. Static helpers keep the to-read list in step both on the server,
 * through VolleyUtils, and in the local LitePal store. recordAction sends article actions in one
 * batch along with any still stored locally. Further helpers configure recycler views, style the
 * share board, check storage permission and notify the push SDK on pause.
 */
package com.dortalio.yuelan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.TimeUtil;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.model.ActionModel;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.view.IconToast;
import com.dortalio.yuelan.view.LbMultipleStatusView;
import com.dortalio.yuelan.view.recyclerview.DividerItemDecoration;
import com.dortalio.yuelan.view.recyclerview.WrapContentLinearLayoutManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, so showToast, setupRecyclerView's divider and
     * checkStoragePermission need onCreate to have run first.
     */
    protected Context context;
    protected Gson gson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        gson = new Gson();
    }

    protected void showToast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    protected boolean isLoggedIn() {
        return ((MyApp) MyApp.getContext()).isLogin();
    }

    protected void goToLogin() {
        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
        startActivity(intent);
    }


    /**
     * Stops when the list is full and only shows a toast. Otherwise it shows a hint when the
     * stored count is exactly 49 or 79, posts the article to the server only when logged in, and
     * always saves the bean locally.
     */
    public static void addToReadList(Context mContext, ToreadResultBean resultBean) {
        if (!ToreadResultBean.isToreadFilled()) {
            switch (ToreadResultBean.getToreadCount()) {
                case 49:
                    IconToast.showText(mContext, mContext.getResources().getString(R.string.count_half));
                    break;
                case 79:
                    IconToast.showText(mContext, mContext.getResources().getString(R.string.count_will_fill));
                    break;
            }
            if (((MyApp) MyApp.getContext()).isLogin()) {
                JSONObject paramObject = new JSONObject();
                try {
                    paramObject.put("article_id", resultBean.getArticleId());
                } catch (JSONException exception) {
                }
                // The server reply and errors are ignored; the local save below does not wait for
                // them.
                VolleyUtils.doPost(mContext, "/api/article/articles/to_read_list/",
                        true, paramObject.toString(), new VolleyUtils.volleyListener() {
                            @Override
                            public void onResponse(JSONObject result) {

                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
            }
            resultBean.saveOrUpdataAsync(mContext);
        } else {
            IconToast.showText(mContext, mContext.getResources().getString(R.string.count_fill));
        }
    }

    /**
     * Unlike deleteToRead alone, this also sends a local broadcast carrying the article id, so
     * screens registered with LocalBroadcastManager can drop the item.
     */
    public static void removeToRead(Context mContext, int articleId) {
        deleteToRead(mContext, articleId);
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("article_id", articleId);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public static void deleteToRead(Context mContext, int articleId) {
        // 在阅读队列中删除一篇文章
        VolleyUtils.doDelete(mContext, "/api/article/articles/to_read_list/?article_id=" + articleId,
                null, true, new VolleyUtils.volleyListener() {
                    @Override
                    public void onResponse(JSONObject result) {

                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
        // The local row is removed right after the request is queued, without waiting for the
        // server.
        ToreadResultBean.deleteToReadbeanById(articleId);

    }

    // 记录文章操作，连同本地未提交的操作一起批量提交
    public static void recordAction(Context mContext, int articleId, String action) {
        // When not logged in, the action is not recorded and stored actions stay in place. With
        // two stored ActionModel rows, the posted array holds three objects: the two stored ones
        // first, then this one.
        if (((MyApp) MyApp.getContext()).isLogin()) {
            JSONArray params = collectPendingActions();
            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put("article_id", articleId);
                paramObject.put("action_type", action);
                paramObject.put("action_time", TimeUtil.timeStamp2Date(System.currentTimeMillis() + "", null));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put(paramObject);

            // 阅读后更新本地阅读列表中的已读状态
            if (action.equals("read")) {
                // Only a "read" action also marks the article as read in the local to-read list.
                ToreadResultBean.updateIsreadByArticle(articleId);
            }

            // The application context keeps the request from holding on to the activity.
            postActions(mContext.getApplicationContext(), params);
        }
    }

    // 批量提交文章操作
    private static void postActions(Context mContext, JSONArray jsonArray) {
        // Neither the response nor an error is acted on here.
        VolleyUtils.doPost(mContext.getApplicationContext(), "/api/auth/actions/", true, jsonArray.toString(), new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject result) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    // 读取本地保存的操作记录
    private static JSONArray collectPendingActions() {
        JSONArray jsonArray = new JSONArray();
        List<ActionModel> actionModels = DataSupport.findAll(ActionModel.class);
        // With no stored rows, an empty array returns and nothing is deleted.
        if (actionModels == null || actionModels.size() == 0) return jsonArray;
        for (ActionModel actionModel : actionModels) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("article_id", actionModel.getArticle_id());
                obj.put("action_type", actionModel.getAction_type());
                obj.put("action_time", actionModel.getAction_time());
                jsonArray.put(obj);
            } catch (JSONException e) {
                // If a row fails to convert, the rows built so far are returned and the delete
                // below is skipped, so every stored row stays.
                return jsonArray;
            }
        }
        // 清除已存储操作数据
        DataSupport.deleteAllAsync(ActionModel.class).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {

            }
        });
        return jsonArray;
    }

    /**
     * Deletes both tables synchronously; an SQLite error is printed and swallowed, which can leave
     * the first table cleared and the second not.
     */
    public static void clearLocalData() {
        // 清空本地缓存
        try {
            DataSupport.deleteAll(ActionModel.class);
            DataSupport.deleteAll(ToreadResultBean.class);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each Volley error type maps to its own status view: no connection, timeout, or a generic
     * error for any other type.
     */
    protected void showErrorStatus(VolleyError error, LbMultipleStatusView mSmallStatusView) {
        if (error instanceof NoConnectionError) {
            mSmallStatusView.showNoNetwork();
        } else if (error instanceof TimeoutError) {
            mSmallStatusView.showTimeout();
        } else {
            mSmallStatusView.showError();
        }
    }

    protected void setupRecyclerView(UltimateRecyclerView ulimit) {
        // The shorter overloads pass null for the layout manager, and defaults of no empty-view
        // margin and a divider, so setupRecyclerView(u) equals setupRecyclerView(u, null, false,
        // true).
        setupRecyclerView(ulimit, null, false, true);
    }

    protected void setupRecyclerView(UltimateRecyclerView ulimit, boolean isEmptyViewMargin) {
        setupRecyclerView(ulimit, null, isEmptyViewMargin, true);
    }

    protected void setupRecyclerView(UltimateRecyclerView ulimit, boolean isEmptyViewMargin, boolean setDivider) {
        setupRecyclerView(ulimit, null, isEmptyViewMargin, setDivider);
    }

    protected void setupRecyclerView(UltimateRecyclerView ulimit, RecyclerView.LayoutManager layoutManager,
                                     boolean isEmptyViewMargin, boolean setDivider) {
        // A null view is ignored, so callers may pass a view their layout lacks.
        if (ulimit == null) return;
        ulimit.setHasFixedSize(true);

        ulimit.setLoadMoreView(R.layout.lv_lordmore);

        ulimit.setRefreshing(false);

        if (setDivider)
            ulimit.addItemDecoration(new DividerItemDecoration(
                    context, LinearLayoutManager.VERTICAL, R.drawable.recy_divider));

        // With no manager given, a vertical WrapContentLinearLayoutManager is used.
        if (layoutManager == null) {
            LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ulimit.setLayoutManager(linearLayoutManager);
        } else {
            ulimit.setLayoutManager(layoutManager);
        }

        // 关闭增删动画
        ulimit.getItemAnimator().setAddDuration(0);
        ulimit.getItemAnimator().setRemoveDuration(0);

        // The empty view is installed only when no margin variant is requested, which leaves that
        // case to the caller.
        if (!isEmptyViewMargin)
            ulimit.setEmptyView(R.layout.lv_empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
    }

    protected ShareBoardConfig createShareBoardConfig() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundColor(0)
                .setIndicatorVisibility(false)
                .setShareboardBackgroundColor(Color.WHITE)
                .setTitleVisibility(false)
                .setCancelButtonText("取消")
                .setCancelButtonBackground(Color.WHITE);
        return config;
    }

    /**
     * Storing the new intent makes later getIntent calls return it rather than the one that first
     * started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * Below API 23 this returns true without a check. On 23 and above, apps targeting 23+ use the
     * runtime check, and older targets use PermissionChecker. Either way, a missing permission
     * triggers a request with code 100 and returns false, so callers must retry after the result
     * arrives.
     */
    protected boolean checkStoragePermission() {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT >= 23) {
            if (targetSdkVersion >= 23) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    return false;
                } else {
                    return true;
                }
            } else {
                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PermissionChecker.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the push SDK the activity has stopped being visible.
        XGPushManager.onActivityStoped(this);
    }
}
