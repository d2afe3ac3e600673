/*
 * Loads one promoted item from the server and shows it in an AdManager dialog, then reports that
 * item as read when the user clicks it or closes the dialog. loadRecommendGood parses the response
 * into a single AdInfo in adInfos and calls showAdBanner. showAdBanner builds a new dialog from
 * that list and stores it in adDialog. Clicking routes through ARouterManager, and routeCallback
 * dismisses whichever dialog adDialog holds. The class also has helpers that show a toast for a
 * scene type and record a "change" action in the local database.
 */
package com.dortalio.yuelan.frgment;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.renvozo.adlibrary.AdManager;
import com.renvozo.adlibrary.transform.DepthPageTransformer;
import com.renvozo.adlibrary.bean.AdInfo;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.Utils.Common.ARouterManager;
import com.dortalio.yuelan.Utils.Handle.TimeUtil;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.model.ActionModel;
import com.dortalio.yuelan.model.LazyRecomentGood;
import com.dortalio.yuelan.view.IconToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.callback.SaveCallback;

public class BaseLazyReadFragment extends BaseFragment {

    /**
     * Holds the latest recommendation only: each successful load replaces the entry for the next
     * dialog built from it.
     */
    protected List<AdInfo> adInfos = new ArrayList<>();
    protected AdManager adDialog;

    /**
     * Every navigation outcome dismisses the current dialog, and only a lost route also shows a
     * failure toast. adDialog is null-checked because it stays null until showAdBanner has run
     * once.
     */
    private NavigationCallback routeCallback = new NavigationCallback() {
        @Override
        public void onFound(Postcard postcard) {
            if (adDialog != null) {
                adDialog.dismiss();
            }
        }

        @Override
        public void onLost(Postcard postcard) {
            if (adDialog != null) {
                adDialog.dismiss();
            }
            IconToast.showResult(getActivity(), "未找到地址~sorry", false);
        }

        @Override
        public void onArrival(Postcard postcard) {
            if (adDialog != null) {
                adDialog.dismiss();
            }
        }

        @Override
        public void onInterrupt(Postcard postcard) {
            if (adDialog != null) {
                adDialog.dismiss();
            }
        }
    };

    /**
     * Types 1, 2 and 3 each show a success toast naming a scene, and any other value shows
     * nothing.
     */
    protected void showSceneToast(int type) {
        switch (type) {
            case 1:
                IconToast.showResult(getActivity(), "切换为学习场景", true);
                break;
            case 2:
                IconToast.showResult(getActivity(), "切换为谈资场景", true);
                break;
            case 3:
                IconToast.showResult(getActivity(), "切换为放松场景", true);
                break;
        }
    }

    protected void saveChangeAction(int type) {
        // The action stores type, the current time formatted by TimeUtil, and the tag "change", so
        // each call adds one record.
        ActionModel actionModel = new ActionModel(type, TimeUtil.timeStamp2Date(System.currentTimeMillis() + "", null), "change");
        // LitePal's saveAsync writes in the background, so the caller does not wait on the
        // database.
        actionModel.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    //推荐推广加载
    protected void loadRecommendGood() {
        MyApp myApp = (MyApp) MyApp.getContext();
        // When notHasLordMain() is true no request is made, and adInfos and any earlier dialog
        // stay as they were.
        if (myApp.notHasLordMain()) {
            return;
        }
        VolleyUtils.doGet(getActivity(), "/api/article/recommend_good/", true, new VolleyUtils.volleyStringListener() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    AdInfo adInfo = new AdInfo();
                    try {
                        LazyRecomentGood data = gson.fromJson(response, LazyRecomentGood.class);
                        // An entry is added only when the response parses and has a link URL. A
                        // parse failure or an empty body is dropped without a message.
                        if (data != null && data.getLink_url() != null) {
                            adInfo.setTitle(data.getTitle());
                            adInfo.setImageUrl(data.getImage_url());
                            adInfo.setMessageId(data.getMessage_id() + "");
                            adInfo.setLinkUrl(data.getLink_url());
                            adInfo.setRemark(data.getRemark());
                            adInfos.clear();
                            adInfos.add(adInfo);
                            // banner_type "sub" gives showAdBanner(false), which is a static
                            // dialog, and any other non-null value such as "pop" gives an animated
                            // one. A null banner_type still stores the entry but shows nothing.
                            if (data.getBanner_type() != null) {
                                showAdBanner(!data.getBanner_type().equals("sub"));
                            }
                        }
                    } catch (JsonSyntaxException e) {

                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    //展示推广
    protected void showAdBanner(boolean isMove) {
        // A new dialog is built on every call and replaces adDialog, so routeCallback and the
        // click listener act on the latest one.
        adDialog = new AdManager(getActivity(), adInfos);
        adDialog.setOverScreen(true)
                .setBackViewColor(Color.parseColor("#66000000"))
                .setHeightPerWidth(0.52f)
                .setAnimated(isMove)
                .setCloseable(true)
                .setOnAdClickListener(new AdManager.OnAdClickListener() {
                    @Override
                    public void onAdClick(View view, AdInfo info) {
                        // Only a click on a Button starts navigation, and other views in the ad do
                        // nothing. The route starts first, then the dialog closes, then the
                        // message is marked read with the id of the clicked item.
                        if (view instanceof Button) {
                            ARouterManager.start(getActivity(), info.getLinkUrl(), routeCallback);
                            adDialog.dismiss();
                            markMessageRead(info.getMessageId());
                        }
                    }
                }).setPageTransformer(new DepthPageTransformer()).setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing marks an item read only when the list holds exactly one entry, which is
                // the state loadRecommendGood leaves after a successful load.
                if (adInfos != null && adInfos.size() == 1) {
                    markMessageRead(adInfos.get(0).getMessageId());
                }
            }
        });

        // Any exception from show is caught here, so a dialog that cannot be displayed does not
        // end the fragment's flow.
        try {
            adDialog.show(-11);
        } catch (Exception e) {

        }
    }

    private void markMessageRead(String message_id) {
        // Nothing is sent unless the user is logged in. The PUT body carries the message id and
        // action_type "read", and the response and any error are ignored.
        if (isLoggedIn()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("message_id", message_id);
                jsonObject.put("action_type", "read");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            VolleyUtils.doPut(getActivity(), "/api/auth/recommend_messages/", true, jsonObject.toString(), new VolleyUtils.volleyListener() {
                @Override
                public void onResponse(JSONObject jsonObject) {

                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }
}
