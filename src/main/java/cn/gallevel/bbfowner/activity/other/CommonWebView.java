/*
 * Activity that shows one web page. It reads the title and URL from the intent extras
 * CommonWebView_Title and CommonWebView_Url, enables JavaScript and DOM storage, and loads the URL
 * only when it is non-empty. Both the system back key and the title bar's left button step back
 * through the page history before leaving the activity.
 */
package cn.gallevel.bbfowner.activity.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.gallevel.bbfowner.activity.BaseActivity;
import cn.gallevel.bbfowner.view.TitleBar;

import com.newsee.bjwy.R;

/**
 * 网页页面：标题 CommonWebView_Title，地址 CommonWebView_Url
 */
public class CommonWebView extends BaseActivity {
    protected TitleBar mTitleBar;
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        mTitleBar = findViewById(R.id.web_title_bar);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // outside browser.
        mWebView.setWebViewClient(new WebViewClient());

        mTitleBar.setTitleMessage(getIntent().getStringExtra("CommonWebView_Title"));
        mTitleBar.setRightBtnVisible(android.view.View.GONE);
        mTitleBar.setOnLeftBackListener(this::onBackPressed);
        String url = getIntent().getStringExtra("CommonWebView_Url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
