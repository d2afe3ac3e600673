/*
 * Shows a web page inside the app, with a title bar that becomes a share button once the page has
 * loaded. onCreate reads url, title and openMain from the intent that startWithOptions builds.
 * onResume adds the login token to own-site addresses and loads the page only when the address has
 * changed. onPageFinished marks the page loaded and injects a script that makes qrcode images
 * clickable. Sharing asks the page's ylShare function for JSON, which becomes shareBean for
 * buildShareWeb and onSharePlatformClick. Two JavaScript bridges let the page open the login
 * screen and an image viewer.
 */
package com.dortalio.yuelan.activity.my;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.dortalio.yuelan.AppConfig;
import com.dortalio.yuelan.MyApp;
import com.dortalio.yuelan.R;
import com.dortalio.yuelan.activity.BaseShareActivity;
import com.dortalio.yuelan.activity.ImageBrowseActivity;
import com.dortalio.yuelan.activity.LoginActivity;
import com.dortalio.yuelan.activity.MainActivity;
import com.dortalio.yuelan.model.HtmlActivityBean;
import com.dortalio.yuelan.view.ActivityTitle;
import com.dortalio.yuelan.view.IconToast;

import java.util.ArrayList;

public class HtmlActivity extends BaseShareActivity {

	@BindView(R.id.title_html_activity)
	ActivityTitle titleHtmlActivity;
	@BindView(R.id.webview_html)
	WebView webviewHtml;


	/**
	 * Address to show; onResume may append a token parameter, so it can differ from the intent
	 * extra.
	 */
	private String url;
	//已载入的网址
	private String loadedUrl;
	private String title;
	/**
	 * When true, leaving the first page of the web history starts MainActivity before this screen
	 * closes.
	 */
	private boolean openMain;
	/**
	 * Parsed result of the page's ylShare call; it stays null until a share has been prepared
	 * successfully.
	 */
	private HtmlActivityBean shareBean;
	//页面加载完成后才允许取分享信息
	private boolean pageLoaded;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);

		ButterKnife.bind(this);

		//获取传递过来的网址信息
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		openMain = intent.getBooleanExtra("openMain", false);
		initWebView();

	}

	/**
	 * 启动当前的Activity
	 * @param context
	 * @param title  标题
	 * @param url  传入的网址
	 */
	public static void start(Context context, String title, String url) {
		// Opens the page with openMain false, so pressing back does not start the main screen.
		startWithOptions(context, title, url, false);
	}

	/**
	 * 网址是否在本应用自己的站点上(接口服务器或 web.example 网页),只有这些网址可带上token
	 */
	public static boolean isOwnSite(String url) {
		// Only the host part is compared, and it must match exactly. A subdomain of the BASE_URL
		// host does not count, and an address without a host gives null and counts as not own.
		String host = Uri.parse(url).getHost();
		return host != null && (host.equals(Uri.parse(AppConfig.BASE_URL).getHost()) || host.equals("web.example"));
	}

	public static void startWithOptions(Context context, String title, String url, boolean openMain) {
		Intent intent = new Intent(context, HtmlActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("openMain", openMain);
		context.startActivity(intent);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		//设置标题
		titleHtmlActivity.setText(title);
		// The null check comes first because the title extra may be absent.
		if (title != null && title.equals("帮助与反馈")){
			//如果是帮助与反馈,标题栏显示反馈入口
			titleHtmlActivity.setSettingText("反馈");
			titleHtmlActivity.setSettingOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(HtmlActivity.this,FeedbackActivity.class));
				}
			});
		}

		//webview的设置
		webviewHtml.getSettings().setJavaScriptEnabled(true);
		// Keeps the default user agent and appends the ylAndroid marker to it.
		webviewHtml.getSettings().setUserAgentString(webviewHtml.getSettings().getUserAgentString() + " ylAndroid");
		webviewHtml.getSettings().setDomStorageEnabled(false);
		webviewHtml.getSettings().setDatabaseEnabled(false);
		// Each load fetches the page afresh, and with DOM and database storage off the page keeps
		// no local data.
		webviewHtml.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webviewHtml.getSettings().setAppCacheEnabled(false);

		// 添加Javascript 接口
		webviewHtml.addJavascriptInterface(new LoginJsBridge(), "LoginObject");
		webviewHtml.addJavascriptInterface(new ImageJsBridge(this), "imagelistner");

		webviewHtml.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
		});
		webviewHtml.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The two titled pages checked here keep their given title bar. Any other page,
				// including one opened without a title, shows the document title and a share
				// button.
				if (title == null || (!title.equals("帮助与反馈") && !title.equals("用户使用协议"))) {
					titleHtmlActivity.setText(view.getTitle());
					titleHtmlActivity.setSettingImage(R.drawable.share_html);
					titleHtmlActivity.setSettingOnClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							prepareShare();
						}
					});
				}

				// prepareShare does nothing until this is true, so a share tap before the first
				// load finishes is ignored.
				pageLoaded = true;

				// 注入js获取图片链接
				injectImageScript(webviewHtml);
				// Starts the analytics page under the title now shown, which may be the document
				// title set just above.
				MobclickAgent.onPageStart(titleHtmlActivity.getTitle());//统计页面

			}
		});
		//如果不设是false，那么webview不会加载图片
		webviewHtml.getSettings().setBlockNetworkImage(false);

	}


	@Override
	protected void onResume() {
		super.onResume();
		//已登录、网址在本应用站点上且还没有token信息时,把token作为参数拼到网址后面;网址变了才(重新)载入页面
		if (isLoggedIn() && isOwnSite(url) && !url.contains("?token=") && !url.contains("&token=")) {
			url += (url.contains("?") ? "&" : "?") + "token=" + ((MyApp) MyApp.getContext()).getToken();
		}
		if (!url.equals(loadedUrl)) {
			// The first resume always loads, since loadedUrl starts null. Returning from login
			// adds the token and so reloads the page once.
			loadedUrl = url;
			webviewHtml.loadUrl(url);
		}
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(titleHtmlActivity.getTitle());//统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();

		//统计时长
		MobclickAgent.onPageEnd(titleHtmlActivity.getTitle());
		MobclickAgent.onPause(this);
	}

	// 网页能后退时先后退
	@Override
	public void onBackPressed() {
		if (webviewHtml.canGoBack()) {
			webviewHtml.goBack();
		} else {
			if (openMain) {
				// Starts the main screen before finishing, so the user lands there rather than on
				// whatever opened this page.
				startActivity(new Intent(this, MainActivity.class));
			}
			super.onBackPressed();
		}
	}

	@Override
	protected void prepareShare() {
		if (pageLoaded) {
			// 取得分享信息
			webviewHtml.evaluateJavascript("javascript:ylShare()", new ValueCallback() {
				@Override
				public void onReceiveValue(Object value) {
					handleShareData((String) value);
				}

				public void handleShareData(String value) {
					// 解析分享数据
					shareBean = gson.fromJson(value, HtmlActivityBean.class);
					if (shareBean == null) {
						IconToast.showResult(HtmlActivity.this, "获取链接失败了~请重试一下", false);
					} else {
						openShareBoard(HtmlActivity.this);
					}
				}
			});
		}
	}


	@Override
	protected UMWeb buildShareWeb() {

		if(shareBean==null){
			// A null result tells onSharePlatformClick to skip sharing.
			return null;
		}else {
			UMImage thumb = new UMImage(this, shareBean.getThumbnail());
			thumb.setThumb(thumb);

			UMWeb web = new UMWeb(shareBean.getUrl());
			web.setTitle(shareBean.getTitle());
			web.setThumb(thumb);
			web.setDescription(shareBean.getText());

			return web;
		}

	}

	@Override
	protected void onSharePlatformClick(SnsPlatform platform, SHARE_MEDIA share_media) {
		if (share_media == null) {
			// A null media means a custom board button; only the umeng_sharebutton_custom one is
			// handled, by copying the shared URL to the clipboard.
			if (platform.mKeyword.equals("umeng_sharebutton_custom")) {
				ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				c.setPrimaryClip(ClipData.newPlainText("阅懒复制的链接", shareBean.getUrl()));
				IconToast.showResult(context, "复制成功", true);
			}
		} else if(buildShareWeb()!=null){

			// 分享~
			new ShareAction(this)
					.setPlatform(share_media)
					.withMedia(buildShareWeb())
					.setCallback(this)
					.share();

		}
	}

	@Override
	public void onResult(SHARE_MEDIA share_media) {
		super.onResult(share_media);
		IconToast.showResult(this, "分享成功", true);
	}

	private void startLogin() {
		Intent intent = new Intent(HtmlActivity.this, LoginActivity.class);
		// When login finishes, onResume runs again; if the user is now logged in, it adds the
		// token and reloads the page.
		startActivityForResult(intent, 13);
	}

	/**
	 * Exposed to page script as LoginObject; a call to ylLogin opens the login screen.
	 */
	public class LoginJsBridge {
		@JavascriptInterface
		public void ylLogin() {
			startLogin();
		}
	}

	private class ImageJsBridge {
		private Context context;

		protected ImageJsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String imgUrls, int position) {

			// The script ends every address with ',,' and split drops the trailing empty piece, so
			// "a,,b,," gives [a, b]. The input ",," gives an empty array and returns here.
			String[] urls = imgUrls.split(",,");
			if (urls.length == 0) {
				return;
			}

			ArrayList<String> trueUrls = new ArrayList<>();
			for (int i = 0; i < urls.length; i++) {
				// Everything from ?x-oss-process= onward is cut off, so img.jpg?x-oss-process=x
				// becomes img.jpg; addresses without it pass unchanged.
				trueUrls.add(urls[i].contains("?x-oss-process=") ? urls[i].substring(0, urls[i].indexOf("?x-oss-process=")) : urls[i]);
			}
			ImageBrowseActivity.start(context, trueUrls, position);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			// For code 100, a granted first permission retries prepareShare. An empty result, as
			// when the request is cancelled, does nothing.
			case 100:
				if (grantResults.length == 0) {
					return;
				}
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					prepareShare();
				} else {
					showToast("分享需要相应权限");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 注入js，点击class为qrcode的图片时，把这些图片的地址和序号传给imagelistner
	 */
	private void injectImageScript(WebView webView) {
		// Runs after each page finishes loading. The inner function captures i for each image, so
		// every handler passes its own index together with the full joined list.
		webView.loadUrl("javascript:(function(){var objs = document.getElementsByClassName('qrcode');var imgurl='';for(var i=0;i<objs.length;i++)  {imgurl+=objs[i].src+',,'; objs[i].onclick=(function(j){return function(){window.imagelistner.openImage(imgurl,j);}; })(i);  }} )()");
	}
}
