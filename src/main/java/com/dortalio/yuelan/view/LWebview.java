/*
 * Reports each scroll of the WebView to an optional listener as reaching the bottom, being at the
 * top or lying in between. The bottom test compares the scaled content height with the visible
 * height plus the scroll offset.
 */
package com.dortalio.yuelan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LWebview extends WebView {
	public OnScrollChangeListener listener;

	public LWebview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public LWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LWebview(Context context) {
		super(context);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {// 判断是否到达顶部或底部
		super.onScrollChanged(l, t, oldl, oldt);
		// Content height is in CSS units, so it is multiplied by the scale to compare with pixel
		// values.
		float contentHeight = getContentHeight() * getScale();
		float currentHeight = getHeight() + getScrollY();
		if (listener != null) {
			// A difference under one pixel counts as the bottom, absorbing float rounding from the
			// scale.
			if (Math.abs(contentHeight - currentHeight) < 1)// 到达底部
				listener.onScrollBottom(l, t, oldl, oldt);
			else if (getScrollY() == 0)// 这里不是准确的判断是否滑动到了顶部
				listener.onScrollTop(l, t, oldl, oldt);
			else
				listener.onScrollMiddle(l, t, oldl, oldt);
		}
	}

	public void setOnScrollChangeListener(OnScrollChangeListener listener) {
		this.listener = listener;
	}

	public interface OnScrollChangeListener {
		/**
		 * 滑动到了底部
		 */
		void onScrollBottom(int l, int t, int oldl, int oldt);

		/**
		 * 滑动到了顶部
		 */
		void onScrollTop(int l, int t, int oldl, int oldt);

		/**
		 * 滑动到了中部
		 */
		void onScrollMiddle(int l, int t, int oldl, int oldt);
	}
}
