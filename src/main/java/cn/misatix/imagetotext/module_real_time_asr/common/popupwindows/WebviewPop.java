/*
 * Bottom popup that hosts a WebView with JavaScript and DOM storage, plus a close button. When the
 * page asks for a file, the chrome client keeps the WebView's callback in filePathCallback and
 * starts a system content picker from the stored activity. The host must forward its
 * onActivityResult here, and that method answers the callback with the picked URI or null.
 * setwebView configures the WebView once and reloads it only for a new URL.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet with a web page (the customer-service page). A file input of the page opens the
 * system picker with request code 0; the host activity hands the result back through
 * onActivityResult.
 */
public class WebviewPop extends BasePopupWindow {
    /**
     * onActivityResult ignores results that carry any other request code.
     */
    public static final int REQUEST_FILE_CHOOSER = 0;

    private Activity activity;
    private WebView webView;
    /**
     * The pending answer for the page's file input; null when no picker is open.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public WebviewPop(Activity activity, String url) {
        super(activity);
        this.activity = activity;
        setPopupGravity(Gravity.BOTTOM);
        findViewById(R.id.iv_webview_pop_close).setOnClickListener(v -> dismiss());
        setwebView(url, activity);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_webview);
    }

    /** Loads the page; the activity is the one that receives the file picker's result. */
    public void setwebView(String url, Activity activity) {
        this.activity = activity;
        if (webView == null) {
            webView = findViewById(R.id.webview_pop);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                    // An earlier request that is still open is answered with null first, because
                    // WebView expects every callback to be answered once.
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                    }
                    filePathCallback = callback;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    WebviewPop.this.activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
                    // Returning true tells WebView that the app handles the chooser and will call
                    // the callback.
                    return true;
                }
            });
        }
        // A null URL, or the URL of the page already shown, keeps the current page without
        // reloading.
        if (url != null && !url.equals(webView.getUrl())) {
            webView.loadUrl(url);
        }
    }

    /** The picked file (or none) goes to the page's file input. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        filePathCallback.onReceiveValue(result);
        // Cleared so that a late or repeated result cannot answer the same callback twice.
        filePathCallback = null;
    }
}
