/*
 * Centred progress dialog with a frame-animated spinner and an optional message.
 * createLoadingDialog builds it, applying the custom style, layout, cancel behaviour and a light
 * dim. The spinner is started whenever the window's focus changes, and setMessage can show text
 * later.
 */
package com.dortalio.yuelan.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortalio.yuelan.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs on every focus change. The content view must already be set and the spinner's
        // background must be an AnimationDrawable, or this throws.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();


    }

    /**
     * 设置提示信息
     */

    public void setMessage(CharSequence message) {
        // A null or empty message leaves the current text as it is rather than hiding it.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    /**
     * 创建自定义ProgressDialog
     */

    public static LoadingDialog createLoadingDialog(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelCallback) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_custom);

        // An empty message hides the text view, so the spinner is shown alone.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelCallback);
        // The attributes are read once for gravity and again for the dim, then written back
        // together so both take effect.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 0.2 darkens whatever lies behind the dialog by 20 percent.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }
}
