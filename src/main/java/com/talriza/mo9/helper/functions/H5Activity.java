/*
 * Shows a web page in a WebView, taking the title and URL from the "title" and "url" extras.
 * onCreatOverride only sets up the title bar and stores the URL. The page itself is configured and
 * loaded in initView, which runs from the base class's no-network retry callback doAgain. Links
 * stay inside the WebView, and a progress bar follows loading until it reaches 100. The back key
 * steps back through web history before it leaves the screen.
 */
package com.talriza.mo9.helper.functions;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;

/**
 * 功能：通过 WebView 显示网页
 */
public class H5Activity extends BaseTitleActivity {


    /**
     * Target address from the "url" extra, loaded by initView.
     */
    String showUrl;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.pb_feedback)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_feedback_yijian)
    ImageView ivFeedbackYijian;
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTop(getIntent().getStringExtra("title"));
        showUrl = getIntent().getStringExtra("url");

        initOnNWUnavailableListener();
    }

    /**
     * 无网络重新加载监听
     */
    private void initOnNWUnavailableListener() {
        setOnNWUnavailableListener(new OnNWUnavailableListener() {
            @Override
            public void doAgain() {
                // Each retry reapplies the settings and loads showUrl again from the start.
                initView();
            }
        });
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_h5;
    }

    private void initTop(String title) {
        topTitleLayout.setTitleContent(title);
        topTitleLayout.setBackgroundColors(R.color.app_common_bg);
        topTitleLayout.setTitleIvReturn(R.drawable.common_btn_back);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        //最大值设为100
        mProgressBar.setMax(100);

        // 设置WebView属性，能够执行JavaScript脚本
        WebSettings set = mWebView.getSettings();
        // Scripts, zoom and DOM storage are turned on for the page. With LOAD_DEFAULT, cached
        // content is used according to the usual HTTP cache rules.
        set.setJavaScriptEnabled(true);
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(true);
        set.setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.loadUrl(showUrl);
        mWebView.requestFocusFromTouch();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;// 表示当前WebView可以处理webview打开
            }
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // This request-based form does the same through request.getUrl(), so both callback
                // forms behave alike.
                view.loadUrl(request.getUrl().toString());
                return true;// 表示当前WebView可以处理webview打开
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Once progress reaches 100 the bar is hidden and never shown again, so later
                // navigations show no progress.
                if(mProgressBar!=null){
                    mProgressBar.setProgress(progress);
                    if (progress == 100){
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    // 设置返回键动作，点击后退按钮的动作
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first; only when there is no earlier page does
        // the default handling run and close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
