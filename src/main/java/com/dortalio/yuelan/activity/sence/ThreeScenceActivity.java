/*
 * Shows the categories of one scene in a three-column grid and lets the user save follow changes
 * for it. start passes the 0-based scene and opens the screen for a result. onCreate wires the
 * grid and the retry and save buttons, then calls loadScene. loadScene fetches the scene's
 * categories and builds a new adapter, which later supplies the follow changes. save sends those
 * changes, if there are any, and only then calls chooseScene, which stores the scene in the app,
 * sets the result and finishes.
 */
package com.dortalio.yuelan.activity.sence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.adapter.ThreeScenceAdapter;
import com.dortalio.yuelan.model.ThreeSenceBean;
import com.dortalio.yuelan.view.LbMultipleStatusView;

import org.json.JSONObject;

/**
 * One scene (0 study, 1 value, 2 release) with its keywords, banner and categories to follow.
 * Saving sends changed follows, makes it the current scene and hands it back to the lazy-read
 * screen: request 110 with extra "scenceid", which is 1-based like the API's scene_id.
 */
public class ThreeScenceActivity extends BaseActivity {

    /**
     * start launches with this code, so the caller's onActivityResult can tell this screen's
     * result apart.
     */
    public static final int REQUEST_CODE = 110;

    /**
     * This is a 0-based index read from the "scene" extra; the API and the result use scene + 1.
     */
    private int scene;
    private RecyclerView recy;
    private LbMultipleStatusView multistatus;
    private ThreeScenceAdapter adapter;

    public static void start(int enterAnim, int exitAnim, int scene, Activity activity) {
        Intent intent = new Intent(activity, ThreeScenceActivity.class);
        intent.putExtra("scene", scene);
        activity.startActivityForResult(intent, REQUEST_CODE);
        // This is called right after startActivityForResult so that the animations apply to this
        // transition.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_scence);
        // A missing extra falls back to scene 0.
        scene = getIntent().getIntExtra("scene", 0);
        multistatus = (LbMultipleStatusView) findViewById(R.id.multistatus_three_scence);
        recy = (RecyclerView) findViewById(R.id.content_view);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // Category tags take one column; the header and footer take the whole row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Content tags span 1 of 3 columns, so three share a row; any other view type
                // spans all 3.
                return adapter.getItemViewType(position) == ThreeScenceAdapter.TYPE_CONTENT ? 1 : 3;
            }
        });
        recy.setLayoutManager(manager);
        multistatus.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadScene();
            }
        });
        findViewById(R.id.bt_threesence_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        loadScene();
    }

    private void loadScene() {
        multistatus.showLoading();
        // Scene 0 asks for scene_id=1, and scene 2 asks for scene_id=3.
        VolleyUtils.doGet(this, "/api/article/categories/?scene_id=" + (scene + 1), true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                multistatus.showContent();
                // A fresh adapter replaces any earlier one on every load, dropping whatever follow
                // changes the old one held.
                adapter = new ThreeScenceAdapter(gson.fromJson(response, ThreeSenceBean.class), ThreeScenceActivity.this, scene);
                recy.setAdapter(adapter);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorStatus(error, multistatus);
            }
        });
    }

    private void save() {
        // buildFollowJson is null when nothing changed, so nothing is sent.
        JSONObject follow = adapter == null ? null : adapter.buildFollowJson();
        // This branch is also reached before any load has succeeded, since adapter is still null;
        // the scene is then chosen without a request.
        if (follow == null) {
            chooseScene();
            return;
        }
        // chooseScene runs only after the PUT succeeds, so a failed save leaves this screen open
        // for another try.
        VolleyUtils.doPut(this, "/api/article/categories/", true, follow.toString(), new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject object) {
                chooseScene();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrHandle.ErrorHandle(error, ThreeScenceActivity.this);
            }
        });
    }

    private void chooseScene() {
        ((MyApp) MyApp.getContext()).setSence(scene);
        // For scene 1 the caller receives scenceid 2.
        setResult(RESULT_OK, new Intent().putExtra("scenceid", scene + 1));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter sends a logged-out tap to LoginActivity with request 1; the follows are
        // then reloaded for the user who logged in.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadScene();
        }
    }
}
