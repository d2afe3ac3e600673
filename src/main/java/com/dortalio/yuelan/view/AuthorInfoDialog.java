/*
 * Dialog that shows an author's account id, name, intro, avatar and QR image from the bean passed
 * to the four-argument constructor, loading both images with Glide. A long press on the QR image
 * opens a confirmation. On confirm it checks the storage write permission and, if it is missing,
 * requests it and stops. Otherwise it snapshots the image view, saves it to the gallery and shows
 * a toast with the outcome. The context is cast to Activity for the permission request.
 */
package com.dortalio.yuelan.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.Utils.Common.AppFileManger;
import com.dortalio.yuelan.model.ToreadResultBean;
import com.dortalio.yuelan.view.transform.AvatarTransformation;

public class AuthorInfoDialog extends Dialog {
    TextView nameText;
    TextView introText;
    ImageView avatarImage;
    ImageView qrImage;
    TextView idText;
    /**
     * Only the four-argument constructor sets this. onCreate dereferences it, so showing a dialog
     * built with any other constructor throws NullPointerException.
     */
    private ToreadResultBean authorInfo;
    private Context context;

    public AuthorInfoDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AuthorInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public AuthorInfoDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public AuthorInfoDialog(Context context, @StyleRes int themeResId, ToreadResultBean authorInfo) {
        super(context, themeResId);
        this.context = context;
        this.authorInfo = authorInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertdialog_authorinfo);
        idText = (TextView) findViewById(R.id.tv_dialog_author_weixin_id);
        idText.setText(authorInfo.getWeixin_id());
        nameText = (TextView) findViewById(R.id.tv_dialog_author_weixin_name);
        nameText.setText(authorInfo.getWeixin_name());
        introText = (TextView) findViewById(R.id.tv_dialog_author_weixin_intro);
        introText.setText(authorInfo.getWeixin_intro());
        qrImage = (ImageView) findViewById(R.id.tv_dialog_author_weixin_qr);
        avatarImage = (ImageView) findViewById(R.id.iv_dialog_author_icon);
        // The avatar skips the memory cache, caches the source file on disk, and is drawn through
        // AvatarTransformation.
        Glide.with(context)
                .load(authorInfo.getWeixin_avator())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new Transformation[]{AvatarTransformation.create(context)})
                .into(avatarImage);
        // A failed QR load shows the bundled default QR drawable, so a later save would capture
        // that placeholder.
        Glide.with(context)
                .load(authorInfo.getWeixin_qr())
                .skipMemoryCache(true)
                .centerCrop()
                .error(R.drawable.defult_qr)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(qrImage);
        qrImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(context).setTitle("保存二维码").setMessage("是否要保存二维码?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runtime permissions exist only from API 23 (M). Below that, the
                                // install-time grant is enough and the save runs directly.
                                int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // For apps targeting M or newer, Context.checkSelfPermission
                                    // reflects the runtime grant.
                                    if (targetSdkVersion >= Build.VERSION_CODES.M) {
                                        int permission = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        if (permission != PackageManager.PERMISSION_GRANTED) {
                                            ((Activity) context).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                                            // Nothing here resumes the save after the user
                                            // answers. The result goes to the Activity's
                                            // onRequestPermissionsResult with request code 100.
                                            return;
                                        }
                                    } else {
                                        // For older targets on a newer device, PermissionChecker
                                        // also counts a permission the user revoked in settings,
                                        // which checkSelfPermission would still report as granted.
                                        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            ((Activity) context).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                                            return;
                                        }
                                    }
                                }
                                saveQrImage();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                // Returning false leaves the long press unconsumed, so the view's other long-press
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Copies what the QR view currently draws rather than the source file, so the saved image has
     * the view's size and centre crop.
     */
    public void saveQrImage() {
        if (qrImage != null) {
            // The drawing cache must be enabled and built before getDrawingCache returns a bitmap.
            // Destroying it afterwards releases that bitmap.
            qrImage.setDrawingCacheEnabled(true);
            qrImage.buildDrawingCache();
            boolean issaved = AppFileManger.saveImageToGallery(context, qrImage.getDrawingCache());
            qrImage.destroyDrawingCache();
            Toast.makeText(context, issaved ? "成功保存二维码到相册" : "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
