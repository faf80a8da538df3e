/*
 * Takes a web address typed or pasted by the user, downloads that page with Jsoup on a background
 * thread and returns its text to the calling activity. A click on the import button validates the
 * address, shows the loading dialog and starts the thread. fetchPageText turns the page into text,
 * which then has all whitespace removed and goes to messageHandler as message 1. The handler sets
 * RESULT_OK with the text and finishes. If the download throws, fetchPageText dismisses the
 * dialog, shows a toast and returns an empty string, so no message is sent and the activity stays
 * open.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.AppInfoUtils;
import app.util.StatusBarUtils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

import app.contract3.EmptyContract;

import app.tts2.VoiceCloudPresenterImpl;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;

import com.blankj.utilcode.util.RegexUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ImportHttpActivity extends BaseActivity<VoiceCloudPresenterImpl> implements EmptyContract.EmptyView, View.OnClickListener {

    public EditText urlEditText;
    public TextView deleteButton;
    public TextView copyButton;
    public TextView importButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_importhttp;
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarTransparent(this);
        changStatusDark(true);
        initView();
    }

    /**
     * Called from initToolbar, so these fields are bound before any click can reach onClick.
     */
    public final void initView() {
        urlEditText = findViewById(R.id.et_msg);
        deleteButton = findViewById(R.id.tv_del);
        deleteButton.setOnClickListener(this);
        copyButton = findViewById(R.id.tv_copy);
        copyButton.setOnClickListener(this);
        importButton = findViewById(R.id.tv_import);
        importButton.setOnClickListener(this);
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new VoiceCloudPresenterImpl();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_del) {
            urlEditText.setText("");
        } else if (v.getId() == R.id.tv_copy) {
            urlEditText.setText(AppInfoUtils.getClipboardText(this));
        } else if (v.getId() == R.id.tv_import) {
            String url = urlEditText.getText().toString().trim();
            // The empty check runs before the URL check so that a blank field gets its own toast.
            if (url.equals("")) {
                showToast("请输入网址");
                return;
            }
            if (!RegexUtils.isURL(url)) {
                showToast("请输入正确的网址");
                return;
            }
            showLoadingDialog();
            // The download runs off the main thread because Android does not allow network access
            // on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = fetchTextFromActivity(ImportHttpActivity.this, url);
                    // An empty result sends nothing. After a failed download, fetchPageText has
                    // already dismissed the dialog.
                    if (!TextUtils.isEmpty(result)) {
                        // Removes every run of whitespace, so "Hello world" followed by a line
                        // break and "2" becomes "Helloworld2".
                        String text = result.replaceAll("[\\s\\n]+", "");
                        Message message = messageHandler.obtainMessage();
                        message.what = 1;
                        message.obj = text;
                        messageHandler.sendMessage(message);
                    }
                }
            }).start();
        }
    }

    /**
     * Bound to the main looper, so handleMessage and the Runnable it posts run on the UI thread,
     * where the dialog, setResult and finish calls happen. Only what == 1 is acted on.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            Intent intent = new Intent();
                            intent.putExtra("msg", (String)msg.obj);
                            // The caller reads the text from the "msg" extra.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    break;
            }
        }
    };

    public static String fetchTextFromActivity(ImportHttpActivity activity, String url) {
        return activity.fetchPageText(url);
    }

    public final String fetchPageText(String url) {
        try {
            Document document = Jsoup.connect(url).get();
            document.outputSettings().charset(StandardCharsets.UTF_8);
            // Style blocks are stripped first, then brace blocks, both from the page's visible
            // text.
            return removeBraceBlocks(removeStyleTags(document.text()));
        } catch (IOException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    showToast("网页内容获取失败");
                }
            });
            return "";
        }
    }

    /**
     * Matches a style element whose body has no '<', so "<style>p{}</style>hi" becomes "hi".
     */
    public static String removeStyleTags(String text) {
        Matcher matcher = Pattern.compile("<style[^>]*>[^<]*</style>").matcher(text);
        return matcher.replaceAll("");
    }

    public static String removeBraceBlocks(String text) {
        // The match is non-greedy and '.' does not cross line breaks, so "a{x}b{y}c" becomes
        // "abc", while a block split over two lines is kept.
        Matcher matcher = Pattern.compile("\\{.*?\\}").matcher(text);
        return matcher.replaceAll("");
    }
}
