/*
 * Shows the web page named by the "url" intent extra in a TBS web view, under a title bar titled
 * from the "title" extra. onCreatOverride binds the views, reads the URL, sets up and loads the
 * web view, and then builds the title bar. A progress bar follows loading and is hidden when
 * loading completes. The share button passes the same title and URL, with a fixed image address
 * and description, to ShareAllUtil.
 */
package com.talriza.mo9.helper.functions;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solribex.library.tbs.TbsBridgeWebView;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.util.ShareAllUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**通用webview页面
 *
 */
public class WebActivity extends BaseTitleActivity {
    /**
     * Read once in onCreatOverride. The same value is the page loaded and the link shared, and it
     * is null when the extra is absent.
     */
    String showUrl;
    @BindView(R.id.pb_feedback)
    ProgressBar mProgressBar;
    public final static String imgUrl="http://cdn.example/assets/jinglao/jpg/shareimg.jpg";


    @BindView(R.id.webView)
    TbsBridgeWebView mWebView;


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding must come first because initView uses mProgressBar and mWebView. showUrl must be
        // set before initView because loadUrl reads it.
        ButterKnife.bind(this);
        showUrl = getIntent().getStringExtra("url");
        initView();
        initTop(getIntent().getStringExtra("title"));
    }

    private void initTop(String title) {
        topTitleLayout.setTitleContent(title);
        topTitleLayout.setBackgroundColors(R.color.app_common_bg);
        topTitleLayout.setTitleIvReturn(R.drawable.common_btn_back);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvRight().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvRight().setImageResource(R.drawable.share);
        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title comes from initTop's parameter. showUrl is read when the button is
                // clicked.
                new ShareAllUtil( WebActivity.this,title,"一分钟算出您能贴心陪伴父母的时长",imgUrl,showUrl,true);
            }
        });
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        // A maximum of 100 matches the 0 to 100 value given to onProgressChanged, so
        // setProgress(newProgress) needs no scaling.
        mProgressBar.setMax(100);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // These layout, cache, JavaScript and viewport settings apply only on API 18 and above,
        // and the autoplay setting below only on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        mWebView.loadUrl(showUrl);

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {

                    mProgressBar.setProgress(newProgress);
                    // Once progress reaches 100 the bar is hidden, and nothing here makes it
                    // visible again.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the web view is released last.
        mWebView.destroy();
    }


}
