/*
 * Abstract base that wires an activity to the Umeng share SDK. openShareBoard checks storage
 * permission and then opens a board with five platforms plus a custom copy button, styled by
 * createShareBoardConfig. Board taps arrive in onclick and go to the subclass's
 * onSharePlatformClick. The share callbacks show a progress dialog on start and dismiss it on
 * result, error or cancel; an error also shows a toast.
 */
package com.dortalio.yuelan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public abstract class BaseShareActivity extends BaseActivity
        implements UMShareListener, ShareBoardlistener {

    /**
     * Created on the first share and reused; it uses context, so it exists only after onCreate.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onStart(SHARE_MEDIA platform) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在分享...请稍候");
        }
        progressDialog.show();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Dismissing assumes onStart has already created the dialog.
        progressDialog.dismiss();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        progressDialog.dismiss();
        Toast.makeText(context, platform + "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        progressDialog.dismiss();
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        onSharePlatformClick(snsPlatform, share_media);
    }

    // 检查存储权限后打开分享面板
    protected void openShareBoard(Activity activity) {
        // Without permission a request is issued and no board opens; the user has to open it again
        // after granting.
        if (checkStoragePermission()) {
            new ShareAction(activity).setDisplayList(
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.SINA)
                    .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "copy_path", "copy_path")
                    .setShareboardclickCallback(this)
                    .setCallback(BaseShareActivity.this)
                    .open(createShareBoardConfig());
        }
    }

    // 返回分享用的网页对象
    protected abstract UMWeb buildShareWeb();

    // 分享平台选择
    protected abstract void onSharePlatformClick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);

    /**
     * Left to subclasses with no caller in this class.
     */
    protected abstract void prepareShare();
}
