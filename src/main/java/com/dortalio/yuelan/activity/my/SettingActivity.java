package com.dortalio.yuelan.activity.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.suke.widget.SwitchButton;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Common.DataCleanManager;
import com.dortalio.yuelan.Utils.Common.NotificationsUtils;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.AboutYuelanActivity;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.model.UserCenterBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.IconToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings screen; the push switch mirrors a server-side flag, while the night and shake switches
 * always return to off.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.title_User_setting)
    ActivityTitle titleUserSetting;
    @BindView(R.id.real_use_setting_clear)
    RelativeLayout realUseSettingClear;
    @BindView(R.id.real_about)
    RelativeLayout realAbout;
    @BindView(R.id.bt_setting_logout)
    TextView btSettingLogout;
    @BindView(R.id.switch_setting_night)
    SwitchButton switchSettingNight;
    @BindView(R.id.switch_setting_shake)
    SwitchButton switchSettingShake;
    @BindView(R.id.switch_setting_push)
    SwitchButton switchSettingPush;

    /**
     * Last push state the server confirmed. It starts true and changes only in onCreate or on a
     * successful response that carries is_allow_push.
     */
    private boolean pushAllowed = true;
    private SwitchButton.OnCheckedChangeListener checkListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final SwitchButton view, boolean isChecked) {
            switch (view.getId()) {
                case R.id.switch_setting_push:
                    // Calling setChecked from code fires this listener again. When the new value
                    // already matches pushAllowed, this return keeps that sync from sending
                    // another request.
                    if (isChecked == pushAllowed) {
                        return;
                    }
                    if (!isLoggedIn()) {
                        goToLogin();
                        // revert the switch to the last confirmed state
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setChecked(pushAllowed);
                            }
                        }, 500);
                    } else {
                        togglePush();
                    }
                    break;
                default:
                    // Turning these switches off does nothing, so the delayed reset to false does
                    // not loop.
                    if (isChecked) {
                        IconToast.showResult(context, "即将开通，敬请期待", false);
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setChecked(false);
                            }
                        }, 500);
                    }
            }
        }
    };

    @OnClick(R.id.real_use_setting_clear)
    void clear() {
        if (DataCleanManager.clearAllCache(this)) {
            IconToast.showResult(context, "清除成功", true);
        } else {
            IconToast.showResult(context, "清除失败，请重试", false);
        }
    }

    @OnClick(R.id.real_about)
    void about() {
        startActivity( new Intent(this,AboutYuelanActivity.class));
    }

    /**
     * The account is cleared locally only after the server accepts the logout. On failure the user
     * stays logged in.
     */
    @OnClick(R.id.bt_setting_logout)
    void logout() {
        if (((MyApp) MyApp.getContext()).isLogin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认退出当前账号？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VolleyUtils.doPost(SettingActivity.this, "/api/auth/logout/", true, null, new VolleyUtils.volleyListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ((MyApp) MyApp.getContext()).setToken("");
                            XGPushManager.unregisterPush(getApplicationContext());
                            ((MyApp) MyApp.getContext()).setXGtoken("");
                            clearLocalData();
                            // RESULT_OK tells the calling screen that the user logged out.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(SettingActivity.this, "登出失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            IconToast.showResult(context, "请先登录", false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        titleUserSetting.setText("设置");
        switchSettingNight.setOnCheckedChangeListener(checkListener);
        switchSettingShake.setOnCheckedChangeListener(checkListener);
        UserCenterBean bean = (UserCenterBean) getIntent().getSerializableExtra("bean");
        // Push stays on unless the bean explicitly reports 0, so a missing bean keeps the default
        // true.
        if (bean != null && bean.getIs_allow_push() == 0) {
            switchSettingPush.setChecked(false);
            pushAllowed = bean.getIs_allow_push() == 1;
        }
        switchSettingPush.setChecked(pushAllowed);
        // The listener is attached after the initial setChecked calls so that restoring state
        // sends no request.
        switchSettingPush.setOnCheckedChangeListener(checkListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are matched by title, so the title must be the same here and in
        // onPause.
        MobclickAgent.onPageStart(titleUserSetting.getTitle());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleUserSetting.getTitle());
        MobclickAgent.onPause(this);
    }

    /**
     * Runs before pushAllowed changes, so it still holds the old state. Exactly one of the two
     * branches below runs, and the local setting and registration change before the server
     * answers; a failed request puts them back.
     */
    private void togglePush() {
        if (!pushAllowed) {
            if (!NotificationsUtils.isNotificationEnabled(SettingActivity.this)) {
                NotificationsUtils.toSetting(SettingActivity.this);
            }
            ((MyApp) MyApp.getContext()).setIsAllowPush(true);
            registerPush();
        }
        if (pushAllowed) {
            ((MyApp) MyApp.getContext()).setIsAllowPush(false);
            XGPushManager.unregisterPush(SettingActivity.this);
        }
        JSONObject params = new JSONObject();
        try {
            // Requests the opposite of the current state: 0 when push is allowed now, 1 when it is
            // not.
            params.put("is_allow_push", (pushAllowed) ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = com.dortalio.yuelan.AppConfig.BASE_URL + "/v1/push_controller/";
        VolleyUtils.doPost(SettingActivity.this, url, true, params.toString(), new VolleyUtils.volleyListener() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Without this key, neither pushAllowed nor the switch is updated.
                    if (!response.isNull("is_allow_push")){
                        pushAllowed = (response.getInt("is_allow_push")==1);
                        switchSettingPush.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchSettingPush.setChecked(pushAllowed);
                            }
                        }, 500);
                        IconToast.showResult(context, pushAllowed ? "打开消息推送成功" : "关闭消息推送成功", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // pushAllowed still holds the old state here, so true means turning push off
                // failed. The local setting, the registration and the switch go back to that state.
                IconToast.showResult(context, pushAllowed ? "关闭消息推送失败" : "打开消息推送失败", false);
                ((MyApp) MyApp.getContext()).setIsAllowPush(pushAllowed);
                if (pushAllowed) registerPush();
                else XGPushManager.unregisterPush(SettingActivity.this);
                switchSettingPush.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchSettingPush.setChecked(pushAllowed);
                    }
                }, 500);
            }
        });
    }

    /**
     * When logged in, registration waits for account_token. A failed request or a parse error
     * leaves the device unregistered.
     */
    private void registerPush() {
        if (isLoggedIn()) {
            VolleyUtils.doApiV1Get(this, "/v1/version_update/", true, new VolleyUtils.volleyStringListener() {
                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject j = new JSONObject(s);
                        ((MyApp) MyApp.getContext()).setXGtoken(j.getString("account_token"));
                        XGPushManager.registerPush(context.getApplicationContext(), j.getString("account_token"));
                    } catch (Exception e) { }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } else {
            // Without a login, push registers with an empty account string.
            XGPushManager.registerPush(context.getApplicationContext(), "");
        }
    }

}
