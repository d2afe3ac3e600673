/*
 * Shows the user's profile summary and shortcut rows on the "我的" tab, and refreshes them whenever
 * the page resumes or becomes visible again. refreshUserInfo takes one of two paths. When logged
 * out, it resets every bound view and fetches only the latest public activity. When logged in, it
 * fetches the profile into userBean and fills the avatar, counters, badge and activity fields from
 * it. Click handlers and ripple listeners read the userBean, activityTitle and activityUrl that a
 * refresh sets, and they send logged-out users to the login screen. ButterKnife binds the views in
 * onCreateView, so onActivityCreated and every later callback rely on those fields being set.
 */
package com.dortalio.yuelan.frgment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.LoginActivity;
import com.dortalio.yuelan.activity.MainActivity;
import com.dortalio.yuelan.activity.TalkValueActivity;
import com.dortalio.yuelan.activity.UIRecyviewAct.StoreActivity;
import com.dortalio.yuelan.activity.my.HistoryActivity;
import com.dortalio.yuelan.activity.my.HtmlActivity;
import com.dortalio.yuelan.activity.my.NewMyNewsActivity;
import com.dortalio.yuelan.activity.my.SettingActivity;
import com.dortalio.yuelan.activity.my.UserInfoActivity;
import com.dortalio.yuelan.model.UserCenterBean;
import com.dortalio.yuelan.model.V1ActivityBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.IconToast;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The annotated fields below are filled by ButterKnife.bind in onCreateView; each id must exist in
 * fragment_new_user_center or the binding throws.
 */
public class UserCenterFragment extends BaseFragment {
    @BindView(R.id.title_usercenter)
    ActivityTitle titleUsercenter;
    @BindView(R.id.iv_usercenter_icon)
    ImageView ivUsercenterIcon;
    @BindView(R.id.tv_uc_nickname)
    TextView tvUcNickname;
    @BindView(R.id.rel_usericon)
    RelativeLayout relUsericon;
    @BindView(R.id.uc_talk_num)
    TextView ucTalkNum;
    @BindView(R.id.uc_collect_num)
    TextView ucCollectNum;
    @BindView(R.id.uc_history_num)
    TextView ucHistoryNum;
    @BindView(R.id.iv_user_center_mynews)
    ImageView ivUserCenterMynews;
    @BindView(R.id.relati_user_center_mynews)
    RippleView relatiUserCenterMynews;
    @BindView(R.id.iv_frequently_question)
    ImageView ivFrequentlyQuestion;
    @BindView(R.id.relati_user_center_common_question)
    RippleView relatiUserCenterCommonQuestion;
    @BindView(R.id.iv_user_center_marking)
    ImageView ivUserCenterMarking;
    @BindView(R.id.relati_user_center_marking)
    RelativeLayout relatiUserCenterMarking;
    @BindView(R.id.iv_user_center_update)
    ImageView ivUserCenterUpdate;
    @BindView(R.id.relati_user_center_update)
    RelativeLayout relatiUserCenterUpdate;
    @BindView(R.id.partent)
    LinearLayout partent;
    @BindView(R.id.tv_uc_tel)
    TextView tvUcTel;
    @BindView(R.id.linear_uc_store)
    LinearLayout linearUcStore;
    @BindView(R.id.linear_uc_talkvalue)
    LinearLayout linearUcTalkvalue;
    @BindView(R.id.switch_uc_night)
    SwitchButton switchButtonNight;
    @BindView(R.id.linear_uc_history)
    LinearLayout linearUcHistory;
    @BindView(R.id.tv_uc_not_login)
    TextView tvUcNotLogin;
    @BindView(R.id.relati_user_center_new_act)
    RippleView relatiUserCenterNewAct;
    @BindView(R.id.iv_act)
    ImageView ivAct;
    @BindView(R.id.tv_uc_act_name)
    TextView tvUcActName;
    @BindView(R.id.tv_use_setting_mynews_num)
    TextView tvUseSettingMynewsNum;

    /**
     * Last profile parsed from /v1/auth/profile/; it is null while logged out and before the first
     * response arrives, which is why the click paths check it before use.
     */
    private UserCenterBean userBean;
    /**
     * Glide manager tied to the application context; it is created in onActivityCreated before
     * refreshUserInfo first loads an image through it.
     */
    private RequestManager glideManager;

    /**
     * Request code sent with the login screen and matched in onActivityResult to rebuild the tabs
     * and refresh after a successful login.
     */
    public static final int loginRequestCode = 55;
    /**
     * Title and link for the activity row: set from the profile when logged in or from
     * /v1/activity/ when logged out, and cleared on the logged-out path.
     */
    private String activityTitle;
    private String activityUrl;

    /**
     * Both rows bound here only show a coming-soon toast.
     */
    @OnClick({R.id.relati_user_center_marking, R.id.relati_user_center_update})
    void notReady() {
        IconToast.showResult(getActivity(), "即将开通，敬请期待", false);
    }

    @OnClick({R.id.rel_usericon, R.id.tv_uc_not_login, R.id.linear_uc_talkvalue, R.id.linear_uc_store, R.id.linear_uc_history, R.id.iv_act})
    public void onViewClicked(View view) {
        // Every listed view except the activity image needs a session, so a logged-out tap on any
        // other view opens login instead.
        if (!isLoggedIn() && view.getId() != R.id.iv_act) {
            startLogin();
            return;
        }
        switch (view.getId()) {
            case R.id.rel_usericon:
                // userBean stays null until the profile request succeeds, so a tap before then
                // does nothing.
                if (userBean != null) {
                    UserInfoActivity.start(getActivity(), userBean);
                }
                break;
            case R.id.iv_act:
                // Opens the top activity page with no title, and only when the profile holds both
                // its url and its title.
                if (userBean != null && userBean.getTop_activity_url() != null && userBean.getTop_activity_title() != null) {
                    HtmlActivity.start(getActivity(), null, userBean.getTop_activity_url());
                }
                break;
            case R.id.linear_uc_store:
                StoreActivity.start(getActivity(), "我的收藏");
                break;
            case R.id.linear_uc_talkvalue:
                startActivity(new Intent(getActivity(), TalkValueActivity.class));
                break;
            case R.id.linear_uc_history:
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            case R.id.tv_uc_not_login:
                startLogin();
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before refreshUserInfo, which loads images through glideManager on both of its
        // paths.
        glideManager = Glide.with(getActivity().getApplicationContext());
        refreshUserInfo();
        titleUsercenter.setText("我的");
        titleUsercenter.setBackImageGone();
        titleUsercenter.setSettingImage(R.drawable.setting);
        titleUsercenter.setSettingOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 12 is the settings case handled in onActivityResult; the current
                // profile, possibly null, is passed as the "bean" extra.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class).putExtra("bean", userBean), 12);
            }
        });
        // The three ripple rows share one listener that dispatches on view id.
        switchButtonNight.setOnCheckedChangeListener(nightSwitchListener);
        relatiUserCenterMynews.setOnRippleCompleteListener(rippleListener);
        relatiUserCenterCommonQuestion.setOnRippleCompleteListener(rippleListener);
        relatiUserCenterNewAct.setOnRippleCompleteListener(rippleListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_user_center, container, false);
        // Populates the annotated fields from the inflated layout; the returned unbinder is not
        // kept.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 每次进入我的页面均刷新用户信息
     */
    public void refreshUserInfo() {
        //未登录
        if (!((MyApp) MyApp.getContext()).isLogin()) {
            // Logged-out path: shows the login prompt, clears userBean and the activity fields,
            // resets the text, counters and avatar, and hides the badge and the activity image.
            tvUcNotLogin.setVisibility(View.VISIBLE);
            tvUcNotLogin.setText(getResources().getString(R.string.login_or_register));
            userBean = null;
            glideManager.load(R.mipmap.head).into(ivUsercenterIcon);
            tvUcNickname.setText("");
            tvUcTel.setText("");
            ucTalkNum.setText("谈资 0");
            ucCollectNum.setText("收藏 0");
            ucHistoryNum.setText("历史 0");
            activityUrl = null;
            activityTitle = null;
            tvUseSettingMynewsNum.setVisibility(View.GONE);
            tvUcActName.setText("");
            // Refills activityTitle and activityUrl asynchronously after they were cleared just
            // above.
            loadLatestActivity();
            ivAct.setVisibility(View.GONE);
            //已登录
        } else {
            // Logged-in path: the response replaces userBean and drives every view update; on
            // failure only VolleyErrHandle runs, so the views keep their previous contents.
            VolleyUtils.doApiV1Get(getActivity(), "/v1/auth/profile/", true, new VolleyUtils.volleyStringListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(String response) {
                    userBean = gson.fromJson(response, UserCenterBean.class);
                    //消息提示处理，总数大于0展示提示
                    int newMsgNum = userBean.getNew_notice_num() + userBean.getNew_comment_num() +
                            userBean.getNew_like_num() + userBean.getNew_recommend_num();
                    // The badge shows the sum of four unread counters: a sum of 0 or less hides
                    // it, more than 99 shows "99+", and anything else shows the exact number (for
                    // example 3+0+1+2 shows "6").
                    if (newMsgNum <= 0) {
                        tvUseSettingMynewsNum.setVisibility(View.GONE);
                    } else if (newMsgNum > 99) {
                        tvUseSettingMynewsNum.setVisibility(View.VISIBLE);
                        tvUseSettingMynewsNum.setText("99+");
                    } else {
                        tvUseSettingMynewsNum.setVisibility(View.VISIBLE);
                        tvUseSettingMynewsNum.setText(newMsgNum + "");
                    }
                    //set user_icon
                    glideManager.load(userBean.getAvatar() + "?x-oss-process=image/resize,m_fill,h_120,w_120").placeholder(R.mipmap.head).bitmapTransform(new CropCircleTransformation(getActivity())).into(ivUsercenterIcon);
                    //set users info
                    tvUcNickname.setText(userBean.getNickname());
                    // A null or empty mobile shows a not-bound notice; otherwise
                    // LTextUtil.phoneNumberEncrypt formats the number.
                    tvUcTel.setText((userBean.getMobile() == null || userBean.getMobile().equals("")) ? "暂未绑定手机" : LTextUtil.phoneNumberEncrypt(userBean.getMobile()));
                    ucTalkNum.setText("谈资 " + userBean.getTalk_value());
                    ucCollectNum.setText("收藏 " + userBean.getMark_count());
                    // The history count adds read_count and change_count, so 10 and 4 give "历史
                    // 14".
                    ucHistoryNum.setText("历史 " + (userBean.getRead_count() + userBean.getChange_count()));
                    tvUcNotLogin.setVisibility(View.GONE);
                    //配置一个全局nickname
                    ((MyApp) MyApp.getContext()).setNickname(userBean.getNickname());
                    ((MyApp) MyApp.getContext()).setUserIcon(userBean.getAvatar());
                    //配置一个仅手机登录的icon
                    if (!TextUtils.isEmpty(userBean.getMobile()) && TextUtils.isEmpty(userBean.getAvatar())) {
                        // Runs after the avatar load, so for an account with a mobile number but
                        // no avatar this icon replaces the earlier request on the same view.
                        glideManager.load(R.drawable.uc_mobilelogin_icon).into(ivUsercenterIcon);
                    }
                    // The activity image is only ever made visible here; when the profile has no
                    // top image it stays as the logged-out path left it.
                    if (!TextUtils.isEmpty(userBean.getTop_activity_image())) {
                        glideManager.load(userBean.getTop_activity_image()).into(ivAct);
                        ivAct.setVisibility(View.VISIBLE);
                    }
                    // The row text and link come from the latest_activity fields, while the image
                    // and its click use the top_activity fields.
                    activityTitle = userBean.getLatest_activity_title();
                    tvUcActName.setText(activityTitle);
                    activityUrl = userBean.getLatest_activity_url();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyErrHandle.ErrorHandle(error, getActivity(), false);
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes when the fragment is shown again after being hidden, in addition to the
        // refresh in onResume.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After the login screen returns, tabs are rebuilt and the profile reloaded only if
            // the app now reports a session.
            case loginRequestCode:
                if (((MyApp) MyApp.getContext()).isLogin()) {
                    ((MainActivity) getActivity()).rebuildTabs();
                    refreshUserInfo();
                }
                break;
            // Settings result: the host's tabs are rebuilt only when RESULT_OK comes back.
            case 12:
                // Both branches cast the host to MainActivity, so this fragment must live in
                // MainActivity.
                if (resultCode == Activity.RESULT_OK) {
                    ((MainActivity) getActivity()).rebuildTabs();
                }
                break;
        }
    }

    /**
     * Turning the night switch on shows a coming-soon toast after 500 ms and switches it back off;
     * turning it off does nothing.
     */
    private SwitchButton.OnCheckedChangeListener nightSwitchListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final SwitchButton view, final boolean isChecked) {
            if (isChecked) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IconToast.showResult(getActivity(), "即将开通，敬请期待", false);
                        view.setChecked(false);
                    }
                }, 500);//500ms延迟
            }
        }
    };

    /**
     * Runs when a ripple animation finishes, so navigation starts after the effect.
     */
    private RippleView.OnRippleCompleteListener rippleListener = new RippleView.OnRippleCompleteListener() {
        @Override
        public void onComplete(RippleView view) {
            switch (view.getId()) {
                case R.id.relati_user_center_mynews:
                    // My messages needs a session; with a session but no profile loaded yet, the
                    // tap is ignored.
                    if (!isLoggedIn()) {
                        startLogin();
                        break;
                    } else if (userBean != null) {
                        startActivity(new Intent(getActivity(), NewMyNewsActivity.class).putExtra("bean", userBean));
                    }
                    break;
                case R.id.relati_user_center_new_act:
                    // The latest activity opens only when a title exists and the url is non-empty.
                    if (activityTitle != null && !TextUtils.isEmpty(activityUrl)) {
                        HtmlActivity.start(getActivity(), null, activityUrl);
                    }
                    break;
                case R.id.relati_user_center_common_question:
                    // The help page opens with a fixed title and address, whatever the login
                    // state.
                    HtmlActivity.start(getActivity(), "帮助与反馈", "https://web.example/help.html");
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on each resume and marks the page start for analytics; onPause marks
        // the end.
        refreshUserInfo();
        MobclickAgent.onPageStart("我");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我");
    }

    /**
     * 跳到登录页
     */
    private void startLogin() {
        // Started from the host activity with loginRequestCode.
        getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), loginRequestCode);
    }

    private void loadLatestActivity() {
        // Requested only when no user is logged in; a null title shows a no-activity notice, and
        // errors are ignored, leaving the row's text empty.
        if (!isLoggedIn()) {
            VolleyUtils.doApiV1Get(getActivity(), "/v1/activity/", true, new VolleyUtils.volleyStringListener() {
                @Override
                public void onResponse(String response) {
                    V1ActivityBean latestActivityBean = gson.fromJson(response, V1ActivityBean.class);
                    activityTitle = latestActivityBean.getTitle();
                    activityUrl = latestActivityBean.getLink_url();
                    tvUcActName.setText(activityTitle == null ? "暂无最新活动" : activityTitle);

                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
