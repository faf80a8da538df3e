/*
 * Shows one web page inside the app. Callers build the intent extras with setParms. initToolbar
 * binds the title, the web view and the back button, and initEventAndData then reads the extras,
 * fills the title and loads the link with JavaScript and DOM storage switched on. The back key
 * steps through the page history before it leaves the screen, and the web view is destroyed along
 * with the screen.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.util.StatusBarUtils;

import base.RxPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;

import com.cytatec.videototext.record.asr.R;

/**
 * In-app web page (agreements, privacy policy, help, customer service, banner links): shows the
 * page at extra "key_link" under the title in extra "key_title".
 */
public class CommonWebviewActivity extends BaseActivity<RxPresenter> {
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_LINK = "key_link";

    public TextView tvTitle;
    public WebView webView;

    /**
     * Builds the extras that initEventAndData reads; a null url leaves the page blank and a null
     * title shows an empty header.
     */
    public static Bundle setParms(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_LINK, url);
        return bundle;
    }

    @Override
    public void inject() {
        mPresenter = new RxPresenter<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBar(this);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.iv_back).setOnClickListener(this::header_back);
    }

    @Override
    public void initEventAndData() {
        Bundle extras = getIntent().getExtras();
        // Missing extras count as no title and no link, so the screen opens empty instead of
        // failing.
        String title = extras == null ? null : extras.getString(KEY_TITLE);
        String link = extras == null ? null : extras.getString(KEY_LINK);
        tvTitle.setText(title == null ? "" : title);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        if (link != null) {
            webView.loadUrl(link);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history; the screen closes only once there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a screen that is destroyed before initToolbar has bound the view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
