/*
 * Shows the page named by the "url" intent extra in a WebView, mirroring the page title into the
 * header and walking back through web history before closing. myInitData normalises the URL,
 * configures the settings, registers a JavaScript object named "android" and loads the page. Each
 * time a page starts loading, its host is compared with the host of the starting URL, and the
 * result is stored in mBoolBridge. Every bridge method except test and Alert returns at once when
 * that flag is false. openPage opens another instance of this activity for a result, and when that
 * child comes back cancelled, this page's acReview() script is run.
 */
package com.cytador.padd.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytador.padd.R;
import com.cytador.padd.include.MyIncludeTitle2Btn1Tv;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.broadcastReceiver.MyBaseBroadcastReceiver;
import com.zalneria.log.MyLog;
import com.zalneria.servlet.MyServletUrls;
import com.zalneria.string.MyString;
import com.zalneria.toast.MyToast;

@SuppressLint("SetJavaScriptEnabled")
public class MyWebViewActivity extends MyBaseActivity {

	private MyIncludeTitle2Btn1Tv mMyIncludeTitle2Btn1Tv = null;
	private WebView mWebView = null;

	private String mStrUrl = "";
	/**
	 * Created on the main thread along with the activity; bridge calls arrive on another thread,
	 * so UI work from them is posted through this handler.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Request code for child pages opened by openPage, matched again in onActivityResult.
	 */
	private int mInt_NEW_CODE = 1001;
	/**
	 * Volatile because onPageStarted writes it on the UI thread while bridge methods read it on
	 * the thread that serves JavaScript calls.
	 */
	private volatile boolean mBoolBridge = true;// 当前页面与打开的页面同一网站时才响应 android 桥

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only view lookup and data setup run; the header is fully configured inside myFindView.
		super.setContentView(R.layout.activity_mywebview);
		myFindView();
		myInitData();
	}

	@Override
	protected void myFindView() {

		mMyIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity,R.id.activity_mywebview_inculde_title) {
				@Override
				protected void onClickLeft() {
					// The header's left button goes back in web history first and closes the
					// screen only when no history is left.
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						finish();
					}
				}
				@Override
				protected void onClickRight() {
				}
				@Override
				protected String setTitle() {
					return "";
				}
			};
		mMyIncludeTitle2Btn1Tv.myFindView();
		mMyIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
		mWebView = (WebView) findViewById(R.id.activity_mywebview_webview);
	}

	protected void myOnClivk() {
	}

	@Override
	public void onClick(View v) {

	}

	protected void myFormatView() {

	}

	@Override
	@SuppressLint({ "SdCardPath", "JavascriptInterface" })
	protected void myInitData() {

		Intent intent = getIntent();
		if (intent.hasExtra("url")) {
			mStrUrl = MyString.isEmptyStr(intent.getStringExtra("url")) ? mStrUrl: intent.getStringExtra("url");
			if (mStrUrl.contains("http://") == false && mStrUrl.contains("https://") == false)
				mStrUrl = "http://" + mStrUrl;
		}
		WebSettings webSettings = mWebView.getSettings();
		// 允许js代码
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置可以支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// 允许执行js代码
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 加载进来后，webview自动适应手机屏幕
		webSettings.setUseWideViewPort(true);
		// 支持地理定位
		webSettings.setGeolocationEnabled(true);
		// 是否保存表单数据
		webSettings.setSavePassword(true);
		
		// Database directory under the app's private data folder, named from
		// MyServletUrls.ProjectPageName.
		String DATABASE_PATH = "/data/data/" + MyServletUrls.ProjectPageName + "/app_database/";
		webSettings.setDatabasePath(DATABASE_PATH);
		
		// 是否启用缓存
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 1024 * 1024 * 8 = 8388608 bytes, that is 8 MiB.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);				
		// 不允许访问本地文件
		webSettings.setAllowFileAccess(false);
		// 是否启用应用级缓存
		webSettings.setAppCacheEnabled(true);

		// Exposed under the name "android", so page scripts call it as
		// window.android.openPage(...) and so on.
		mWebView.addJavascriptInterface(new JavascriptObj(), "android");
		mWebView.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onReceivedTitle(WebView view, String title) {
						super.onReceivedTitle(view, title);
						// Replaces the loading text set in onPageStarted with the page's own
						// title.
						mMyIncludeTitle2Btn1Tv.setName(title);
					}
				});
		mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageStarted(WebView view, String url,Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						mMyIncludeTitle2Btn1Tv.setName("加载中...");
						// Kept hidden during loading and shown again in onPageFinished.
						mWebView.setVisibility(View.INVISIBLE);
						String strHost = Uri.parse(mStrUrl).getHost();
						mBoolBridge = strHost != null && strHost.equals(Uri.parse(url).getHost());
					}
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,String url) {
						return super.shouldOverrideUrlLoading(view, url);
					}
					@Override
					public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
						super.onReceivedError(view, errorCode, description,failingUrl);
						// Only this exact description text brings up the toast.
						if ("找不到该网址".equals(description))
							MyToast.showToast("亲，找不到该网址！");
						else {
							failingUrl.substring(0, 3).equals("tel");
						}
					}
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						mWebView.setVisibility(View.VISIBLE);
					}
				});
		mWebView.loadUrl(mStrUrl);
	}

	protected void myGetData() {
	}

	protected void mySetData() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same rule as the header's left button.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts only to a child page from openPage that returned cancelled, and tells the page
		// through its acReview() function.
		if (resultCode == RESULT_CANCELED && requestCode == mInt_NEW_CODE) {
			MyLog.v(PAGETAG, "-------------------返回-----------------");
			mWebView.loadUrl("javascript:acReview()");
		}
	}

	final class JavascriptObj {
		public JavascriptObj() {
		}

		@JavascriptInterface
		public void test() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Runs with no host check, posted to the UI thread because WebView calls must
					// happen there.
					mWebView.loadUrl("javascript:acSuccess()");
				}
			});
		}

		/* 多点登陆 */
		@JavascriptInterface
		public void onMultbleLogin() {
			if (!mBoolBridge)
				return;
			Intent intent = new Intent(MyBaseBroadcastReceiver.ACTION_MULTBLE_LOGIN);
			mContext.sendBroadcast(intent);
		}

		/* 打开二级页面 */
		@JavascriptInterface
		public void openPage(final String url) {
			if (!mBoolBridge)
				return;

			mHandler.post(new Runnable() {
				@Override
				public void run() {

					String strUrl = url;
					// 相对地址拼接当前页面所在目录
					if (strUrl.contains("http://") == false && strUrl.contains("https://") == false) {
						String strUrlDomain = mStrUrl.substring(0, mStrUrl.lastIndexOf("/") + 1);
						strUrl = strUrlDomain + strUrl;
					}

					Intent newXiCheWebViewActivity = new Intent(MyWebViewActivity.this, MyWebViewActivity.class);
					newXiCheWebViewActivity.putExtra("url", strUrl);
					startActivityForResult(newXiCheWebViewActivity, mInt_NEW_CODE);
				}
			});

		}

		/* 关闭本身页面 */
		@JavascriptInterface
		public void backApp() {
			if (!mBoolBridge)
				return;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					
					MyLog.v(PAGETAG, "backApp");
					// finish() is posted to the UI thread, so the screen closes after the current
					// JavaScript call returns.
					finish();
				}
			});
		}

		@JavascriptInterface
		public void Alert(String msg) {
			// Only writes the message to the log, with no host check and no dialog.
			MyLog.d(this, "Alert()_msg = " + msg + ";");
		}
	}

}
