/*
 * Lets a new user pick topics from a three-column grid and posts the choice to the server.
 * onCreate builds the grid and its adapter over topicList before setupViews requests the topics,
 * so the reply can append into that same list and then notify the adapter. A fixed first entry
 * built locally comes first, followed by each element of the server array. The choose button posts
 * the selected topic ids and opens MainActivity; the back button opens MainActivity without saving
 * anything.
 */
package com.dortalio.yuelan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.adapter.ChannelAdapter;
import com.dortalio.yuelan.model.ChannelBean;
import com.dortalio.yuelan.model.SystemBean;
import com.dortalio.yuelan.view.touch.DragCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewUserChannelChooseActivity extends BaseActivity {

    private ChannelAdapter adapter;
    @BindView(R.id.iv_newuser_channeichoose_head)
    ImageView ivNewuserChanneichooseHead;
    @BindView(R.id.recycler_newuser_channeichoose)
    RecyclerView recyclerNewuserChanneichoose;
    @BindView(R.id.iv_newuser_channeichoose_choose)
    ImageView ivNewuserChanneichooseChoose;
    @BindView(R.id.iv_newuser_channeichoose_back)
    ImageView ivNewuserChanneichooseBack;
    private ChannelBean channelBean;
    private List<SystemBean> systemBeans;
    /**
     * Shared with the adapter, which setupRecycler builds over this same list; entries are only
     * ever appended.
     */
    private ArrayList<SystemBean> topicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_channel_choose);
        ButterKnife.bind(this);
        // The adapter must exist before setupViews runs, because the topic reply writes into
        // topicList and calls adapter.notifyDataSetChanged.
        setupRecycler();
        setupViews();
    }

    private void setupViews() {
        VolleyUtils.doGet(this, "/api/article/topics-v2/", true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {

                // Added before parsing, so it always stays first and still appears when the reply
                // holds no topics.
                SystemBean hot = new SystemBean(0);
                hot.setThumbnail("http://mont-rain.oss-cn-hangzhou.aliyuncs.com/topic/topic0.jpg");
                hot.setName("热文");
                topicList.add(hot);
                JsonElement root = new JsonParser().parse(response);
                // Anything but an array adds no server topics.
                Iterable<JsonElement> list = new JsonArray();

                if (root.isJsonArray()) {
                    list = root.getAsJsonArray();
                }
                // Each array element becomes one SystemBean through gson, kept in reply order
                // after the fixed entry.
                for (JsonElement element : list) {
                    SystemBean systemBean = gson.fromJson(element, SystemBean.class);
                    topicList.add(systemBean);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrHandle.ErrorHandle(error, NewUserChannelChooseActivity.this);
            }
        });
        ivNewuserChanneichooseChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveChannels only sends the post; this screen finishes and MainActivity opens
                // without waiting for its reply.
                saveChannels();
                startActivity(new Intent(NewUserChannelChooseActivity.this, MainActivity.class));
                finish();
            }
        });
        ivNewuserChanneichooseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewUserChannelChooseActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    private void setupRecycler() {
        // Three columns per row; the ItemTouchHelper with DragCallback handles touch gestures on
        // the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerNewuserChanneichoose.setLayoutManager(layoutManager);
        DragCallback callback = new DragCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerNewuserChanneichoose);
        adapter = new ChannelAdapter(this, topicList);
        recyclerNewuserChanneichoose.setAdapter(adapter);
    }

    private void saveChannels() {
        JSONArray js = new JSONArray();
        // A null selection skips the loop, and an empty array is posted.
        List<SystemBean> systems = adapter.getSelected();
        if (systems != null) {
            // A JSONException ends the loop quietly, keeping the entries already added.
            try {
                for (int i = 0; i < systems.size(); i++) {
                    JSONObject json = new JSONObject();
                    // Each selected topic becomes one object, so two picks post an array of two
                    // {"topic_id": id} objects.
                    json.put("topic_id", systems.get(i).getTopic_id());
                    js.put(json);
                }
            } catch (JSONException e) {
            }
        }
        // Posted to the same path the topics were read from; a success reply calls finish().
        VolleyUtils.doPost(this, "/api/article/topics-v2/", true, js, new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject response) {
                finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrHandle.ErrorHandle(error, NewUserChannelChooseActivity.this);
            }
        });
    }
}
