/*
 * Static helpers that show a centered toast with a custom layout, text and an optional ok or
 * not-ok icon. Each call cancels the toast held in the shared static field before building a new
 * one from the application context, so only the latest message stays on screen. The overridden
 * show and cancel swallow any exception from the framework.
 */
package com.dortalio.yuelan.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortalio.yuelan.R;

public class IconToast extends Toast {
	private static final int NO_ICON = -1;
	private static final int ICON_OK = 0;
	private static final int ICON_NOT_OK = 1;
	/**
	 * This holds the last toast created. It is replaced on every call and is what cancelCurrent
	 * cancels.
	 */
	private static IconToast toast;

	public IconToast(Context context) {
		super(context);
	}


	public static void showText(Context context, CharSequence text) {
		showWithIcon(context, text, Toast.LENGTH_SHORT, NO_ICON);
	}
	public static void showResult(Context context, CharSequence text,boolean isOK) {
		showWithIcon(context, text, Toast.LENGTH_SHORT, isOK ? ICON_OK : ICON_NOT_OK);
	}
	public static void showText(Context context, CharSequence text, int duration) {
		showWithIcon(context, text, duration, NO_ICON);
	}
	public static void showResult(Context context, CharSequence text, int duration,boolean isOK) {
		showWithIcon(context, text, duration, isOK ? ICON_OK : ICON_NOT_OK);
	}

	private static void showWithIcon(Context context, CharSequence text, int duration, int iconResource) {
		ImageView imgV = null;
		try {
			cancelCurrent();
			// The application context keeps the caller's context out of the static field.
			toast = new IconToast(context.getApplicationContext());
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.toast_layout, null);
			imgV = (ImageView) v.findViewById(R.id.toast_img);
			TextView tv = (TextView) v.findViewById(R.id.toast_text);
			tv.setText(text);

			toast.setView(v);
			// The toast is centered with a 70-pixel downward offset.
			toast.setGravity(Gravity.CENTER, 0, 70);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any duration other than LENGTH_LONG, including custom values, becomes LENGTH_SHORT.
		if (duration == Toast.LENGTH_LONG) {
			toast.setDuration(Toast.LENGTH_LONG);
		} else {
			toast.setDuration(Toast.LENGTH_SHORT);
		}

		// NO_ICON hides the image. Otherwise the flag chooses the ok or not-ok background and
		// makes the image visible.
		if (iconResource == NO_ICON) {
			imgV.setVisibility(View.GONE);
		} else {
			if (iconResource == ICON_OK) {
				imgV.setBackgroundResource(R.drawable.toast_ok);
			} else {
				imgV.setBackgroundResource(R.drawable.toast_not_ok);
			}
			imgV.setVisibility(View.VISIBLE);
		}
		toast.show();
	}

	private static void cancelCurrent() {
		if (toast != null) {
			toast.cancel();
		}
	}

	@Override
	public void cancel() {
		try {
			super.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
		}
	}
}
