/*
 * initEventAndData reads the order and channel from the extras written by buildBundle, and
 * showPayPage then picks the display for the channel. payStarted lets onResume query the order,
 * and paid stops further queries once payment is confirmed. checkOrder leads to onPaid, which
 * reloads the user detail, posts the update events and closes the page. Every request is kept in
 * disposables, which onDestroy clears.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.Analytics;
import app.util.RxSchedulers;
import app.util.StatusBarUtils;

import bus.EventBus;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.DataManager;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.PaySuccessEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import cn.misatix.imagetotext.module_real_time_asr.util.ZxingUtils;

import com.cytatec.videototext.record.asr.R;

import io.reactivex.disposables.CompositeDisposable;

import presenter.BasePresenter;

/**
 * Payment page of the channels paid outside the app: WeChat H5 (6), Alipay H5 (7), WeChat mini
 * program (9, launched by the purchase page) and Alipay face-to-face (10, a QR code to scan).
 * The H5 link opens in the page (pay-app links go to the pay app); the QR code is drawn from the
 * order link. "支付完成" and each return to the page ask the server for the order: only
 * pay_status 2 counts as paid, then the user detail is reloaded and the page closes.
 */
public class H5PayConfirmActivity extends BaseActivity<BasePresenter> {

    /**
     * Extra keys shared by buildBundle and initEventAndData.
     */
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_PAY_CHANNEL = "key_pay_channel";

    public MakeOrderBean order;
    public String payChannel;
    public WebView webView;
    public ImageView qrView;
    public TextView tipView;
    /** Set once the pay link was opened, so coming back to the page checks the order. */
    public boolean payStarted;
    /**
     * Set by onPaid, which stops the quiet checks in onResume.
     */
    public boolean paid;
    /**
     * Holds every request of the page so onDestroy can cancel the ones still pending.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static Bundle buildBundle(MakeOrderBean data, String payChannel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ORDER, data);
        bundle.putString(KEY_PAY_CHANNEL, payChannel);
        return bundle;
    }

    /**
     * Gives the same bundle as buildBundle.
     */
    public static Bundle createBundle(MakeOrderBean data, String payChannel) {
        return buildBundle(data, payChannel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_pay_confirm;
    }

    @Override
    public void inject() {
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setTransparent(this, getWindow());
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("确认支付");
    }

    @Override
    public void initEventAndData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            order = (MakeOrderBean) extras.getSerializable(KEY_ORDER);
            // A missing channel becomes "". That is none of 9, 10 or 6, so it takes the web path
            // with the second prompt text.
            payChannel = extras.getString(KEY_PAY_CHANNEL, "");
        }
        webView = findViewById(R.id.webView);
        qrView = findViewById(R.id.iv_image);
        tipView = findViewById(R.id.tv_tis);
        // Listeners are set before the order check.
        findViewById(R.id.tv_btn_submit).setOnClickListener(v -> checkOrder(true));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        // Without an order the page closes before showPayPage, which would read order.
        if (order == null) {
            showToast("订单信息有误");
            finish();
            return;
        }
        showPayPage();
    }

    public final void showPayPage() {
        String url = order.getUrl();
        // This channel needs no link, and payStarted is set at once so every return to the page
        // checks the order.
        if ("9".equals(payChannel)) {
            tipView.setText("请在微信小程序中完成支付，完成后点击“支付完成”");
            payStarted = true;
            return;
        }
        // With no link payStarted stays false, so returning to the page does not query. The "支付完成"
        // button still does.
        if (TextUtils.isEmpty(url)) {
            tipView.setText("未获取到支付链接，请返回重新下单");
            return;
        }
        if ("10".equals(payChannel)) {
            tipView.setText("请使用支付宝扫码支付，完成后点击“支付完成”");
            // A 220 dp side converted to pixels. At density 3.0 it is 660 px.
            int size = (int) (220 * getResources().getDisplayMetrics().density);
            Bitmap qr = ZxingUtils.createQRCode(url, size);
            qrView.setImageBitmap(qr);
            qrView.setVisibility(View.VISIBLE);
            payStarted = true;
            return;
        }
        // Every channel other than 6 gets the second text.
        tipView.setText("6".equals(payChannel) ? "正在打开微信支付，完成后点击“支付完成”" : "正在打开支付宝支付，完成后点击“支付完成”");
        webView.setVisibility(View.VISIBLE);
        // Script and DOM storage are turned on for the pay page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the WebView from loading pay-app links itself.
                return openOutside(request.getUrl());
            }
        });
        // Set before loading, so leaving for the pay app and coming back triggers a check.
        payStarted = true;
        webView.loadUrl(url);
    }

    /** Links of the pay apps (weixin://, alipays://, ...) go to the app; web links stay here. */
    public final boolean openOutside(Uri uri) {
        String scheme = uri.getScheme();
        // A link with no scheme, or an http or https link, is left to the WebView.
        if (scheme == null || scheme.equals("http") || scheme.equals("https")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            // No app can open the link, so a toast is shown. true is still returned so the WebView
            // does not load it.
            showToast("6".equals(payChannel) ? "未安装微信" : "未安装支付宝");
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the pay app: ask the server quietly; a paid order closes the page.
        if (payStarted && !paid && order != null) {
            checkOrder(false);
        }
    }

    /**
     * Asks the server for the order. loud: the user pressed "支付完成" and is told when it is
     * not paid yet.
     */
    public final void checkOrder(boolean loud) {
        // Without an order number nothing is asked and no dialog opens.
        if (order == null || TextUtils.isEmpty(order.getOrder_sn())) {
            return;
        }
        if (loud) {
            showLoadingDialog();
        }
        disposables.add(DataManager.getInstance().callbackGetOrderDetail(order.getOrder_sn())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<CallbackGetOrderDetailBean>(loud ? this : null) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean bean) {
                        // Also called on quiet checks, where no dialog was shown.
                        dismissLoadingDialog();
                        // Any other pay_status counts as unpaid. Only a loud check tells the user.
                        if (bean.getPay_status() == 2) {
                            onPaid();
                        } else if (loud) {
                            showToast("订单未支付，请完成支付后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiObserver handles the error first, then the dialog is closed.
                        super.onError(e);
                        dismissLoadingDialog();
                    }
                }));
    }

    public final void onPaid() {
        paid = true;
        showToast("支付成功");
        // Events are posted only after the user detail reloads.
        disposables.add(DataManager.getInstance().userDetail()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean detail) {
                        Analytics.saveUserDetail(detail);
                        EventBus.getDefault().post(new UpdataUserInfoEvent());
                        EventBus.getDefault().post(new PaySuccessEvent());
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On an error the page still closes, but no events are posted.
                        finish();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Disposes pending requests so their callbacks do not run after the page is gone.
        disposables.clear();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
