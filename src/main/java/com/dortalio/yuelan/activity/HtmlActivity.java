/*
 * Shows one web page in a WebView under a title bar. start() puts the address and title into the
 * intent. onCreate binds the views, reads both extras and configures the title bar and WebView in
 * setupViews, and only then loads the address, so the settings are in place before the first load.
 * When the title equals the fixed help-and-feedback text, the title bar gains a settings action
 * that opens FeedbackActivity.
 */
package com.dortalio.yuelan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortalio.yuelan.R;
import com.dortalio.yuelan.view.ActivityTitle;

/**
 * HtmlPage
 */
public class HtmlActivity extends BaseActivity {

    /**
     * 网页标题
     */
    private String title;
    /**
     * 网址
     */
    private String url;
    @BindView(R.id.title_html_activity)
    ActivityTitle titleHtmlActivity;
    @BindView(R.id.webview_html)
    WebView webviewHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        setupViews();
        webviewHtml.loadUrl(url);
    }

    /**
     * Writes the two extras under the same keys that onCreate reads back.
     */
    public static void start(Context mContext, String title, String url) {
        Intent intent = new Intent(mContext, HtmlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    private void setupViews() {
        titleHtmlActivity.setText(title);
        // title is used with no null check, so callers must always pass one; only an exact match
        // adds the feedback action.
        if (title.equals("帮助与反馈")) {
            titleHtmlActivity.setSettingText("反馈");
            titleHtmlActivity.setSettingOnClick(new ActivityTitle.OnSettingClickListener() {
                @Override
                public void onSettingClick() {
                    Intent intent = new Intent(HtmlActivity.this, FeedbackActivity.class);
                    startActivity(intent);
                }
            });
        }
        // JavaScript is switched on here, before onCreate calls loadUrl, so it applies to the
        // first page as well.
        webviewHtml.getSettings().setJavaScriptEnabled(true);
        webviewHtml.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String newTitle) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        // Both clients override their callbacks with empty bodies; setting a WebViewClient keeps
        // link navigation inside this WebView.
        webviewHtml.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        webviewHtml.getSettings().setBlockNetworkImage(false);
    }
}
