/*
 * Shows the user's ranking page: a counter for a talk value, three label images picked from a rank
 * reply, and a share button that turns the page into a screenshot and opens a share board.
 * onCreate binds views and creates glideManager before loadRankLabels uses it; only logged-in
 * users send the request, others get the label_0 image in all three slots. Sharing needs a login,
 * checked on each click, and on API 23 and above the read-storage permission; asking for it leaves
 * share, and onRequestPermissionsResult runs share again once granted. Lifecycle overrides pass
 * activity results to the share SDK and report the page to MobclickAgent.
 */
package com.dortalio.yuelan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Common.ScreenShot;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.model.RankBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.LbScrollView;
import com.dortalio.yuelan.view.ScrollNumberWithItemBg.MultiScrollNumber;

public class TalkValueActivity extends BaseActivity {
    @BindView(R.id.title_talkvalue)
    ActivityTitle titleTalkvalue;
    @BindView(R.id.talkvalue_ribbon)
    ImageView talkvalueRibbon;
    @BindView(R.id.iv_talkvalue_icon)
    ImageView ivTalkvalueIcon;
    @BindView(R.id.iv_talkvalue_trophy)
    ImageView ivTalkvalueTrophy;
    @BindView(R.id.iv_talkvalue_total)
    ImageView ivTalkvalueTotal;

    @BindView(R.id.tv_total_num)
    MultiScrollNumber tvTotalNum;

    @BindView(R.id.iv_talkvalue_encourage)
    ImageView ivTalkvalueEncourage;
    @BindView(R.id.real_talkvalue_content)
    RelativeLayout realTalkvalueContent;
    @BindView(R.id.tv_talkvalue_weixinappname)
    TextView tvTalkvalueWeixinappname;
    @BindView(R.id.iv_talkvalue_wechatid)
    ImageView ivTalkvalueWechatid;
    @BindView(R.id.tv_talkvalue_longclick)
    TextView tvTalkvalueLongclick;
    @BindView(R.id.bt_talkvalue_share)
    Button btTalkvalueShare;
    @BindView(R.id.scview_talkvalue)
    LbScrollView scviewTalkvalue;
    @BindView(R.id.iv_talkvalue_top1)
    ImageView ivTalkvalueTop1;
    @BindView(R.id.iv_talkvalue_top2)
    ImageView ivTalkvalueTop2;
    @BindView(R.id.iv_talkvalue_label1)
    ImageView ivTalkvalueLabel1;
    @BindView(R.id.iv_talkvalue_label2)
    ImageView ivTalkvalueLabel2;
    @BindView(R.id.iv_talkvalue_label3)
    ImageView ivTalkvalueLabel3;
    @BindView(R.id.real_talkvalue_ribbon)
    RelativeLayout realTalkvalueRibbon;
    private float ratio;
    /**
     * Glide manager tied to this activity's lifecycle; every label image loads through it.
     */
    private RequestManager glideManager;

    /**
     * Only onError reacts; start, success and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // The platform enum is joined into the message by its string form.
            Toast.makeText(TalkValueActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_value);
        ButterKnife.bind(this);
        glideManager = Glide.with(this);
        initViews();
        // Runs after initViews, so the counter is set to 0 before the rank reply can
        // replace it.
        loadRankLabels();
    }

    private void initViews() {
        titleTalkvalue.setText("我的谈资榜");
        tvTotalNum.setNumber(0);
        tvTotalNum.setScrollVelocity(100);
        tvTotalNum.setTextSize(20);
        btTalkvalueShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on each click, so signing in later enables sharing without
                // recreating this screen; returning from LoginActivity does not share by itself,
                // the button must be tapped again.
                MyApp app = (MyApp) MyApp.getContext();
                if (app.isLogin()) {
                    share();
                } else {
                    startActivity(new Intent(TalkValueActivity.this, LoginActivity.class));
                }

            }
        });

    }

    private void loadRankLabels() {
        MyApp app = (MyApp) MyApp.getContext();
        if (app.isLogin()) {
            VolleyUtils.doGet(this, "/api/auth/rank_v2/", true, new VolleyUtils.volleyStringListener() {
                @Override
                public void onResponse(String result) {
                    // The whole reply is parsed as one RankBean; its talk value and three topics
                    // drive the rest of this callback.
                    RankBean rank = gson.fromJson(result, RankBean.class);
                    tvTotalNum.setNumber(rank.getTalk_value());
                    Resources r = getResources();
                    // Each topic picks a mipmap by name: a topic of 3 looks up label_3.
                    // getIdentifier returns 0 when no such resource exists, and that 0 is replaced
                    // by label_0 below.
                    int top1 = r.getIdentifier("label_" + rank.getTopic1(), "mipmap", getPackageName());
                    int top2 = r.getIdentifier("label_" + rank.getTopic2(), "mipmap", getPackageName());
                    int top3 = r.getIdentifier("label_" + rank.getTopic3(), "mipmap", getPackageName());
                    glideManager.load(top1 == 0 ? R.mipmap.label_0 : top1).asBitmap().into(ivTalkvalueLabel1);
                    glideManager.load(top2 == 0 ? R.mipmap.label_0 : top2).asBitmap().into(ivTalkvalueLabel2);
                    glideManager.load(top3 == 0 ? R.mipmap.label_0 : top3).asBitmap().into(ivTalkvalueLabel3);
                    // One animation instance, scaling from 1.2 down to 1.0 about each view's
                    // centre over 1500 ms, is attached to all three labels so they share its
                    // timing.
                    ScaleAnimation sa = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    sa.setDuration(1500);
                    ivTalkvalueLabel1.setAnimation(sa);
                    ivTalkvalueLabel2.setAnimation(sa);
                    ivTalkvalueLabel3.setAnimation(sa);
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On error the counter stays at 0 and this method loads no label image.
                    VolleyErrHandle.ErrorHandle(volleyError, TalkValueActivity.this);
                }
            });
        } else {
            // Logged-out users see the default label in all three slots.
            glideManager.load(R.mipmap.label_0).asBitmap().into(ivTalkvalueLabel1);
            glideManager.load(R.mipmap.label_0).asBitmap().into(ivTalkvalueLabel3);
            glideManager.load(R.mipmap.label_0).asBitmap().into(ivTalkvalueLabel2);
        }
    }

    private void share() {
        // The target SDK decides which check to use: apps targeting API 23 or later ask the
        // activity directly, older targets go through PermissionChecker, which also reflects
        // permissions revoked through app ops.
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Code 100 must match the case in onRequestPermissionsResult; share returns
                    // here and runs again from there after a grant.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    return;
                }
            } else {
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    return;
                }
            }
        }

        // hide the share button while the screenshot is taken
        btTalkvalueShare.setVisibility(View.GONE);
        UMImage image = new UMImage(this, ScreenShot.getBitmapByView(scviewTalkvalue));
        // The board offers five platforms and reports outcomes to shareListener.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(shareListener)

                .withMedia(image)
                .open(createShareBoardConfig());
        // The button is shown again as soon as open returns, after the bitmap has already been
        // taken.
        btTalkvalueShare.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the share SDK can finish platform flows that come back through
        // an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty result array, as on a cancelled request, counts as a denial and shows
                // the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    share();
                } else {
                    showToast("分享需要相应权限");
                }
                break;
            default:
                // Other request codes keep the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the title set in initViews. onPause ends the same name, so
        // the title must not change between the two calls.
        MobclickAgent.onPageStart(titleTalkvalue.getTitle());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleTalkvalue.getTitle());
        MobclickAgent.onPause(this);
    }
}
