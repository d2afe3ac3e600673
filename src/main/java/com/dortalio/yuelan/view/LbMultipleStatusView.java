/*
 * Container that switches between content, loading, empty, error, no-network and timeout views,
 * keeping at most one visible. Each state's layout comes from a styled attribute or a default. It
 * is inflated lazily on first show, inserted at index 0 and kept for reuse. Each show method
 * records the status, then updateVisibility hides every created view except the current one. The
 * content view is inflated from the contentView attribute or, when that is absent, looked up by
 * R.id.content_view among the XML children.
 */
package com.dortalio.yuelan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dortalio.yuelan.R;

public class LbMultipleStatusView extends RelativeLayout {

    /**
     * Status codes returned by getViewStatus. NONE is not a status; it marks an unset content
     * layout id.
     */
    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;
    public static final int STATUS_NO_NETWORK = 0x04;
    public static final int STATUS_TIMEOUT = 0x05;
    private static final int NONE = -1;
    /**
     * One shared params object, matching the parent in both directions, is reused for every added
     * state view.
     */
    private final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private View emptyView;
    private View errorView;
    private View loadingView;
    private View noNetworkView;
    private View contentView;
    private View noNetworkRetryView;
    private View timeoutView;
    private View emptyRetryView;
    private View errorRetryView;
    private View timeoutRetryView;

    private int emptyLayoutId;
    private int errorLayoutId;
    private int loadingLayoutId;
    private int noNetworkLayoutId;
    private int contentLayoutId;
    private int timeoutLayoutId;
    private LayoutInflater inflater;
    /**
     * Defaults to 0, the same value as STATUS_CONTENT.
     */
    private int viewStatus;
    private View.OnClickListener retryClickListener;


    public LbMultipleStatusView(Context context) {
        this(context, null);
    }

    public LbMultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LbMultipleStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //TypedArray是一个数组容器,用来存储由属性集attrs定义并由此View加载的属性值。
        //obtainStyledAttributes获取TypedArray的实例
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView, defStyle, 0);
        emptyLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_emptyView, R.layout.custom_empty_view);
        errorLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_errorView, R.layout.custom_error_view);
        loadingLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_loadingView, R.layout.custom_loading_view);
        noNetworkLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_noNetworkView, R.layout.custom_no_network_view);
        // NONE means the content lives among the XML children rather than in a separate layout.
        contentLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_contentView, NONE);
        timeoutLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_timeoutView, R.layout.custom_timeout_view);
        typedArray.recycle();
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children exist, so the content lookup can find them. A view created
        // only in code never gets this call and shows nothing until a show method runs.
        showContent();
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(View.OnClickListener retryClickListener) {
        // Must be set before a state with a retry button is first shown. Views already inflated
        // keep whatever listener they got, or none.
        this.retryClickListener = retryClickListener;
    }

    public final void showEmpty() {
        viewStatus = STATUS_EMPTY;
        if (null == emptyView) {
            // Inflating with a null parent leaves the root's layout params unset; addView supplies
            // the shared params instead.
            emptyView = inflater.inflate(emptyLayoutId, null);
            emptyRetryView = emptyView.findViewById(R.id.empty_retry_view);
            // A custom layout without the retry id simply gets no retry handler.
            if (null != retryClickListener && null != emptyRetryView) {
                emptyRetryView.setOnClickListener(retryClickListener);
            }
            // Index 0 draws the state view beneath children added earlier, including XML content,
            // which is why updateVisibility hides the others.
            addView(emptyView, 0, layoutParams);
        }
        updateVisibility(viewStatus);
    }

    public final void showError() {
        viewStatus = STATUS_ERROR;
        if (null == errorView) {
            errorView = inflater.inflate(errorLayoutId, null);
            errorRetryView = errorView.findViewById(R.id.error_retry_view);
            if (null != retryClickListener && null != errorRetryView) {
                errorRetryView.setOnClickListener(retryClickListener);
            }
            addView(errorView, 0, layoutParams);
        }
        updateVisibility(viewStatus);
    }

    public final void showLoading() {
        viewStatus = STATUS_LOADING;
        if (null == loadingView) {
            loadingView = inflater.inflate(loadingLayoutId, null);
            addView(loadingView, 0, layoutParams);
        }
        updateVisibility(viewStatus);
    }

    public final void showNoNetwork() {
        viewStatus = STATUS_NO_NETWORK;
        if (null == noNetworkView) {
            noNetworkView = inflater.inflate(noNetworkLayoutId, null);
            noNetworkRetryView = noNetworkView.findViewById(R.id.no_network_retry_view);
            if (null != retryClickListener && null != noNetworkRetryView) {
                noNetworkRetryView.setOnClickListener(retryClickListener);
            }
            addView(noNetworkView, 0, layoutParams);
        }
        updateVisibility(viewStatus);
    }

    public final void showContent() {
        viewStatus = STATUS_CONTENT;
        if (null == contentView) {
            if (contentLayoutId != NONE) {
                contentView = inflater.inflate(contentLayoutId, null);
                addView(contentView, 0, layoutParams);
            } else {
                // If no child has that id, contentView stays null and is looked up again on the
                // next showContent.
                contentView = findViewById(R.id.content_view);
            }
        }
        updateVisibility(viewStatus);
    }

    public final void showTimeout() {
        viewStatus = STATUS_TIMEOUT;
        if (null == timeoutView) {
            timeoutView = inflater.inflate(timeoutLayoutId, null);
            timeoutRetryView = timeoutView.findViewById(R.id.timeout_retry_view);
            if (null != retryClickListener && null != timeoutRetryView) {
                timeoutRetryView.setOnClickListener(retryClickListener);
            }
            addView(timeoutView, 0, layoutParams);
        }
        updateVisibility(viewStatus);
    }

    private void updateVisibility(int viewStatus) {
        // Views never shown stay null and are skipped. For example, after showLoading then
        // showError, loading is hidden and error is visible, while the empty, timeout and
        // no-network views stay uncreated.
        if (null != loadingView) {
            loadingView.setVisibility(viewStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        }
        if (null != emptyView) {
            emptyView.setVisibility(viewStatus == STATUS_EMPTY ? View.VISIBLE : View.GONE);
        }
        if (null != timeoutView) {
            timeoutView.setVisibility(viewStatus == STATUS_TIMEOUT ? View.VISIBLE : View.GONE);
        }
        if (null != errorView) {
            errorView.setVisibility(viewStatus == STATUS_ERROR ? View.VISIBLE : View.GONE);
        }
        if (null != noNetworkView) {
            noNetworkView.setVisibility(viewStatus == STATUS_NO_NETWORK ? View.VISIBLE : View.GONE);
        }
        if (null != contentView) {
            contentView.setVisibility(viewStatus == STATUS_CONTENT ? View.VISIBLE : View.GONE);
        }
    }
}
