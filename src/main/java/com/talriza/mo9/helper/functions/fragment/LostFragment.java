/*
 * Shows the app's web page in a WebView and lets that page reach native features. initData runs
 * initWebView, which loads the page with the login token only when login info exists, and installs
 * a JS bridge named Android, a chrome client and a view client. The chrome client stores the
 * page's file-chooser callback in a field and starts a picker; onActivityResult later hands the
 * picked file to that stored callback and clears it. Bridge calls are posted to handler, so their
 * dialogs, intents and drawer changes run on the main thread.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.BaseLazyFragment;
import com.talriza.mo9.helper.common.util.LocationUtil;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.util.ShareAllUtil;

public class LostFragment extends BaseLazyFragment {
	/**
	 * Request codes for the two picker paths; onActivityResult uses them to decide whether to
	 * answer the single-Uri callback or the Uri-array one.
	 */
	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
	public static final int FILECHOOSER_RESULTCODE = 5173;
	/**
	 * Set only by getInstance; the bridge's openDrawer opens it from the left edge.
	 */
	DrawerLayout drawerLayout;
	private LocationUtil locationUtil = LocationUtil.getInstance();
	Context context;
	/**
	 * Main-looper handler that every JsBridge method posts its work to.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	public static LostFragment getInstance(DrawerLayout drawerLayout) {
		LostFragment sf = new LostFragment();
		sf.drawerLayout = drawerLayout;
		return sf;
	}

	@Override
	protected void initPrepare() {

	}

	Unbinder unbinder;

	@Override
	protected void onInvisible() {
	}

	@Override
	protected void initData() {
		initWebView();
	}

	private void locationForList() {
		locationUtil.setUpdateMapListener(new LocationUtil.UpdateMapListener() {
			@Override
			public void update(AMapLocation loc) {
				Log.e("resulttttttt", "======================定位成功===================" + loc);
				initWebView();
			}

			@Override
			public void fail() {
			}
		});
		locationUtil.startLocation(getContext());
	}

	@Override
	protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_heart, container, false);
		unbinder = ButterKnife.bind(this, view);
		context = this.getContext();
		return view;
	}

	@BindView(R.id.webView)
	public WebView mWebView;
	@BindView(R.id.pb_feedback)
	ProgressBar mProgressBar;


	/**
	 * Pending picker callbacks, at most one of each: set when a picker opens and cleared once
	 * answered, so a second result for the same request is dropped.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadMessage5;

	private void initWebView() {
		// Skips setup when the fragment is detached, since the database path below needs
		// getContext() and the views come from the binding made in initView.
		if (isAdded()) {

			// Matches the 0 to 100 range that onProgressChanged receives.
			mProgressBar.setMax(100);// 最大值为100 ，setMax(int)设置进度条的最大值
			WebSettings settings = mWebView.getSettings();
			settings.setJavaScriptEnabled(true);
			//设置支持缩放
			settings.setSupportZoom(true);
			//设置内置的缩放控件。若为false，则该WebView不可缩放
			settings.setBuiltInZoomControls(true);
				/*
				 * 开启js的Dom storage
				 */
			settings.setDomStorageEnabled(true);
			mWebView.getSettings().setAppCacheEnabled(true);//开启缓存
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control获取数据
			settings.setDatabaseEnabled(true);
			// Private app directory, used as the geolocation database path just below.
			String dir = this.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		/* 启用地理定位 */
			settings.setGeolocationEnabled(true);
		/* 设置定位的数据库路径 */
			settings.setGeolocationDatabasePath(dir);
			settings.setDomStorageEnabled(true);
			// Without login info nothing is loaded and no bridge or clients are installed; with it
			// the token goes into the query string of the page URL.
			if (TalrizaApp.getInstance().getLoginInfo() != null) {
				mWebView.loadUrl("https://app.example/index?token=" + TalrizaApp.getInstance().getLoginInfo().getToken());
				// Exposes JsBridge's annotated methods to the page as the global JavaScript object
				// Android.
				mWebView.addJavascriptInterface(new JsBridge(), "Android");
				mWebView.requestFocusFromTouch();
				mWebView.setWebChromeClient(new WebChromeClient() {
					// 设置地理定位
					@Override
					public void onGeolocationPermissionsShowPrompt(String origin,
					                                               GeolocationPermissions.Callback callback) {
						// Only the app's own page gets the location.
						callback.invoke(origin, isOwnPage(origin), false);
						super.onGeolocationPermissionsShowPrompt(origin, callback);
					}

					// The three openFileChooser overloads carry no @Override; each chains to the
					// three-argument form, which ignores acceptType and capture and always asks
					// for any openable file.
					public void openFileChooser(ValueCallback<Uri> uploadMsg) {
						openFileChooser(uploadMsg, "*/*");
					}

					public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
						openFileChooser(uploadMsg, acceptType, null);
					}

					public void openFileChooser(ValueCallback<Uri> uploadMsg,
					                            String acceptType, String capture) {
						// Kept until onActivityResult answers it with the picked Uri or null.
						mUploadMessage = uploadMsg;

						Intent i = new Intent(Intent.ACTION_GET_CONTENT);
						i.addCategory(Intent.CATEGORY_OPENABLE);
						i.setType("*/*");
						startActivityForResult(Intent.createChooser(i, "File Browser"),
								FILECHOOSER_RESULTCODE);
					}


					// For Android 5.0+
					@TargetApi(Build.VERSION_CODES.LOLLIPOP)
					@Override
					public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

						// A still-pending earlier callback is answered with null first, so it is
						// not left waiting when a new chooser replaces it.
						if (mUploadMessage5 != null) {
							mUploadMessage5.onReceiveValue(null);
							mUploadMessage5 = null;
						}

						mUploadMessage5 = filePathCallback;

						boolean canOpen = false;
						// The intent is built from the page's chooser parameters, so the offered
						// file types follow the page's file input.
						Intent intent = fileChooserParams.createIntent();
						try {
							startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
							canOpen = true;
						} catch (ActivityNotFoundException e) {
							// No app can handle the picker, so the callback is dropped and false
							// is returned to the WebView.
							mUploadMessage5 = null;
						}

						return canOpen;
					}

					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						// Skips updates once the bar is unbound; at 100 the bar is hidden.
						if (mProgressBar != null) {
							mProgressBar.setProgress(newProgress);// 设置进度条的进度
							if (newProgress == 100) {
								mProgressBar.setVisibility(View.GONE);// 加载完成，隐藏进度条
							}
						}
					}
				});
				// 本应用的页面在原来的webview中加载；其他网站的链接交给本地的浏览器打开，
				// 那里没有本页的Android对象
				mWebView.setWebViewClient(new WebViewClient() {
					// Both branches return true, so the WebView loads a clicked link only through
					// the explicit loadUrl for the app's own pages.
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						if (isOwnPage(url)) {
							view.loadUrl(url);
						} else {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
						return true;
					}
				});
			}
		}
	}

	/** True for a URL or origin of the app's own page (https://app.example). */
	private static boolean isOwnPage(String url) {
		// Works for full URLs and bare origins alike, since Uri.parse yields a scheme and host for
		// both; for example an http address or a subdomain of the host gives false.
		Uri uri = Uri.parse(url);
		return "https".equals(uri.getScheme()) && "app.example".equals(uri.getHost());
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Routes by request code; any other code is left to the superclass call above.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage) {
				return;
			}
			// A cancelled picker or a missing intent yields null, which still answers the page's
			// callback.
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
					: intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			if (null == mUploadMessage5)
				return;
			// parseResult turns the result code and intent into a Uri array, or null when the
			// picker was cancelled.
			mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
			mUploadMessage5 = null;
		}
	}

	private class JsBridge {
		@JavascriptInterface
		public void share(final String title, final String content, final String imgUrl, final String url) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					new ShareAllUtil(getActivity(), title, content, imgUrl, url, true);
				}
			});
		}

		@JavascriptInterface
		public void openDrawer() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					drawerLayout.openDrawer(Gravity.LEFT);
				}
			});
		}

		@JavascriptInterface
		public void showDia(final String title, final String content) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					new ConfirmDialog().showHintDia(getActivity(), title, R.layout.dialog_content_cancelsos, "我知道了", content, null);
				}
			});
		}

		@JavascriptInterface
		public void call(final String tel) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// ACTION_DIAL only fills the dialer with the trimmed number; the user still
					// places the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.trim()));
					startActivity(intent);
				}
			});
		}
	}

}
