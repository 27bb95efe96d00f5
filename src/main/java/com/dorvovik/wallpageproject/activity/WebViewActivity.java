/*
 * Shows a web page in an embedded WebView, loading the "url" extra or else the intent's data URI,
 * with the header title taken from the "title" extra or from the page itself. mPrevUrl is shared
 * state between init and the WebViewClient. Links to http or https load in the same view. Other
 * schemes are handed to external apps, and downloads open through ACTION_VIEW. The back button and
 * the back key step through WebView history before leaving.
 */
package com.dorvovik.wallpageproject.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.rc_web_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.rc_webview)
    WebView mWebView;

    /**
     * Holds the URL most recently loaded here; shouldOverrideUrlLoading compares each new link
     * against it to decide whether to load the link itself, let the WebView proceed, or hand it to
     * another app.
     */
    private String mPrevUrl;

    @Override
    protected void init(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        final Uri data = intent.getData();

        if (titleTv != null) {
            titleTv.setText(intent.getStringExtra("title"));
        }
        if (mWebView != null) {
            mWebView.setVerticalScrollbarOverlay(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            // Only above API level 11 are the on-screen zoom buttons hidden; pinch zoom stays on
            // through setBuiltInZoomControls.
            if (Build.VERSION.SDK_INT > 11) {
                mWebView.getSettings().setDisplayZoomControls(false);
            }
            mWebView.getSettings().setSupportZoom(true);
            mWebView.setWebViewClient(new RongWebviewClient());
            mWebView.setWebChromeClient(new RongWebChromeClient());
            mWebView.setDownloadListener(new RongWebViewDownLoadListener());
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");

            // The "url" extra takes priority over the data URI; with neither present nothing is
            // loaded and mPrevUrl stays null.
            if (url != null) {
                mPrevUrl = url;
                mWebView.loadUrl(url);
            } else if (data != null) {
                mPrevUrl = data.toString();
                mWebView.loadUrl(data.toString());
            }

            // Replaces the client set above. The anonymous subclass keeps the URL routing and,
            // when no "title" extra was passed, shows the page's own title after each load, so
            // navigating from page A to page B switches the header to B's title.
            mWebView.setWebViewClient(new RongWebviewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    String netTitle = view.getTitle();

                    if (titleTv != null && !TextUtils.isEmpty(netTitle) && TextUtils.isEmpty(intent.getStringExtra("title"))) {
                        titleTv.setText(netTitle);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * backRl steps back through WebView history and finishes, reporting two analytics events, only
     * when there is none; rightRl clicks also arrive here but no branch acts on them.
     */
    @OnClick({R.id.backRl, R.id.rightRl})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.backRl) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
                MobclickAgent.onEvent(WebViewActivity.this,"my_1.0.0_41");
                MobclickAgent.onEvent(WebViewActivity.this,"my_1.0.0_43");
            }
        }
    }

    /**
     * Consumes the back key while WebView history exists; otherwise the key falls through to the
     * default Activity handling, without the analytics events sent by backRl.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class RongWebChromeClient extends WebChromeClient {
        @Override
        @SuppressLint("WrongConstant")
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                // At 100 the bar hides; any lower value shows it again, so it reappears when the
                // next page starts loading.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }

            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Fills the header only while it is empty, so a "title" extra or an earlier title is never
         * overwritten here.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (titleTv != null && TextUtils.isEmpty(titleTv.getText())) {
                titleTv.setText(title);
            }
        }
    }

    private class RongWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String downloadurl, String s, String s1, String mimetype, long l) {
            Uri uri = Uri.parse(downloadurl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (checkIntent(WebViewActivity.this, intent)) {
                startActivity(intent);
                if (uri.getScheme().equals("file") && uri.toString().endsWith(".txt")) {
                    finish();
                }
            }
        }
    }

    /**
     * Returns true when PackageManager resolves at least one activity for the intent.
     */
    public boolean checkIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }


    private class RongWebviewClient extends WebViewClient {

        @Override
        @SuppressLint("WrongConstant")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = false;
            if (mPrevUrl != null) {
                if (!mPrevUrl.equals(url)) {
                    if ((url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
                        mPrevUrl = url;
                        if (mWebView != null) {
                            mWebView.loadUrl(url);
                        }

                        ret = true;
                    } else {
                        ret = true;

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // FLAG_ACTIVITY_NEW_TASK(在新app中启动这个Activity)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // FLAG_ACTIVITY_SINGLE_TOP
                        // (如果该活动已位于栈顶，则不再重新创建副本)
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            Log.e("RongWebviewActivity", "not apps install for this intent =" + e.toString());
                            e.printStackTrace();
                        }
                    }
                } else {
                    ret = false;
                }
            } else {
                mPrevUrl = url;
                if (mWebView != null) {
                    mWebView.loadUrl(url);
                }
                ret = true;
            }

            return ret;
        }
    }
}
