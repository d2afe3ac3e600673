/*
 * Signs a user in with a phone number and SMS code, or through QQ, WeChat or Weibo authorization.
 * In a phone-binding mode it instead posts the number to a bind endpoint. Clicks are routed
 * through onClick: the phone path posts mobile and code from login(), and the third-party path
 * asks the share API for platform user info, which authListener turns into a server login or
 * registration. Each successful sign-in stores the returned token in the application object and
 * calls onLoginSucceeded, which pulls the saved reading list for returning users before
 * finishLogin broadcasts a cart refresh and picks the next screen. The fromSplash and isFromInfo
 * flags come from the launching intent and steer the layout, the endpoint and where the user
 * lands.
 */
package com.dortalio.yuelan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.http.VolleyErrHandle;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.activity.channel.NewUserChannelChooseActivity;
import com.dortalio.yuelan.activity.my.HtmlActivity;
import com.dortalio.yuelan.model.ToReadBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.IconToast;
import com.dortalio.yuelan.view.LoadingDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    
    /**
     * ButterKnife fills these fields in onCreate, so they are null until ButterKnife.bind runs and
     * must not be touched before it.
     */
    @BindView(R.id.title_login)
    ActivityTitle activityTitle;
    @BindView(R.id.login_username)
    EditText loginUsername;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_getcode)
    TextView tvGetcode;
    @BindView(R.id.login_button)
    Button loginButton;
    @BindView(R.id.login_notice)
    TextView loginNotice;
    @BindView(R.id.login_qq)
    ImageView loginQq;
    @BindView(R.id.login_wechat)
    ImageView loginWechat;
    @BindView(R.id.login_weibo)
    ImageView loginWeibo;
    @BindView(R.id.linear_login_accept)
    LinearLayout linearLoginAccept;
    @BindView(R.id.tv_login_other_login)
    TextView tvLoginOtherLogin;
    @BindView(R.id.linear_login_other_login)
    LinearLayout linearLoginOtherLogin;
    /**
     * Created in initViews with 60000 ms and a 1000 ms tick, so the get-code control stays locked
     * for one minute after each request.
     */
    private CodeCountDownTimer codeTimer;
    /**
     * Set when launched from the welcome flow; a back press and a returning-user login then both
     * open MainActivity before finishing.
     */
    private boolean fromSplash;
    /**
     * Binding mode: initViews changes the title and hides the third-party rows, login() posts to
     * the bind endpoint, and success hands the number back to the caller instead of storing a
     * token.
     */
    private boolean isFromInfo;
    private UMShareAPI shareApi;
    /**
     * Created lazily by getLoadingDialog, so every show and dismiss in this class acts on the same
     * instance.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        fromSplash = getIntent().getBooleanExtra("fromSplash", false);
        if (fromSplash) {
            MyApp myApp = (MyApp) MyApp.getContext();
            myApp.setLastLordsp();
        }
        // Must be read before initViews on the next line, which checks this flag to hide the
        // third-party controls.
        isFromInfo =getIntent().getBooleanExtra("isfromInfo", false);
        initViews();
        UMShareConfig shareConfig = new UMShareConfig();
        shareConfig.isNeedAuthOnGetUserInfo(true);
        // The config is set on the shared API here, before any click can reach getPlatformInfo.
        shareApi = UMShareAPI.get(this);
        shareApi.setShareConfig(shareConfig);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                // The phone field must be exactly 11 characters and the code field exactly 4; only
                // then does the request go out.
                if (loginUsername.getText().length() != 11) {
                    showToast("请输入正确11位手机号");
                } else if (loginPassword.getText().length() != 4) {
                    showToast("请输入正确11位手机号");
                } else {
                    // In binding mode the request runs without the loading dialog.
                    if (!isFromInfo) {
                        getLoadingDialog().show();
                    }
                    login();
                }
                break;
            case R.id.login_notice:
                //跳至详情
                HtmlActivity.start(this, "用户使用协议", "https://web.example/terms.html");
                break;
            case R.id.login_qq:
                // The dialog stays up until authListener reports an error or cancel, or the server
                // call it starts returns; the three platform cases differ only in the SHARE_MEDIA
                // value.
                getLoadingDialog().show();
                shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.login_wechat:
                getLoadingDialog().show();
                shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.login_weibo:
                getLoadingDialog().show();
                shareApi.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.login_getcode:
                if (loginUsername.getText().length() != 11) {
                    showToast("请输入正确11位手机号");
                } else {
                    JSONObject dataJsonObj = new JSONObject();
                    try {
                        dataJsonObj.put("mobile", loginUsername.getText().toString());
                    } catch (JSONException e) {
                        //无实体
                    }
                    // The timer starts before the request is sent, so the control is locked for
                    // the full minute whether or not the SMS is delivered.
                    codeTimer.start();
                    VolleyUtils.doPost(this, "/api/auth/send_code_v2/", false, dataJsonObj.toString(), new VolleyUtils.volleyListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            showToast("发送短信成功");
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showToast("获取短信失败");
                        }
                    });
                }
                break;
        }

    }


    /**
     * Registers this activity as the listener for all six clickable controls, so onClick is the
     * single dispatcher for them.
     */
    private void initViews() {
        activityTitle.setText("登录");
        activityTitle.setImageViewback(R.drawable.ic_login_close);
        loginButton.setOnClickListener(this);
        loginWechat.setOnClickListener(this);
        loginQq.setOnClickListener(this);
        tvGetcode.setOnClickListener(this);
        loginNotice.setOnClickListener(this);
        loginWeibo.setOnClickListener(this);
        codeTimer = new CodeCountDownTimer(60000, 1000);
        if (isFromInfo) {
            activityTitle.setText("绑定手机");
            //隐藏第三方登录
            linearLoginAccept.setVisibility(View.GONE);
            tvLoginOtherLogin.setVisibility(View.GONE);
            linearLoginOtherLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Drives the get-code control: it is locked and shows the remaining seconds on each tick, then
     * is unlocked with a retry label when the minute ends.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        private CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetcode.setClickable(false);
            // Integer division truncates, so a tick with 59400 ms left shows 59.
            tvGetcode.setText(millisUntilFinished / 1000 + "秒后可获取");
        }

        @Override
        public void onFinish() {
            tvGetcode.setText("重新获取");
            // Clickability is restored only here, so a countdown that is never finished leaves the
            // control locked.
            tvGetcode.setClickable(true);
        }
    }

    /**
     * Builds the body from the current field text, with mobile and code as keys, and picks the
     * endpoint by isFromInfo; the same flag is also passed to doPost.
     */
    private void login() {
        JSONObject dataJsonObj = new JSONObject();
        try {
            dataJsonObj.put("mobile", loginUsername.getText().toString());
            dataJsonObj.put("code", loginPassword.getText().toString());
        } catch (JSONException e) {
            //无实体
        }
        VolleyUtils.doPost(context, isFromInfo ? "/api/auth/bind-mobile/" : "/api/auth/login_code/", isFromInfo, dataJsonObj.toString(), new VolleyUtils.volleyListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A bind succeeds without a token: the number goes back in the result intent and
                // the screen closes.
                if (isFromInfo) {
                    Intent intent = new Intent();
                    intent.putExtra("mobile", loginUsername.getText().toString());
                    setResult(RESULT_OK, intent);
                    IconToast.showResult(LoginActivity.this, "绑定成功", false);
                    finish();
                } else {
                    try {
                        ((MyApp) MyApp.getContext()).setToken(response.getString("token"));
                        // A response missing token or is_new ends in the empty catch, so neither
                        // setResult nor onLoginSucceeded runs and the dialog is not dismissed.
                        boolean is_new = response.getBoolean("is_new");
                        setResult(RESULT_OK);
                        onLoginSucceeded(is_new);
                    } catch (JSONException e) {
                        //无实体
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                getLoadingDialog().dismiss();
                // In binding mode the catch-all also covers a null networkResponse. A server
                // message is shown and the screen closes; any failure to read it shows a generic
                // bind failure and the screen stays open.
                if (isFromInfo) {
                    try {
                        String data = new String(error.networkResponse.data);
                        JSONObject object = new JSONObject(data);
                        String msg = object.getString("msg");
                        IconToast.showResult(LoginActivity.this, msg, false);
                        finish();
                    } catch (Exception e) {
                        IconToast.showResult(LoginActivity.this, "绑定失败...", false);
                    }
                } else {
                    // Login mode reads error_msg instead. A null networkResponse or an unparsable
                    // body leaves it null, which selects the generic retry toast.
                    String error_msg = null;
                    try {
                        String data = new String(error.networkResponse.data);
                        JSONObject object = new JSONObject(data);
                        error_msg = object.getString("error_msg");
                    } catch (JSONException | NullPointerException e) {
                        //无实体
                    }
                    if (error_msg != null) {
                        showToast(error_msg);
                    } else {
                        showToast("登录失败，请重试");
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将结果交给友盟分享处理
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * One listener serves all three platforms. onComplete branches on the platform, and every
     * branch ends in onLoginSucceeded on success or a dialog dismiss on server error.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }


        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> userInfo) {
            // A null or empty profile map only shows a toast and returns, leaving the loading
            // dialog showing.
            if (userInfo == null || userInfo.size() == 0) {
                showToast("授权信息失败");
                return;
            }
            JSONObject requestInfo;
            if (platform == SHARE_MEDIA.QQ) {
                // QQ takes two steps. A GET with the openid asks the server whether the account
                // exists; is_new true triggers a registration POST with the profile, otherwise the
                // GET response already carries the token.
                VolleyUtils.doGet(LoginActivity.this, "/api/auth/qq/login/?openid=" + userInfo.get("openid"), false, new VolleyUtils.volleyStringListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getBoolean("is_new")) {
                                //注册
                                JSONObject registerInfo = new JSONObject();
                                registerInfo.put("openid", userInfo.get("openid"));
                                registerInfo.put("nickname", userInfo.get("name"));
                                // The single icon URL from the profile map fills all five avatar
                                // fields.
                                registerInfo.put("figureurl", userInfo.get("iconurl"));
                                registerInfo.put("figureurl_1", userInfo.get("iconurl"));
                                registerInfo.put("figureurl_2", userInfo.get("iconurl"));
                                registerInfo.put("figureurl_qq_1", userInfo.get("iconurl"));
                                registerInfo.put("figureurl_qq_2", userInfo.get("iconurl"));
                                // Gender becomes 1 only when the platform string equals the male
                                // value; any other or missing value, including null, becomes 2.
                                registerInfo.put("gender", "男".equals(userInfo.get("gender")) ? 1 : 2);
                                registerInfo.put("is_yellow_vip", userInfo.get("is_yellow_vip"));
                                registerInfo.put("vip", userInfo.get("vip"));
                                registerInfo.put("yellow_vip_level", userInfo.get("yellow_vip_level"));
                                registerInfo.put("level", userInfo.get("level"));
                                registerInfo.put("is_yellow_year_vip", userInfo.get("is_yellow_year_vip"));
                                // A registration failure inside this try would be caught by the
                                // outer JSONException handler, which only prints the trace.
                                VolleyUtils.doPost(LoginActivity.this, "/api/auth/qq/login/", false, registerInfo.toString(), new VolleyUtils.volleyListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            ((MyApp) MyApp.getContext()).setToken(response.getString("token"));
                                            ((MyApp) MyApp.getContext()).setNickname(userInfo.get("name"));
                                            ((MyApp) MyApp.getContext()).setUserIcon(userInfo.get("iconurl"));
                                        } catch (JSONException e) {
                                            //无实体
                                        }
                                        setResult(RESULT_OK);
                                        // Registration always reports a new account, so the user
                                        // is sent to the channel chooser.
                                        onLoginSucceeded(true);
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        VolleyErrHandle.ErrorHandle(error, LoginActivity.this);
                                        getLoadingDialog().dismiss();
                                    }
                                });

                            } else {
                                //登录
                                ((MyApp) MyApp.getContext()).setToken(object.getString("token"));
                                ((MyApp) MyApp.getContext()).setNickname(userInfo.get("name"));
                                ((MyApp) MyApp.getContext()).setUserIcon(userInfo.get("iconurl"));
                                setResult(RESULT_OK);
                                onLoginSucceeded(false);
                            }

                        } catch (JSONException e) {
                            // A parse failure here only prints the trace; the dialog stays up and
                            // no result is set.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // QQ server errors go through VolleyErrHandle, while the WeChat and Weibo
                        // branches only dismiss the dialog.
                        VolleyErrHandle.ErrorHandle(error, LoginActivity.this);
                        getLoadingDialog().dismiss();
                    }
                });

            } else if (platform == SHARE_MEDIA.WEIXIN) {

                // WeChat is a single POST; the server decides between login and registration and
                // reports which through is_new.
                requestInfo = new JSONObject();
                try {
                    requestInfo.put("unionid", userInfo.get("unionid"));
                    requestInfo.put("city", userInfo.get("city"));
                    requestInfo.put("country", userInfo.get("country"));
                    requestInfo.put("headimgurl", userInfo.get("iconurl"));
                    requestInfo.put("nickname", userInfo.get("name"));
                    requestInfo.put("province", userInfo.get("province"));
                    requestInfo.put("sex", "男".equals(userInfo.get("gender")) ? 1 : 2);
                } catch (Exception e) {
                    //无实体
                }
                VolleyUtils.doPost(LoginActivity.this, "/api/auth/wechat/login/", false, requestInfo.toString(), new VolleyUtils.volleyListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Defaults to false, so a response whose token or is_new cannot be read is
                        // treated as a returning user and still finishes the login.
                        boolean is_new = false;
                        try {
                            if (response.getString("token") != null) {
                                ((MyApp) MyApp.getContext()).setToken(response.getString("token"));
                                ((MyApp) MyApp.getContext()).setNickname(userInfo.get("name"));
                                ((MyApp) MyApp.getContext()).setUserIcon(userInfo.get("iconurl"));
                                is_new = response.getBoolean("is_new");
                            }
                        } catch (JSONException e) {
                            //无实体
                        }
                        setResult(RESULT_OK);
                        onLoginSucceeded(is_new);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getLoadingDialog().dismiss();
                    }
                });
            } else if (platform == SHARE_MEDIA.SINA) {
                // Weibo follows the same single-POST shape as WeChat, keyed by uid and carrying
                // profile counts.
                requestInfo = new JSONObject();
                try {
                    requestInfo.put("uid", userInfo.get("uid"));
                    requestInfo.put("name", userInfo.get("name"));
                    requestInfo.put("location", userInfo.get("location"));
                    requestInfo.put("iconurl", userInfo.get("iconurl"));
                    requestInfo.put("followers_count", userInfo.get("followers_count"));
                    requestInfo.put("friends_count", userInfo.get("friends_count"));

                    requestInfo.put("gender", "男".equals(userInfo.get("gender")) ? 1 : 2);
                } catch (JSONException e) {
                    //无实体
                }


                VolleyUtils.doPost(LoginActivity.this, "/api/auth/weibo/login/", false, requestInfo.toString(), new VolleyUtils.volleyListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        boolean is_new = false;
                        try {
                            if (response.getString("token") != null) {
                                ((MyApp) MyApp.getContext()).setToken(response.getString("token"));
                                ((MyApp) MyApp.getContext()).setNickname(userInfo.get("name"));
                                ((MyApp) MyApp.getContext()).setUserIcon(userInfo.get("iconurl"));
                                is_new = response.getBoolean("is_new");
                            }
                        } catch (JSONException e) {
                            //无实体
                        }
                        setResult(RESULT_OK);
                        onLoginSucceeded(is_new);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getLoadingDialog().dismiss();
                    }
                });
            }
        }


        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization errors close the dialog without any message, unlike cancellation
            // below.
            getLoadingDialog().dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            getLoadingDialog().dismiss();
            // Uses the application context, so the toast does not depend on this activity still
            // being shown.
            Toast.makeText(getApplicationContext(), "您取消了登录授权", Toast.LENGTH_SHORT).show();
        }


    };


    /**
     * 登录平台成功
     */
    private void onLoginSucceeded(boolean isNew) {
        // Local data is cleared before anything else, so the pocket list fetched next replaces
        // what the previous account left behind.
        BaseActivity.clearLocalData();
        if (isNew) {
            finishLogin(true);
        } else {
            // Either outcome of this GET ends in finishLogin(false), so a failed fetch still
            // completes the login.
            VolleyUtils.doGet(this, "/api/article/pocket/", true, new VolleyUtils.volleyStringListener() {
                @Override
                public void onResponse(String response) {
                    ToReadBean bean = gson.fromJson(response, ToReadBean.class);
                    if (bean.getResults() != null && bean.getResults().size() != 0) {
                        // Walks the results from last to first, so the first item in the response
                        // is saved last.
                        for (int i = bean.getResults().size() - 1; i >= 0; i--) {
                            bean.getResults().get(i).saveOrUpdata(null);
                        }
                    }
                    finishLogin(false);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    finishLogin(false);
                }
            });
        }
    }

    /**
     * 结束登录
     *
     * @param isNew 是否为新账户
     */
    private void finishLogin(boolean isNew) {
        // All login paths that reach this point close the dialog here.
        getLoadingDialog().dismiss();
        //更新购物车
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("article_id", -2);
        // Sent through LocalBroadcastManager, so only receivers registered in this process see the
        // cart update.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        if (isNew) {
            //跳转到新用户
            if (fromSplash) {
                // The flag passed to the chooser is the inverse of fromSplash: false from the
                // welcome flow, true otherwise.
                NewUserChannelChooseActivity.start(false, this);
            } else {
                NewUserChannelChooseActivity.start(true, this);
            }
            finish();
        } else {
            // Returning users open MainActivity only when coming from the welcome flow; otherwise
            // finishing returns to whichever screen started this one.
            if (fromSplash) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves without a login; from the welcome pages it goes on to the main screen.
            if (fromSplash) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, or the analytics pair
        // does not line up.
        MobclickAgent.onPageStart("登录");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录");
        MobclickAgent.onPause(this);
    }

    /**
     * Builds the dialog on first use; later calls return the same instance.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, "登陆中...请稍候", false, null);
        }
        return loadingDialog;
    }
}
