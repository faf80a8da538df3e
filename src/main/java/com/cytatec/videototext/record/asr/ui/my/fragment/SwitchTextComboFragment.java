/*
 * Shows the text-conversion duration packages, lets the user pick a package and a payment channel,
 * then places an order through ComboPresenter and hands it to the matching payment path. loadData
 * asks the presenter for the goods list and purchase history, and the presenter answers through
 * the SwitchOrderView callbacks; showGoodList2 fills the adapters and selects the first package
 * through clickItem. The current choice lives in goodsId, payType and selectedIndex, which the
 * submit click passes to makeOrderOfSwitch. showSwitchOrder stores orderSn and sends the order to
 * the WeChat SDK, an Alipay task or an H5 confirm page, and the results lead back to presenter
 * calls that refresh the user detail.
 */
package com.cytatec.videototext.record.asr.ui.my.fragment;

import app.util.ListUtils;
import app.util.RxSchedulers;
import app.util.TimeFormatUtils;
import app.util.ToastUtils2;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import session.UserSession;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PurchaseHistoryBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.my.UpdataUserInfoEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.ComboHitAdapter;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my.H5PayConfirmActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.PayPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.marqueeview.MarqueeView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.my.adapter.ComboSwitchTextAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.presenter.ComboPresenter;

import app.base.BaseFragment;

import app.pay.AlipayResult;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.contract.SwitchOrderContract;

import app.adapter.PurchaseHistoryAdapter;

import bus.EventBus;

/**
 * 购买切换时长页面
 */
public class SwitchTextComboFragment extends BaseFragment<ComboPresenter> implements SwitchOrderContract.SwitchOrderView {
    /**
     * Avatar image, loaded with Glide from UserSession in initViews and refreshUserHeader.
     */
    @BindView(R.id.iv_header)
    public QMUIRadiusImageView ivHeader;
    @BindView(R.id.iv_vip_mark_diamond)
    public ImageView ivVipMarkDiamond;
    @BindView(R.id.tv_nilkname)
    public TextView tvNilkname;
    @BindView(R.id.ll_marqueeview)
    public LinearLayout llMarqueeview;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    /**
     * Check icons for the payment rows; selectPayChannel and updatePayChannelViews switch them
     * between ic_buy_check and ic_buy_uncheck so that no more than one shows as checked.
     */
    @BindView(R.id.iv_check_wetchat)
    public ImageView iv_check_wetchat;
    @BindView(R.id.iv_check_wetchat_h5)
    public ImageView iv_check_wetchat_h5;
    @BindView(R.id.iv_check_alipay)
    public ImageView iv_check_alipay;
    @BindView(R.id.iv_check_alipay_h5)
    public ImageView iv_check_alipay_h5;
    @BindView(R.id.iv_check_wetchat_mini)
    public ImageView iv_check_wetchat_mini;
    @BindView(R.id.iv_check_alipay_scan)
    public ImageView iv_check_alipay_scan;


    /**
     * Horizontal package list driven by comboAdapter; tapping an item goes to clickItem.
     */
    @BindView(R.id.rv_combo)
    public RecyclerView rvCombo;
    @BindView(R.id.tv_type_title)
    public TextView tvTypeTitle;
    @BindView(R.id.rv_hit)
    public RecyclerView rvHit;
    @BindView(R.id.tv_special_hit1)
    public TextView tvSpecialHit1;
    @BindView(R.id.tv_submit_price)
    public TextView tvSubmitPrice;
    @BindView(R.id.tv_btn_submit)
    public TextView tvBtnSubmit;
    @BindView(R.id.tv_vip_endtime)
    public TextView tvVipEndtime;

    /**
     * Scrolling purchase-history strip, filled and started in showPurchaseHistory.
     */
    @BindView(R.id.mqv_purchaseHistory)
    public MarqueeView mqvPurchaseHistory;
    @BindView(R.id.ll_vip_service)
    public LinearLayout llVipService;


    @BindView(R.id.ll_container_hit)
    public LinearLayout llContainerHit;

    /**
     * Also the click target that submits the order in onViewClicked; it is made visible in
     * showGoodList2 once a non-null bean arrives.
     */
    @BindView(R.id.ll_container_pay)
    public LinearLayout llContainerPay;//选择付款方式的父布局。如果没有数据，就必须隐藏

    @BindView(R.id.ll_container_privilege)
    public LinearLayout llContainerPrivilege;


    /**
     * Payment rows whose visibility follows the matching channel flag in updatePayChannelViews.
     */
    @BindView(R.id.ll_wetchat)
    public LinearLayout llWetchat;
    @BindView(R.id.ll_wetchat_mini)
    public LinearLayout llWetchatMini;
    @BindView(R.id.ll_ali)
    public LinearLayout llAli;

    @BindView(R.id.tv_tj_wetchat)
    public TextView tv_tj_wetchat;
    @BindView(R.id.tv_tj_wetchat_h5)
    public TextView tv_tj_wetchat_h5;
    @BindView(R.id.tv_tj_alipay)
    public TextView tv_tj_alipay;
    @BindView(R.id.tv_tj_alipay_h5)
    public TextView tv_tj_alipay_h5;
    @BindView(R.id.tv_tj_wetchat_mini)
    public TextView tv_tj_wetchat_mini;
    @BindView(R.id.tv_tj_alipay_scan)
    public TextView tv_tj_alipay_scan;
    @BindView(R.id.ll_ali_scan)
    public LinearLayout llAliScan;

    @BindView(R.id.ll_ali_h5)
    public LinearLayout llAliH5;
    @BindView(R.id.ll_wetchat_h5)
    public LinearLayout llWetchatH5;


    /**
     * Id of the selected package, set by clickItem and sent to makeOrderOfSwitch; it stays null
     * until clickItem runs on a non-empty list.
     */
    public String goodsId;
    /**
     * Payment code sent with the order: selectPayChannel sets "1", "2", "6", "7", "9" or "10", and
     * updatePayChannelViews(5) sets "11". It stays null while no channel has been chosen.
     */
    public String payType;
    public String goodsPrice;
    /**
     * Set in showSwitchOrder before dispatching, and read by showLoading to ask for that order's
     * detail.
     */
    public String orderSn;
    public ComboSwitchTextAdapter comboAdapter;
    public ComboHitAdapter hitAdapter;
    public PurchaseHistoryAdapter purchaseHistoryAdapter;
    /**
     * Created once on the first showPayPopup call and reused after that, so it keeps the channel
     * array it was built with.
     */
    public PayPopup payPopup;


    /**
     * Channel flags filled from UserSession.getPayChannels in updatePayChannelViews; they decide
     * which rows show and which channel is checked by default.
     */
    public boolean isWetchat = false;
    public boolean isWetchatH5 = false;
    public boolean isAlipay = false;
    public boolean isAlipayH5 = false;
    public boolean isWetchatMini = false;
    public boolean isAlipayScanH5 = false;
    /**
     * Holds the Alipay subscription so that cancelPendingPay can dispose it in onDestroy.
     */
    public Disposable payDisposable;
    /**
     * Set only by payWithWechat; showPageState reads it once and then clears it.
     */
    public boolean hasPendingPayCallback = false;
    /**
     * Starts empty for the adapter constructor; showGoodList2 later swaps in the server list and
     * passes it on through replaceData.
     */
    public List<GoodList2Bean.GoodsPriceArrayBean> goodsList = new ArrayList<>();
    public List<String> describeList = new ArrayList<>();


    /**
     * Index into goodsList of the chosen package; showPayPopup reads that entry's discount fields.
     */
    public int selectedIndex = 0;

    /**
     * Takes no arguments; all content is fetched later in loadData.
     */
    public static SwitchTextComboFragment newInstance() {
        SwitchTextComboFragment fragment = new SwitchTextComboFragment();
        return fragment;
    }

    /**
     * PayTask.pay blocks until the Alipay flow returns its result string, so it is called only
     * from the map step in payAlipayAsync, where the schedulers from RxSchedulers.applySchedulers
     * decide which thread waits.
     */
    private String payByAlipay(String str_orderinfo) throws Exception {
        PayTask alipay = new PayTask(getActivity());
        // 调用支付宝SDK发起支付
        String result = alipay.pay(str_orderinfo, true);
        // 返回的结果会被传送到Observer的onNext方法中
        return result;
    }


    @Override
    public void initData() {
        // Every later call in this fragment (loading, ordering, callbacks) goes through this
        // presenter instance.
        presenter = new ComboPresenter();
    }

    @Override
    public void loadData() {
        presenter.loadGoodList();
        presenter.loadPurchaseHistory();
        llVipService.setVisibility(View.GONE);
        // Type 0 reads the available channels and checks the first usable one, so payType is set
        // before any order can be submitted.
        updatePayChannelViews(0);
    }

    /**
     * The adapters are built on the field lists; later data reaches them only through replaceData
     * in showGoodList2 and clickItem.
     */
    public final void initAdapters() {
        comboAdapter = new ComboSwitchTextAdapter(R.layout.item_vip_combo, goodsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCombo.setLayoutManager(linearLayoutManager);
        rvCombo.setAdapter(comboAdapter);
        comboAdapter.setOnItemClickListener((adapter, view, position) -> onComboItemClick(adapter, view, position));

        hitAdapter = new ComboHitAdapter(R.layout.item_vip_hit, describeList);
        rvHit.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHit.setAdapter(hitAdapter);
    }

    private void onComboItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickItem(position);
    }

    /**
     * The bean is not used; posting UpdataUserInfoEvent lets other subscribers reload the user
     * info.
     */
    @Override
    public void showUserDetail(UserDetailBean bean) {
        //刷新会员信息
        EventBus.getDefault().post(new UpdataUserInfoEvent());
    }

    @Override
    public void showPurchaseHistory(List<PurchaseHistoryBean> list) {
        // A fresh adapter is built on each call; when ListUtils.isEmpty reports no entries, the
        // whole strip is hidden.
        if (!ListUtils.isEmpty(list)) {
            llMarqueeview.setVisibility(View.VISIBLE);
            purchaseHistoryAdapter = new PurchaseHistoryAdapter(list);
            mqvPurchaseHistory.setAdapter(purchaseHistoryAdapter);
            mqvPurchaseHistory.startScroll();
        } else {
            llMarqueeview.setVisibility(View.GONE);
        }
    }

    /**
     * This view hook is used to query the detail of the last order; showOrderDetail then receives
     * the answer.
     */
    @Override
    public void showLoading() {
        presenter.callbackGetOrderDetail(orderSn);
    }

    /**
     * Parses the Alipay result string with AlipayResult and branches on its status. "9000" reports
     * success to the presenter, "4000", "4001" and "6002" each show their own string-resource
     * toast, and any other status shows nothing.
     */
    public void showToast3(String erromsg) {
        AlipayResult alipayResult = new AlipayResult(erromsg);
        String resultInfo = alipayResult.getResultStatus();
        if (resultInfo.equals("9000")) {//当支付宝返回9000，支付成功
            presenter.onPaySuccess();
        } else if (resultInfo.equals("4000")) {
            showToast(getString(R.string.toast_no_alipay));
        } else if (resultInfo.equals("4001")) {
            showToast(getString(R.string.toast_alipay_erro));
        } else if (resultInfo.equals("6002")) {
            showToast(getString(R.string.toast_network));
        }
    }

    /**
     * Observable.just emits the order string once, map runs the blocking payByAlipay, and onNext
     * passes the SDK result to showToast3. An exception thrown by pay reaches onError, which shows
     * a generic failure toast after the ApiObserver handling.
     */
    public void payAlipayAsync(String orderInfo) {
        payDisposable = Observable.just(orderInfo)
                .map(input -> SwitchTextComboFragment.this.payByAlipay(input))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<String>(null) {
                    @Override
                    public void onNext(String s) {
                        showToast3(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("支付失败");
                    }
                });
    }

    /**
     * Disposing stops the Alipay result from being delivered to this fragment after it is
     * destroyed.
     */
    public final void cancelPendingPay() {
        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
        }
    }

    @Override
    public void showSwitchOrder(MakeOrderBean bean, String payType) {
        // Saved before dispatching so that showLoading later queries the detail of this order and
        // not an earlier one.
        orderSn = bean.getOrder_sn();
        // The payType argument hides the field of the same name. "1" parses bean.getUrl() as
        // WeChat app parameters, and "2" runs it as Alipay order info.
        if (payType.equals("1")) {//微信app
            payWithWechat(bean.getUrl());
        } else if (payType.equals("2")) {//支付宝
            payAlipayAsync(bean.getUrl());
        } else {
            // Every other code opens the H5 confirm page with the bean and code; "9" also launches
            // a WeChat mini program.
            startActivityWithBundle(H5PayConfirmActivity.class, H5PayConfirmActivity.createBundle(bean, payType));
            if (payType.equals("9")) {//微信小程序
                // The WeChat app id from the Umeng platform config registers the API client, while
                // the mini program is picked by bean.getAppid() and opened at bean.getUrl().
                String appId = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.getAppid();
                req.path = bean.getUrl();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            }
        }
    }

    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean bean) {
        // The detail bean is ignored; after the analytics event, userDetail leads to
        // showUserDetail, which posts the refresh event.
        MobclickAgent.onEvent(getActivity(), "switch_success");
        //刷新会员信息
        presenter.userDetail();
    }

    @Override
    public void showGoodList2(GoodList2Bean bean) {
        // A null bean returns before any view changes, so the pay container keeps its earlier
        // visibility.
        if (bean == null) {
            return;
        }
        llContainerPay.setVisibility(View.VISIBLE);
        goodsList = bean.getGoods_price_array();
        describeList = bean.getGoods_describe_array();
        comboAdapter.replaceData(goodsList);
        hitAdapter.replaceData(describeList);
        // When the notice is empty, tvVipEndtime keeps whatever state it had.
        if (!TextUtils.isEmpty(bean.getGoods_notice())) {
            tvVipEndtime.setVisibility(View.VISIBLE);
            tvVipEndtime.setText(bean.getGoods_notice());
        }
        // Resets the selection to the first package each time new data arrives, which also sets
        // goodsId and the shown price.
        clickItem(0);
    }

    @OnClick({R.id.ll_container_pay,
            R.id.ll_container_userinfo,
            R.id.ll_ali,
            R.id.ll_ali_h5,
            R.id.ll_ali_scan,
            R.id.ll_wetchat,
            R.id.ll_wetchat_h5,
            R.id.ll_wetchat_mini,
            R.id.tv_xy, R.id.tv_vip_xy})
    public void onViewClicked(View view) {
        // Drops taps that come too soon after the last one, so repeated taps cannot create
        // duplicate orders.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Each row maps to a selectPayChannel code: WeChat app 4, Alipay app 1, WeChat H5 5,
            // Alipay H5 2, mini program 6, Alipay scan 3.
            case R.id.ll_wetchat:
                selectPayChannel(4);
                break;
            case R.id.ll_ali:
                selectPayChannel(1);
                break;
            case R.id.ll_wetchat_h5:
                selectPayChannel(5);
                break;

            case R.id.ll_ali_h5:
                selectPayChannel(2);
                break;
            case R.id.ll_wetchat_mini:
                selectPayChannel(6);
                break;

            case R.id.ll_ali_scan:
                selectPayChannel(3);
                break;

            case R.id.ll_container_pay:
                // Guests are sent to log in instead; a logged-in user orders the current goodsId
                // and payType, and the presenter answers through showSwitchOrder.
                if (!UserSession.isLogin()) {
                    startActivityOf(LoginActivity.class);
                } else {
                    MobclickAgent.onEvent(getActivity(), "combo_switch_submit");

                    presenter.makeOrderOfSwitch(goodsId, payType);
                }
                break;
            // For a logged-in user this tap does nothing.
            case R.id.ll_container_userinfo://没登录，状态下点击，就是登录
                if (!UserSession.isLogin()) {
                    startActivityOf(LoginActivity.class);
                    return;
                }

                break;

            case R.id.tv_xy:
                ToastUtils2.openUserAgreement(getActivity());
                break;
            case R.id.tv_vip_xy:
                ToastUtils2.openVipAgreement(getActivity());
                break;
        }
    }

    /**
     * 支付后的页面回调
     */
    @Override
    public void showPageState(int hidden) {
        // Only a page state that follows payWithWechat counts, and hidden 0 is treated as success.
        // The flag is cleared in every case, so a later state change without a new WeChat payment
        // triggers nothing.
        if (hasPendingPayCallback) {
            if (hidden == 0) {
                presenter.onPaySuccess();
                MobclickAgent.onEvent(getActivity(), "switch_success");
            }
        }
        hasPendingPayCallback = false;
    }

    /**
     * The popup is built once with the channel array read at that time. The listener is replaced
     * on each call, so the callbacks use this call's goodsId. The discount is read from goodsList
     * at selectedIndex.
     */
    public final void showPayPopup(String goodsId) {
        if (payPopup == null) {
            Boolean[] channels = UserSession.getPayChannels();
            payPopup = new PayPopup(getActivity(), channels);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }
        int pay_discount_channel = goodsList.get(selectedIndex).getPay_discount_channel();
        String pay_discount_explanation = goodsList.get(selectedIndex).getPay_discount_explanation();
        payPopup.setDiscount(pay_discount_channel, pay_discount_explanation);
        payPopup.setOnPayClickListener(new PayPopup.PayPopupListener() {
            // The popup callbacks use the same codes as selectPayChannel: WeChat app "1", WeChat
            // H5 "6", Alipay "2", Alipay H5 "7", mini program "9", Alipay scan "10".
            @Override
            public void onWechatClick() {
                presenter.makeOrderOfSwitch(goodsId, "1");
            }

            @Override
            public void onWechatH5Click() {
                presenter.makeOrderOfSwitch(goodsId, "6");
            }

            @Override
            public void onAlipayClick() {
                presenter.makeOrderOfSwitch(goodsId, "2");
            }

            @Override
            public void onAlipayH5Click() {
                presenter.makeOrderOfSwitch(goodsId, "7");
            }

            @Override
            public void onWechatMiniClick() {
                presenter.makeOrderOfSwitch(goodsId, "9");
            }

            @Override
            public void onAlipayScanClick() {
                presenter.makeOrderOfSwitch(goodsId, "10");
            }
        });
        payPopup.showPopupWindow();
    }


    /**
     * Maps a row code to one checked icon and a payType; for example, 3 checks the scan icon and
     * sets "10". Any code outside 1 to 6 leaves every icon unchecked and payType unchanged.
     */
    public final void selectPayChannel(int type) {
        //先全部反选
        iv_check_wetchat.setImageResource(R.mipmap.ic_buy_uncheck);
        iv_check_wetchat_h5.setImageResource(R.mipmap.ic_buy_uncheck);
        iv_check_alipay.setImageResource(R.mipmap.ic_buy_uncheck);
        iv_check_alipay_h5.setImageResource(R.mipmap.ic_buy_uncheck);
        iv_check_wetchat_mini.setImageResource(R.mipmap.ic_buy_uncheck);
        iv_check_alipay_scan.setImageResource(R.mipmap.ic_buy_uncheck);
        //再选中一个
        switch (type) {
            case 1://支付宝app
                iv_check_alipay.setImageResource(R.mipmap.ic_buy_check);
                payType = "2";
                break;
            case 2://支付宝H5
                iv_check_alipay_h5.setImageResource(R.mipmap.ic_buy_check);
                payType = "7";
                break;
            case 3://支付宝扫码
                iv_check_alipay_scan.setImageResource(R.mipmap.ic_buy_check);
                payType = "10";
                break;
            case 4://微信app
                iv_check_wetchat.setImageResource(R.mipmap.ic_buy_check);
                payType = "1";
                break;
            case 5://微信H5
                iv_check_wetchat_h5.setImageResource(R.mipmap.ic_buy_check);
                payType = "6";
                break;
          case 6://微信小程序
                iv_check_wetchat_mini.setImageResource(R.mipmap.ic_buy_check);
                payType = "9";
                break;
        }
    }


    /**
     * Type 5 hides the WeChat rows and all check icons, shows the icon of the first Alipay channel
     * allowed by the current flags, and sets payType to "11" without reloading the flags. Any
     * other type reloads the flags, row visibility follows them, and type 0 also picks a default
     * channel.
     */
    public final void updatePayChannelViews(int type) {
        if (type == 5) {
            llWetchat.setVisibility(View.GONE);
            llWetchatH5.setVisibility(View.GONE);
            llWetchatMini.setVisibility(View.GONE);
            iv_check_alipay.setVisibility(View.GONE);
            iv_check_alipay_h5.setVisibility(View.GONE);
            iv_check_alipay_scan.setVisibility(View.GONE);
            iv_check_wetchat.setVisibility(View.GONE);
            iv_check_wetchat_h5.setVisibility(View.GONE);
            iv_check_wetchat_mini.setVisibility(View.GONE);
            if (isAlipay) {
                iv_check_alipay.setVisibility(View.VISIBLE);
            } else if (isAlipayH5) {
                iv_check_alipay_h5.setVisibility(View.VISIBLE);
            } else if (isAlipayScanH5) {
                iv_check_alipay_scan.setVisibility(View.VISIBLE);
            }
            payType = "11";
        } else {
            //可用的支付渠道：微信app、微信H5、支付宝app、支付宝H5、微信小程序、支付宝扫码
            Boolean[] channels = UserSession.getPayChannels();
            // The array order follows the comment above; a null array or one shorter than six
            // falls back to WeChat app and Alipay app only.
            if (channels != null && channels.length >= 6) {
                isWetchat = channels[0];
                isWetchatH5 = channels[1];
                isAlipay = channels[2];
                isAlipayH5 = channels[3];
                isWetchatMini = channels[4];
                isAlipayScanH5 = channels[5];
            } else {
                isWetchat = true;
                isWetchatH5 = false;
                isWetchatMini = false;
                isAlipay = true;
                isAlipayH5 = false;
                isAlipayScanH5 = false;
            }
            if (type == 0) {
                //默认选中第一个可用的渠道
                iv_check_alipay.setImageResource(R.mipmap.ic_buy_uncheck);
                iv_check_alipay_h5.setImageResource(R.mipmap.ic_buy_uncheck);
                iv_check_alipay_scan.setImageResource(R.mipmap.ic_buy_uncheck);
                iv_check_wetchat.setImageResource(R.mipmap.ic_buy_uncheck);
                iv_check_wetchat_h5.setImageResource(R.mipmap.ic_buy_uncheck);
                iv_check_wetchat_mini.setImageResource(R.mipmap.ic_buy_uncheck);
                // Alipay channels come first, then WeChat. For example, flags
                // {true,false,false,false,true,false} have every Alipay flag false, so WeChat app
                // is checked and payType becomes "1". If every flag is false, nothing is checked
                // and payType keeps its old value.
                if (isAlipay) {
                    iv_check_alipay.setImageResource(R.mipmap.ic_buy_check);
                    payType = "2";
                } else if (isAlipayH5) {
                    iv_check_alipay_h5.setImageResource(R.mipmap.ic_buy_check);
                    payType = "7";
                } else if (isAlipayScanH5) {
                    iv_check_alipay_scan.setImageResource(R.mipmap.ic_buy_check);
                    payType = "10";
                } else if (isWetchat) {
                    iv_check_wetchat.setImageResource(R.mipmap.ic_buy_check);
                    payType = "1";
                } else if (isWetchatH5) {
                    iv_check_wetchat_h5.setImageResource(R.mipmap.ic_buy_check);
                    payType = "6";
                } else if (isWetchatMini) {
                    iv_check_wetchat_mini.setImageResource(R.mipmap.ic_buy_check);
                    payType = "9";
                }
            }
            if (isWetchat) {
                llWetchat.setVisibility(View.VISIBLE);
            } else {
                llWetchat.setVisibility(View.GONE);
            }
            if (isWetchatH5) {
                llWetchatH5.setVisibility(View.VISIBLE);
            } else {
                llWetchatH5.setVisibility(View.GONE);
            }
            if (isWetchatMini) {
                llWetchatMini.setVisibility(View.VISIBLE);
            } else {
                llWetchatMini.setVisibility(View.GONE);
            }
            if (isAlipay) {
                llAli.setVisibility(View.VISIBLE);
            } else {
                llAli.setVisibility(View.GONE);
            }
            if (isAlipayH5) {
                llAliH5.setVisibility(View.VISIBLE);
            } else {
                llAliH5.setVisibility(View.GONE);
            }
            if (isAlipayScanH5) {
                llAliScan.setVisibility(View.VISIBLE);
            } else {
                llAliScan.setVisibility(View.GONE);
            }
        }
    }


    /**
     * selectedIndex is stored even when the list is empty; otherwise only entry pos is flagged as
     * selected, and replaceData redraws the list. For example, three packages and pos 1 give flags
     * false, true, false.
     */
    public void clickItem(int pos) {
        selectedIndex = pos;

        if (goodsList != null && goodsList.size() > 0) {
            //标记选中的套餐
            for (int i = 0; i < goodsList.size(); i++) {
                if (pos == i) {
                    goodsList.get(i).setSelec(true);
                } else {
                    goodsList.get(i).setSelec(false);
                }
            }
            comboAdapter.replaceData(goodsList);

            // goodsId and the price label follow the selected entry, so the next submit orders
            // this package.
            goodsId = goodsList.get(pos).getGoods_id();
            goodsPrice = goodsList.get(pos).getGoods_true_price();
            tvSubmitPrice.setText("" + goodsPrice);
        }


    }

    /**
     * Redraws the header and the remaining time; the stored duration is multiplied by 1000 before
     * formatting, so 90 becomes 90000 ms. A value of zero or less shows a fixed zero-seconds text.
     */
    @Override
    public void onError() {
        refreshUserHeader();
        //剩余转文字时长
        if (UserSession.getRemainingDuration() > 0) {
            tvDate.setText("剩余转文字时长：" + TimeFormatUtils.formatDuration(UserSession.getRemainingDuration() * 1000L));
        } else {
            tvDate.setText("剩余转文字时长：0秒");
        }
    }


    @Override
    public void initViews(View rootView) {
        // The adapters are created before any presenter callback from loadData can call
        // replaceData on them.
        super.initViews(rootView);
        initAdapters();
        llContainerPrivilege.setVisibility(View.GONE);
        llContainerHit.setVisibility(View.VISIBLE);
        tvTypeTitle.setText("转文字时长套餐");
        tvBtnSubmit.setText("立即购买");
        //刷新会员信息
        if (UserSession.isLogin()) {//已登录
            Glide.with(getActivity()).load(UserSession.getAvatarUrl()).into(ivHeader);
            tvNilkname.setText(UserSession.getNickname());

            //剩余转文字时长
            if (UserSession.getRemainingDuration() > 0) {
                tvDate.setText("剩余转文字时长：" + TimeFormatUtils.formatDuration(UserSession.getRemainingDuration() * 1000L));
            } else {
                tvDate.setText("剩余转文字时长：0秒");
            }
            refreshUserHeader();
        } else {
            tvNilkname.setText("游客模式");
            tvDate.setText("登录可体验");

        }
    }


    /**
     * Reloads the avatar and name from UserSession and shows the diamond badge only when isVip is
     * true.
     */
    public final void refreshUserHeader() {
        Glide.with(getActivity()).load(UserSession.getAvatarUrl()).into(ivHeader);
        //名字
        tvNilkname.setText(UserSession.getNickname());
        //会员脚标
        if (UserSession.isVip()) {
            ivVipMarkDiamond.setVisibility(View.VISIBLE);
        } else {
            ivVipMarkDiamond.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending Alipay result from reaching views that are being destroyed.
        cancelPendingPay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgt_combo_vip_new;
    }


    /**
     * The flag is set before parsing, so showPageState treats the next page state as a WeChat
     * result even if no request is sent. The string is split as "key=value&key=value", for example
     * "appid=A&sign=S" gives {appid: A, sign: S}, and pairs with an empty key are skipped.
     */
    public final void payWithWechat(String str) {
        hasPendingPayCallback = true;
        String[] split = str.split("&");
        Map<String, String> hashMap = new HashMap<>();
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            String[] split1 = s.split("=");
            if (!TextUtils.isEmpty(split1[0])) {
                hashMap.put(split1[0], split1[1]);
            }
        }
        // An empty map sends no request. Otherwise the app id parsed from the string creates the
        // API client, and any key missing from the string leaves that PayReq field null.
        if (hashMap.size() > 0) {
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), hashMap.get("appid"));
            PayReq req = new PayReq();
            //微信支付
            req.appId = hashMap.get("appid"); //从服务器获取订单中包含的信息
            req.partnerId = hashMap.get("partnerid");
            req.prepayId = hashMap.get("prepayid");
            req.packageValue = hashMap.get("package");
            req.nonceStr = hashMap.get("noncestr");
            req.timeStamp = hashMap.get("timestamp");
            req.sign = hashMap.get("sign");
            api.sendReq(req); //微信支付请求
        }
    }
}
