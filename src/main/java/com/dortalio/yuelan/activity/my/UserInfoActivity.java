/*
 * Shows the signed-in user's profile from a UserCenterBean passed in by start(), and lets the user
 * change it: pick, crop and upload a new avatar, edit the nickname, bind or unbind WeChat, QQ and
 * Weibo, and bind a mobile number. Each change starts another activity or a UMeng authorization,
 * and its result comes back through onActivityResult, keyed by the request-code fields, or through
 * authListener.onComplete. Bind replies flip the flags held in the shared userCenter field and
 * repaint the matching label. onResume and onPause report page views to UMeng analytics, using the
 * title text as the page name.
 */
package com.dortalio.yuelan.activity.my;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Handle.FileHandle;
import com.dortalio.yuelan.Utils.Handle.LTextUtil;
import com.dortalio.yuelan.Utils.http.VolleyController;
import com.dortalio.yuelan.Utils.http.VolleyUtils;
import com.dortalio.yuelan.Utils.http.entity.MultipartRequestParams;
import com.dortalio.yuelan.Utils.http.request.MultipartRequest;
import com.dortalio.yuelan.activity.BaseActivity;
import com.dortalio.yuelan.activity.LoginActivity;
import com.dortalio.yuelan.model.UserCenterBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.IconToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {

    /**
     * These are constant variables, so onActivityResult can use them as case labels. Their values
     * must stay distinct from each other and from the permission request code 90 handled in
     * onRequestPermissionsResult.
     */
    private final int cropRequestCode = 2, pickRequestCode = 3, mobileRequestCode = 4, nicknameRequestCode = 5;
    @BindView(R.id.title_user_info)
    ActivityTitle titleUserInfo;
    @BindView(R.id.iv_userinfo_icon)
    ImageView ivUserinfoIcon;
    @BindView(R.id.real_user_info_icon)
    RelativeLayout realUserInfoIcon;
    @BindView(R.id.real_user_info_nickname)
    RelativeLayout realUserInfoNickname;
    @BindView(R.id.real_user_info_wechat)
    RelativeLayout realUserInfoWechat;
    @BindView(R.id.real_user_info_qq)
    RelativeLayout realUserInfoQq;
    @BindView(R.id.real_user_info_weibo)
    RelativeLayout realUserInfoWeibo;
    @BindView(R.id.real_user_info_tel)
    RelativeLayout realUserInfoTel;
    @BindView(R.id.tv_user_info_nickname)
    TextView tvUserInfoNickname;
    @BindView(R.id.tv_user_info_wechat)
    TextView tvUserInfoWechat;
    @BindView(R.id.tv_user_info_qq)
    TextView tvUserInfoQq;
    @BindView(R.id.tv_user_info_weibo)
    TextView tvUserInfoWeibo;
    @BindView(R.id.tv_user_info_tel)
    TextView tvUserInfoTel;
    /**
     * Holds the fixed crop output file and its file Uri. Both are set when a picked image comes
     * back, and the crop result falls back to iconUri when the crop activity returns no Uri.
     */
    private Uri iconUri;
    private File iconFile;
    /**
     * Only released in the upload listeners when it is non-null and not yet recycled. Nothing in
     * this class assigns it, so those checks stay false.
     */
    private Bitmap headBitmap = null;
    /**
     * Shared profile state. showUserInfo reads it, and the bind callbacks flip its is_* flags and
     * names so the next bind or unbind reply is read against the current state.
     */
    private UserCenterBean userCenter;
    private UMShareAPI shareApi;

    /**
     * The bean travels as a Serializable extra under "bean", which onCreate reads back with
     * getSerializableExtra.
     */
    public static void start(Context mContext, UserCenterBean bean) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        intent.putExtra("bean", bean);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // This is null when the activity is started without the extra. In that case
        // showUserInfo fills in nothing.
        userCenter = (UserCenterBean) getIntent().getSerializableExtra("bean");
        // The config makes getPlatformInfo ask for authorization before it returns user data, so
        // tapping a social row always runs an auth flow that ends in authListener.
        shareApi = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);
        // Runs after ButterKnife.bind because it writes into the bound views.
        showUserInfo();
    }

    @OnClick({R.id.iv_userinfo_icon, R.id.real_user_info_nickname, R.id.real_user_info_wechat, R.id.real_user_info_qq, R.id.real_user_info_weibo, R.id.real_user_info_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_userinfo_icon:
                // A runtime permission check is needed only on Android M and later. Apps targeting
                // 23 or above use Activity.checkSelfPermission; older targets go through
                // PermissionChecker, which also takes the app-op state into account.
                int selfSdkVersion = this.getApplicationInfo().targetSdkVersion;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (selfSdkVersion >= 23) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Returns without opening the picker. If the user grants access,
                            // onRequestPermissionsResult case 90 opens the same picker.
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 90);
                            return;
                        }
                    } else {
                        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 90);
                            return;
                        }
                    }
                }
                // The picked image comes back to onActivityResult under pickRequestCode, which
                // then starts the crop step.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("image/*");
                startActivityForResult(intent, pickRequestCode);
                break;
            case R.id.real_user_info_nickname:
                // The shown name, which a change made here has already replaced.
                startActivityForResult(new Intent(this, ModifyNicknameActivity.class)
                        .putExtra("name", tvUserInfoNickname.getText().toString()), nicknameRequestCode);
                break;
            // All three rows share authListener, which chooses the bind endpoint from the platform
            // it receives.
            case R.id.real_user_info_wechat:
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.real_user_info_qq:
                shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.real_user_info_weibo:
                shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.real_user_info_tel:
                // Opens the mobile-binding flow only when the bean carries no mobile number. If
                // one is present, tapping the row does nothing.
                if (TextUtils.isEmpty(userCenter.getMobile())) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.putExtra("isfromInfo", true);
                    startActivityForResult(loginIntent, mobileRequestCode);
                }
                break;
        }
    }

    /**
     * Does nothing when no bean was passed. Otherwise it sets the title, avatar and labels. Each
     * is_* flag reads 0 for unbound, which shows the not_bind text in black; any other value shows
     * the account name in gray.
     */
    private void showUserInfo() {
        if (userCenter != null) {
            //初始化数据
            titleUserInfo.setText("个人资料");
            // Example: a mobile of "13800000000" with an empty avatar shows the bundled
            // mobile-login icon. No mobile, or an avatar URL, goes to the circle-cropped load, and
            // a failed load falls back to the head mipmap.
            if (!TextUtils.isEmpty(userCenter.getMobile()) && TextUtils.isEmpty(userCenter.getAvatar())) {
                Glide.with(this).load(R.drawable.uc_mobilelogin_icon).centerCrop().into(ivUserinfoIcon);
            } else {
                Glide.with(this)
                        .load(userCenter.getAvatar())
                        .bitmapTransform(new CropCircleTransformation(this))
                        .placeholder(R.mipmap.head).error(R.mipmap.head)
                        .into(ivUserinfoIcon);
            }
            tvUserInfoNickname.setText(userCenter.getNickname());
            tvUserInfoWechat.setText(userCenter.getIs_wechat() == 0 ? getResources().getString(R.string.not_bind) : userCenter.getWechat_name());
            tvUserInfoWechat.setTextColor(getResources().getColor(userCenter.getIs_wechat() == 0 ? R.color.black : R.color.gray_text4));
            tvUserInfoQq.setTextColor(getResources().getColor(userCenter.getIs_qq() == 0 ? R.color.black : R.color.gray_text4));
            tvUserInfoWeibo.setTextColor(getResources().getColor(userCenter.getIs_weibo() == 0 ? R.color.black : R.color.gray_text4));
            // Null and "" both count as no mobile. A present number is masked by
            // LTextUtil.phoneNumberEncrypt before it is shown.
            tvUserInfoTel.setTextColor(getResources().getColor(userCenter.getMobile() == null || userCenter.getMobile().equals("") ?
                    R.color.black : R.color.gray_text4));
            tvUserInfoQq.setText(userCenter.getIs_qq() == 0 ? getResources().getString(R.string.not_bind) : userCenter.getQq_name());
            tvUserInfoWeibo.setText(userCenter.getIs_weibo() == 0 ? getResources().getString(R.string.not_bind) : userCenter.getWeibo_name());
            tvUserInfoTel.setText((userCenter.getMobile() == null || userCenter.getMobile().equals("")) ? getResources().getString(R.string.not_bind) :
                    LTextUtil.phoneNumberEncrypt(userCenter.getMobile()));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first, so the WeChat, QQ and Weibo
        // authorizations started from onClick can finish. The switch below handles only this
        // class's own request codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        String nickname = "";
        Uri dataUri;
        switch (requestCode) {
            case pickRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop always writes to the same icon.jpg under FileHandle's storage path.
                    // It is deleted and recreated so each crop starts from an empty file. An
                    // IOException is only printed, and the crop still starts.
                    iconFile = new File(FileHandle.getStoregePathString(), "icon.jpg");
                    try {
                        if (iconFile.exists()) {
                            iconFile.delete();
                        }
                        iconFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    iconUri = Uri.fromFile(iconFile);
                    // Asks the system crop activity for a 1:1 square scaled to 200 by 200. It is
                    // told to write to iconUri and also to return the data. The source is the Uri
                    // from the pick result, and the outcome arrives as cropRequestCode.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(data.getData(), "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 200);
                    intent.putExtra("outputY", 200);
                    intent.putExtra("scale", true);
                    intent.putExtra("return-data", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, iconUri);
                    startActivityForResult(intent, cropRequestCode);
                }
                break;
            case cropRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    // Some crop activities return a content Uri and others only write to
                    // EXTRA_OUTPUT, some without a result intent. A null Uri falls back to iconUri.
                    dataUri = data == null ? null : data.getData();
                    // The dialog is dismissed in both Volley listeners, so it stays up until the
                    // upload request finishes.
                    final ProgressDialog pd = new ProgressDialog(this);
                    pd.setMessage("正在上传...");
                    pd.show();
                    // 上传文件
                    MultipartRequestParams params = new MultipartRequestParams();
                    try {
                        // 文件
                        InputStream inputStream = getContentResolver().openInputStream(dataUri == null ? iconUri : dataUri);
                        // The image goes in a multipart part named "avator", with the current time
                        // in milliseconds as its file name.
                        params.put("avator", inputStream, System.currentTimeMillis() + "");
                        // POSTs to BASE_URL plus "/api/auth/profile/". The error listener shows a
                        // retry toast and closes the dialog.
                        MultipartRequest multipartRequest = new MultipartRequest(Request.Method.POST, params, com.dortalio.yuelan.AppConfig.BASE_URL + "/api/auth/profile/",
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        IconToast.showResult(UserInfoActivity.this.context, "上传头像失败，请重试", false);
                                        if (headBitmap != null && !headBitmap.isRecycled()) {
                                            headBitmap.recycle();
                                        }
                                        pd.dismiss();
                                    }
                                }, new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                IconToast.showResult(UserInfoActivity.this.context, "上传头像成功", true);
                                if (headBitmap != null && !headBitmap.isRecycled()) {
                                    headBitmap.recycle();
                                }
                                try {
                                    // The success body is parsed as JSON, and its "avator" URL is
                                    // loaded into the icon in the same circular style as
                                    // showUserInfo. If the body does not parse or lacks the key,
                                    // the dialog is dismissed and the activity finishes.
                                    JSONObject obj = new JSONObject(response.toString());
                                    Glide.with(UserInfoActivity.this)
                                            .load(obj.getString("avator"))
                                            .bitmapTransform(new CropCircleTransformation(UserInfoActivity.this))
                                            .placeholder(R.mipmap.head)
                                            .error(R.mipmap.head)
                                            .into(ivUserinfoIcon);
                                } catch (Exception e) {
                                    pd.dismiss();
                                    finish();
                                }
                                pd.dismiss();
                            }
                        }, UserInfoActivity.this);

                        // Queues the request with the shared Volley queue under the tag "上传". The
                        // listeners run when the request completes.
                        VolleyController.getInstance(UserInfoActivity.this).addToRequestQueue(multipartRequest, "上传");
                    } catch (Exception e) {
                        IconToast.showResult(this.context, "上传头像失败，请重试", false);
                        e.printStackTrace();
                    }
                } else
                    IconToast.showResult(this.context, "上传头像失败，请重试", false);
                break;
            case nicknameRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the label changes, not userCenter. The nickname editor later reads the
                    // label, so it sees the new name.
                    nickname = data.getStringExtra("nickname");
                    tvUserInfoNickname.setText(nickname);
                }
                break;
            // The returned "mobile" extra is masked before
            // display. Any exception is swallowed and leaves the label unchanged.
            case mobileRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        tvUserInfoTel.setText(LTextUtil.phoneNumberEncrypt(data.getStringExtra("mobile")));
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd take the title text as the page name, and the two must match
        // for UMeng to pair them.
        MobclickAgent.onPageStart(titleUserInfo.getTitle());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleUserInfo.getTitle());
        MobclickAgent.onPause(this);
    }

    /**
     * One listener serves all three platforms, and only onComplete acts. Each branch builds the
     * same JSON fields (uid, name, iconurl, gender), but the uid comes from a different map key:
     * "openid" for QQ, "unionid" for WeChat and "uid" for Weibo.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null or empty data map stops here with a toast, so no bind request is sent.
            if (data == null || data.size() == 0) {
                showToast("授权信息失败");
                return;
            }
            JSONObject object = new JSONObject();
            if (platform == SHARE_MEDIA.QQ) {
                try {
                    object.put("uid", data.get("openid"));
                    object.put("name", data.get("name"));
                    object.put("iconurl", data.get("iconurl"));
                    // Gender "男" is sent as 1. Any other or missing value is sent as 2.
                    object.put("gender", "男".equals(data.get("gender")) ? 1 : 2);
                    // For QQ, a JSONException while building the body skips the request entirely,
                    // because the POST sits inside the same try.
                    VolleyUtils.doPost(UserInfoActivity.this, "/api/auth/qq/bind/",
                            true, object.toString(), new VolleyUtils.volleyListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        switch (response.getInt("code")) {
                                            // Code 0 is taken to mean the state has flipped, so
                                            // the new state comes from the current flag. Example:
                                            // is_qq 1 becomes 0 with an empty name and the "去绑定"
                                            // label; is_qq 0 becomes 1 with the name from the auth
                                            // data. Codes other than 0 and -1 leave everything
                                            // unchanged.
                                            case 0:
                                                if (userCenter.getIs_qq() == 1) {
                                                    userCenter.setIs_qq(0);
                                                    userCenter.setQq_name("");
                                                    tvUserInfoQq.setText("去绑定");
                                                    IconToast.showResult(UserInfoActivity.this, "QQ解绑成功", true);
                                                } else {
                                                    userCenter.setIs_qq(1);
                                                    userCenter.setQq_name(data.get("name"));
                                                    tvUserInfoQq.setText(data.get("name"));
                                                    IconToast.showResult(UserInfoActivity.this, "QQ绑定成功", true);
                                                }
                                                // The colour is recomputed from the new flag. Bound
                                                // shows gray and unbound shows black, as in
                                                // showUserInfo.
                                                tvUserInfoQq.setTextColor(getResources().getColor(userCenter.getIs_qq() == 0 ? R.color.black : R.color.gray_text4));
                                                break;
                                            case -1:
                                                // Code -1 shows the server's "message" field as a
                                                // failure toast.
                                                IconToast.showResult(UserInfoActivity.this, response.getString("message"), false);
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        IconToast.showResult(UserInfoActivity.this, "绑定失败...", false);
                                    }
                                }

                                // QQ network errors show nothing to the user.
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                // Unlike the QQ branch, a failure while filling the WeChat body is swallowed and
                // the POST is still sent with whatever fields were added.
                try {
                    object.put("uid", data.get("unionid"));
                    object.put("iconurl", data.get("iconurl"));
                    object.put("name", data.get("name"));
                    object.put("gender", "男".equals(data.get("gender")) ? 1 : 2);
                } catch (Exception e) {
                }
                VolleyUtils.doPost(UserInfoActivity.this, "/api/auth/wechat/bind/", true,
                        object.toString(), new VolleyUtils.volleyListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    switch (response.getInt("code")) {
                                        case 0:
                                            // Same toggle rule as QQ: with is_wechat 1 the account
                                            // is cleared and the label reads "去绑定", otherwise the
                                            // authorized name is stored and shown.
                                            if (userCenter.getIs_wechat() == 1) {
                                                userCenter.setIs_wechat(0);
                                                userCenter.setWechat_name("");
                                                tvUserInfoWechat.setText("去绑定");
                                                IconToast.showResult(UserInfoActivity.this, "微信解绑成功", true);
                                            } else {
                                                userCenter.setIs_wechat(1);
                                                userCenter.setWechat_name(data.get("name"));
                                                tvUserInfoWechat.setText(data.get("name"));
                                                IconToast.showResult(UserInfoActivity.this, "微信绑定成功", true);
                                            }
                                            tvUserInfoWechat.setTextColor(getResources().getColor(userCenter.getIs_wechat() == 0 ? R
                                                    .color.black : R.color.gray_text4));
                                            break;
                                        case -1:
                                            IconToast.showResult(UserInfoActivity.this, response.getString("message"), false);
                                            break;
                                    }
                                } catch (JSONException e) {

                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // When there is no network response, such as a timeout, reading
                                // its data throws a NullPointerException. That is caught too,
                                // leaving errorMessage null, so the generic bind-failed toast is
                                // shown.
                                String errorMessage = null;
                                try {
                                    // only a body that parses as JSON is shown
                                    JSONObject object = new JSONObject(new String(error.networkResponse.data));
                                    errorMessage = new String(error.networkResponse.data);
                                } catch (JSONException | NullPointerException e) {
                                }
                                IconToast.showResult(UserInfoActivity.this, errorMessage == null ?
                                        "绑定失败..." : errorMessage, false);
                            }
                        });
            } else if (platform == SHARE_MEDIA.SINA) {
                // As with WeChat, a JSONException while building the Weibo body is swallowed and
                // the request is still sent.
                try {
                    object.put("uid", data.get("uid"));
                    object.put("name", data.get("name"));
                    object.put("iconurl", data.get("iconurl"));
                    object.put("gender", "男".equals(data.get("gender")) ? 1 : 2);
                } catch (JSONException e) {
                }
                VolleyUtils.doPost(UserInfoActivity.this, "/api/auth/weibo/bind/", true,
                        object.toString(), new VolleyUtils.volleyListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    switch (response.getInt("code")) {
                                        case 0:
                                            // Same toggle rule as the other platforms, driven by
                                            // is_weibo.
                                            if (userCenter.getIs_weibo() == 1) {
                                                userCenter.setIs_weibo(0);
                                                userCenter.setWeibo_name("");
                                                tvUserInfoWeibo.setText("去绑定");
                                                IconToast.showResult(UserInfoActivity.this, "微博解绑成功", true);
                                            } else {
                                                userCenter.setIs_weibo(1);
                                                userCenter.setWeibo_name(data.get("name"));
                                                tvUserInfoWeibo.setText(data.get("name"));
                                                IconToast.showResult(UserInfoActivity.this, "微博绑定成功", true);
                                            }
                                            tvUserInfoWeibo.setTextColor(getResources().getColor(userCenter.getIs_weibo() == 0 ? R.color.black : R.color.gray_text4));
                                            break;
                                        case -1:
                                            IconToast.showResult(UserInfoActivity.this, response.getString("message"), false);
                                            break;
                                    }
                                } catch (JSONException e) {

                                }
                            }

                            // Weibo network errors show nothing to the user.
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * Handles the storage request made from the avatar click. A grant opens the same image picker,
     * and a denial shows a toast. An empty grantResults, as when the request is interrupted, does
     * nothing. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 90:
                if (grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setType("image/*");
                        startActivityForResult(intent, pickRequestCode);
                    } else
                        showToast("上传头像需要相应权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
