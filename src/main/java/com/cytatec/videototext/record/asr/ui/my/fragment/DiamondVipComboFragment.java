/*
 * Runs the VIP plan purchase screen: it shows plans, coupons, notices, reviews and purchase
 * history, lets the user pick a plan, a coupon and a payment channel, then places an order and
 * starts the matching WeChat, Alipay, signing or H5 payment flow. loadData reads stored
 * preferences for the protocol rules, customer-service icon, enabled channels and default
 * payChannel, then asks ComboVipPresenter for goods and history. The presenter answers through the
 * VipOrderView callbacks such as showGoodList, showCouponList and showMakeOrder. The fields
 * goodsPriceList, couponBeans, selectedPosition, goodsId, goodsPrice, couponId and payChannel are
 * shared state that clickItem, selectCoupon and the pay click keep in step. After a payment
 * returns, showLoading looks up the order or signing record, and the detail callbacks send success
 * or failure analytics and refresh the user.
 */
package com.cytatec.videototext.record.asr.ui.my.fragment;

import app.util.ChannelNameHelper;
import app.util.ListUtils;
import app.util.RxSchedulers;
import app.util.TimeFormatUtils;
import app.util.ToastUtils2;
import app.util.ViewShakeHelper;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;
import core.AppContext;

import app.base.BaseFragment;
import app.presenter.ComboVipPresenter;
import app.config.AppConfig2;
import app.config.Analytics;
import session.UserSession;
import app.dialog.AgreementDialog;
import app.dialog2.ComboHitDialog;
import app.contract.VipOrderContract;
import app.pay.AlipayResult;
import app.model.ComboCommentItem;
import app.adapter.PurchaseHistoryAdapter;
import bus.EventBus;
import io.reactivex.Observable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.CustomerServiceBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.PayPtotocolChannelBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetSignDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.common.pop.VipDetailsMsgPopup;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.BuyComboActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.CustomerServiceActivity;
import com.cytatec.videototext.record.asr.ui.my.adapter.ComboDesVipAdapter;
import com.cytatec.videototext.record.asr.ui.my.adapter.ComboVIPAdapter;
import com.cytatec.videototext.record.asr.ui.my.adapter.CouPonAdapter;
import com.stx.xhb.androidx.XBanner;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static analytics.MapUtils.toMap;

/**
 * The host activity must be BuyComboActivity, because initViews and showGoodList cast
 * getActivity() to it to read mViewType, pageActive and the last selected keys.
 */
public class DiamondVipComboFragment extends BaseFragment<ComboVipPresenter> implements VipOrderContract.VipOrderView {
    @BindView(R.id.iv_header)
    public QMUIRadiusImageView ivHeader;
    @BindView(R.id.tv_nilkname)
    public TextView tvNilkname;
    @BindView(R.id.iv_vip_mark_diamond)
    public ImageView ivVipMarkDiamond;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_vip_endtime)
    public TextView tvVipEndtime;
    /**
     * The label reads "立即开通" for guests and non-VIP users and "立即续费" for VIPs whose membership is
     * not lifetime; refreshUserHeader sets it.
     */
    @BindView(R.id.tv_btn_submit)
    public TextView tvBtnSubmit;
    @BindView(R.id.ll_container_pay)
    public LinearLayout llContainerPay;
    @BindView(R.id.rv_combo)
    public RecyclerView rvCombo;
    @BindView(R.id.tv_privilege_title)
    public TextView tvPrivilegeTitle;
    @BindView(R.id.rv_privilege)
    public RecyclerView rvPrivilege;
    @BindView(R.id.xbanner)
    public XBanner xbanner;
    @BindView(R.id.rv_hit)
    public RecyclerView rvHit;
    /**
     * Shows the selected plan's true price minus the checked coupon's price. clickItem,
     * selectCoupon and showCouponList each recompute it.
     */
    @BindView(R.id.tv_submit_price)
    public TextView tvSubmitPrice;

    @BindView(R.id.ll_ali_scan)
    public LinearLayout llAliScan;
    @BindView(R.id.ll_wetchat)
    public LinearLayout llWetchat;
    @BindView(R.id.iv_check_wetchat)
    public ImageView iv_check_wetchat;
    @BindView(R.id.ll_wetchat_h5)
    public LinearLayout llWetchatH5;
    @BindView(R.id.iv_check_wetchat_h5)
    public ImageView iv_check_wetchat_h5;
    @BindView(R.id.ll_ali)
    public LinearLayout llAli;
    @BindView(R.id.iv_check_alipay)
    public ImageView iv_check_alipay;
    @BindView(R.id.ll_ali_h5)
    public LinearLayout llAliH5;
    @BindView(R.id.iv_check_alipay_h5)
    public ImageView iv_check_alipay_h5;

    @BindView(R.id.ll_wetchat_mini)
    public LinearLayout llWetchatMini;
    @BindView(R.id.iv_check_wetchat_mini)
    public ImageView iv_check_wetchat_mini;
    @BindView(R.id.iv_check_alipay_scan)
    public ImageView iv_check_alipay_scan;

    @BindView(R.id.ll_pj_content)
    public LinearLayout ll_pj_content;
    @BindView(R.id.ll_privilege_details)
    public LinearLayout ll_privilege_details;
    @BindView(R.id.tv_alpay_tis)
    public TextView tvAlpayTis;
    @BindView(R.id.iv_notice)
    public ImageView ivNotice;
    /**
     * The consent checkbox for the renewal protocol. Its checked state decides in
     * checkProtocolAgreed whether an order may be placed, and updateProtocolCheckBox sets both its
     * state and its visibility.
     */
    @BindView(R.id.check_box_all)
    public CheckBox check_box_all;
    @BindView(R.id.tv_xy)
    public TextView tv_xy;
    @BindView(R.id.tv_xy_user)
    public TextView tv_xy_user;

    @BindView(R.id.tv_xy_zyb_all)
    public TextView tv_xy_zyb_all;

    @BindView(R.id.tv_vip_xy)
    public TextView tv_vip_xy;
    @BindView(R.id.iv_customerservice)
    public ImageView iv_customerservice;
    @BindView(R.id.tv_type_title)
    public TextView tvTypeTitle;
    /**
     * The bottom hint shown and shaken when protocolHint is 2 and the box is unchecked. It is
     * hidden again when the box becomes checked or when a plan whose goods type is not 5 is
     * chosen.
     */
    @BindView(R.id.ll_hit_agree_protocol)
    public LinearLayout ll_hit_agree_protocol;
    @BindView(R.id.tv_tj_wetchat)
    public TextView tv_tj_wetchat;
    @BindView(R.id.tv_tj_alipay)
    public TextView tv_tj_alipay;

    @BindView(R.id.tv_tj_wetchat_h5)
    public TextView tv_tj_wetchat_h5;
    @BindView(R.id.tv_tj_alipay_h5)
    public TextView tv_tj_alipay_h5;

    @BindView(R.id.tv_tj_wetchat_mini)
    public TextView tv_tj_wetchat_mini;
    @BindView(R.id.tv_tj_alipay_scan)
    public TextView tv_tj_alipay_scan;

    /**
     * ll_container_wechat and ll_container_ali are RelativeLayout children; loadData swaps their
     * BELOW rules so that the group holding the default channel is drawn on top.
     */
    @BindView(R.id.ll_container_wechat)
    public LinearLayout ll_container_wechat;
    @BindView(R.id.ll_container_ali)
    public LinearLayout ll_container_ali;

    @BindView(R.id.tv_qy_title)
    public TextView tv_qy_title;
    @BindView(R.id.iv_qy)
    public ImageView iv_qy;

    //优惠券
    @BindView(R.id.rv_coupon)
    public RecyclerView rv_coupon;
    @BindView(R.id.ll_container_hit)
    public LinearLayout llContainerHit;
    @BindView(R.id.ll_marqueeview)
    public LinearLayout llMarqueeview;
    /**
     * Scrolls the purchase records given to showPurchaseHistory; the strip around it is hidden
     * when there are none.
     */
    @BindView(R.id.mqv_purchaseHistory)
    public MarqueeView mqvPurchaseHistory;

    /**
     * Rebuilt from scratch on every non-empty showPurchaseHistory call instead of being refilled.
     */
    public PurchaseHistoryAdapter purchaseHistoryAdapter;

    //购买记录
    @Override
    public void showPurchaseHistory(List<PurchaseHistoryBean> list) {
        // A non-empty list replaces the marquee adapter and restarts scrolling. A null or empty
        // list hides the whole strip, and the old adapter stays attached.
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
     * comboAdapter is used on the plan row, privilegeAdapter on the privilege grid, hitAdapter on
     * the notice list and couponAdapter on the coupon list. All four are created once in
     * initAdapters and refreshed with replaceData afterwards.
     */
    public ComboVIPAdapter comboAdapter;
    public ComboDesVipAdapter privilegeAdapter;
    public ComboHitAdapter hitAdapter;
    public CouPonAdapter couponAdapter;

    /**
     * Holds the plans in display order, and the adapter position is used as the index into it.
     * showGoodList replaces the reference with the server list, so code that reads it must run
     * after goods arrive.
     */
    public List<GoodListBean.GoodsPriceArrayBean> goodsPriceList = new ArrayList<>();
    public List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> describeList = new ArrayList<>();
    public List<String> noticeList = new ArrayList<>();
    /**
     * Created in loadData before the goods request, then cleared and refilled in place by
     * showCouponList. clickItem, showGoodList and autoSelectForeverVip call size() on it without a
     * null check, so it must exist before any plan is selected.
     */
    public List<CouponListBean> couponBeans;
    /**
     * The index of the selected plan. The pay click and showPayPopup read the plan's goods type,
     * name and discount from it. clickItem sets it, and so does selectCoupon when a type 2 coupon
     * moves the selection to a lifetime plan.
     */
    public int selectedPosition = 0;

    //支付方式是否开启
    public boolean wechatEnabled = false;
    /**
     * Together with wechatEnabled, these six switches are filled in loadData from
     * UserSession.getPayChannels in the order wechat, wechat H5, ali, ali H5, wechat mini, ali
     * scan, or from defaults. updatePayChannelViews reads them to show or hide each row.
     */
    public boolean wechatH5Enabled = false;
    public boolean aliEnabled = false;
    public boolean aliH5Enabled = false;

    public boolean wechatMiniEnabled = false;//微信小程序
    public boolean aliScanEnabled = false; //支付宝当面付

    /**
     * Besides the codes listed, selectPayChannel uses "10" for the Alipay scan row and "9" for the
     * WeChat mini program. "11" is forced for goods type 5. showMakeOrder, showLoading and
     * onActivityResult branch on these strings.
     */
    public String payChannel;// 2支付宝，1微信，7支付宝H5，6微信H5
    /**
     * The first entry of the show_pay_channel preference. updatePayChannelViews falls back to it
     * when it leaves "11" and the matching Alipay row is disabled.
     */
    public String defaultPayChannel;

    /**
     * Filled from the last checked coupon just before an order is sent, and left empty when no
     * coupon is checked.
     */
    public String couponId;
    public String goodsId;
    public String goodsPrice;
    public String goodsName;
    /**
     * The selected plan's coupon_type. When it is 0, selectCoupon unchecks every coupon and
     * refuses the tap with a toast.
     */
    public int couponType;
    public int isForeverVip;
    /**
     * Copied from BuyComboActivity.mViewType in initViews. When it is 1 or 2, showGoodList checks
     * the type 2 coupon and selects a lifetime plan instead of the first plan.
     */
    public int buyType;
    /**
     * The signing number from a "11" order. showLoading passes it to callbackGetSignDetail.
     */
    public String signSn;
    /**
     * The order number from the latest order. showLoading passes it to callbackGetOrderDetail for
     * every channel other than "11".
     */
    public String orderSn;
    /**
     * A value of 1 shows the checkbox rules only for goods type 5, and every other type is forced
     * checked and hidden. A value of 2 applies protocolSelectState to every goods type.
     */
    public int protocolShowState;//协议显示状态
    public int protocolHint;//收费协议提示方式（1问题弹框提示，2底部提示）
    public int protocolSelectState;//收费协议是否需要选中（1选中，2不选中，3隐藏并默认选中）
    /**
     * Parsed from the pay_ptotocol_channel preference in loadData. When its channel text contains
     * this app's channel, its comma-separated value overrides the three protocol states.
     */
    public PayPtotocolChannelBean payProtocolChannel;
    /**
     * The Alipay SDK subscription, kept so onDestroy can dispose it if it is still running.
     */
    public Disposable disposable;
    /**
     * Set by showPayStatus so that the next showCouponList auto-selects a coupon of type
     * pendingCouponType_. Both are reset once that list has been handled.
     */
    public boolean pendingCouponSelect;
    public int pendingCouponType_ = -1;

    /**
     * The constructor does no work here; setup happens in the BaseFragment hooks initData,
     * initViews and loadData.
     */
    public static DiamondVipComboFragment newInstance() {
        return new DiamondVipComboFragment();
    }


    /**
     * Hides all six discount tips, then shows only the one whose channel code matches, using the
     * same codes as payChannel. For example, 7 fills tv_tj_alipay_h5 and 10 fills
     * tv_tj_alipay_scan. Any other code leaves every tip hidden.
     */
    public void showPayDiscountTip(int mpay_discount_channel, String mpay_discount_explanation) {

        tv_tj_alipay.setVisibility(View.GONE);
        tv_tj_alipay_h5.setVisibility(View.GONE);
        tv_tj_alipay_scan.setVisibility(View.GONE);
        tv_tj_wetchat.setVisibility(View.GONE);
        tv_tj_wetchat_h5.setVisibility(View.GONE);
        tv_tj_wetchat_mini.setVisibility(View.GONE);
        if (mpay_discount_channel == 1) {
            tv_tj_wetchat.setVisibility(View.VISIBLE);
            tv_tj_wetchat.setText(mpay_discount_explanation);
        } else if (mpay_discount_channel == 6) {
            tv_tj_wetchat_h5.setVisibility(View.VISIBLE);
            tv_tj_wetchat_h5.setText(mpay_discount_explanation);
        } else if (mpay_discount_channel == 2) {
            tv_tj_alipay.setVisibility(View.VISIBLE);
            tv_tj_alipay.setText(mpay_discount_explanation);
        } else if (mpay_discount_channel == 7) {
            tv_tj_alipay_h5.setVisibility(View.VISIBLE);
            tv_tj_alipay_h5.setText(mpay_discount_explanation);
        } else if (mpay_discount_channel == 9) {
            tv_tj_wetchat_mini.setVisibility(View.VISIBLE);
            tv_tj_wetchat_mini.setText(mpay_discount_explanation);
        } else if (mpay_discount_channel == 10) {
            tv_tj_alipay_scan.setVisibility(View.VISIBLE);
            tv_tj_alipay_scan.setText(mpay_discount_explanation);
        }
    }


    @Override
    public void showUserDetail(UserDetailBean data) {
        // Only broadcasts UpdataUserInfoEvent so that listeners reload user info; the returned
        // detail itself is not read here.
        EventBus.getDefault().post(new UpdataUserInfoEvent());
    }

    //支付调起
    @Override
    public void showMakeOrder(MakeOrderBean data, String payChannel) {
        // orderSn must be stored here because showLoading looks the order up with it after
        // payment.
        orderSn = data.getOrder_sn();
        // The payChannel parameter shadows the field and is the channel the order was made with.
        // "1" goes to the WeChat SDK, "2" to the Alipay SDK, "11" to Alipay signing through the
        // alipays scheme, and every other code opens the H5 confirm screen.
        if (payChannel.equals("1")) {
            startWechatPay(data.getUrl());
        } else if (payChannel.equals("2")) {
            payWithAlipayAsync(data.getUrl());
        } else if (payChannel.equals("11")) {
            // Saved so that showLoading can query the signing result rather than the order.
            signSn = data.getSign_sn();
            String payStr = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + data.getUrl();
            Intent infoIntent = new Intent("android.intent.action.VIEW", Uri.parse(payStr));
            // The request code 11 is matched in onActivityResult to trigger checkPayResult when
            // the user comes back.
            startActivityForResult(infoIntent, 11);
        } else {
            // For "9" the H5 confirm screen is opened first, and then the WeChat mini program is
            // launched on top with the original id and path returned by the order.
            startActivityWithBundle(H5PayConfirmActivity.class, H5PayConfirmActivity.buildBundle(data, payChannel));
            if (payChannel.equals("9")) {
                // The WeChat app id comes from the Umeng platform config, not from the order; the
                // order supplies only the mini program user name and path.
                String appid = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = data.getAppid(); // 小程序原始id
                req.path = data.getUrl();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            }
        }
    }


    @Override
    public void showOrderDetail(CallbackGetOrderDetailBean data) {
        // The user is refreshed whatever the outcome. Only pay_status 2 counts as success; the
        // source of the visit comes from the click_vip preference, and "未统计到来源" is used when that
        // preference is empty.
        presenter.userDetail();
        if (data.getPay_status() == 2) {
            if (!AppConfig2.getPreference("click_vip", "").equals("")) {
                MobclickAgent.onEventObject(getActivity(), "Um_Event_VipSucceeded", toMap("Um_Key_SourceEnterBuyPage", (String) AppConfig2.getPreference("click_vip", ""), "Um_Key_VipType", goodsName));
            } else {
                MobclickAgent.onEventObject(getActivity(), "Um_Event_VipSucceeded", toMap("Um_Key_SourceEnterBuyPage", "未统计到来源", "Um_Key_VipType", goodsName));
            }
            MobclickAgent.onEvent(getActivity(), "Zhtj_VipSucceeded");
        } else {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_VipFailed", toMap("Um_Key_FailureReason", "支付失败", "Um_Key_VipType", goodsName));
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends and returns the raw result string. It is
     * called only from the stream in payWithAlipayAsync, never directly on the UI path.
     */
    private String payWithAlipaySdk(String orderStr) throws Exception {
        PayTask alipay = new PayTask(getActivity());
        String result = alipay.pay(orderStr, true);
        return result;
    }

    public void payWithAlipayAsync(String url) {
        // Wraps the order string in an Observable so that the blocking SDK call runs inside map on
        // the scheduler chosen by RxSchedulers.ioMain. The raw result reaches showToast2, and the
        // subscription is stored so it can be disposed in onDestroy.
        disposable = Observable.just(url)
                .map(orderStr -> payWithAlipaySdk(orderStr))
                .compose(RxSchedulers.ioMain())
                .subscribeWith(new ApiObserver<String>(null) {
                    @Override
                    public void onNext(String response) {
                        showToast2(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A thrown SDK error is recorded as a failed VIP event whose reason is the
                        // exception message, and a generic "支付失败" toast is shown.
                        MobclickAgent.onEventObject(getActivity(), "Um_Event_VipFailed", toMap("Um_Key_FailureReason", e.getMessage(), "Um_Key_VipType", goodsName));
                        showToast("支付失败");
                    }
                });
    }

    public void showToast2(String str) {
        // AlipayResult parses the raw SDK string into its resultStatus. Only "9000" leads to
        // presenter.checkPayResult. "4000", "4001" and "6002" each show the toast named by their
        // string resource and log it as the failure reason, and any other status does nothing.
        AlipayResult alipayResult = new AlipayResult(str);
        String resultStatus = alipayResult.getResultStatus();
        if (resultStatus.equals("9000")) {
            //此地需要刷新，或者 重新请求详情
            presenter.checkPayResult();
        } else if (resultStatus.equals("4000")) {
            showToast(getString(R.string.toast_no_alipay));
            MobclickAgent.onEventObject(getActivity(), "Um_Event_VipFailed", toMap("Um_Key_FailureReason", getString(R.string.toast_no_alipay), "Um_Key_VipType", goodsName));
        } else if (resultStatus.equals("4001")) {
            showToast(getString(R.string.toast_alipay_erro));
            MobclickAgent.onEventObject(getActivity(), "Um_Event_VipFailed", toMap("Um_Key_FailureReason", getString(R.string.toast_alipay_erro), "Um_Key_VipType", goodsName));
        } else if (resultStatus.equals("6002")) {
            showToast(getString(R.string.toast_network));
            MobclickAgent.onEventObject(getActivity(), "Um_Event_VipFailed", toMap("Um_Key_FailureReason", getString(R.string.toast_network), "Um_Key_VipType", goodsName));
        }
    }

    /**
     * 支付成功回调后，再次调用详情接口得到支付信息
     */
    @Override
    public void showLoading() {
        // The current payChannel field picks the lookup, so it must still hold the channel used
        // for the order. "11" queries the signing record by signSn, and all others query the order
        // by orderSn.
        if (payChannel.equals("11")) {
            presenter.callbackGetSignDetail(signSn);
        } else {
            presenter.callbackGetOrderDetail(orderSn);
        }
    }

    // 调详情，得到订单状态
    @Override
    public void showSignDetail(CallbackGetSignDetailBean data) {
        presenter.userDetail();
        // Success needs both sign_status 1 and pay_status 2. A sign_status other than 1 is logged
        // as a signing failure, and a completed signing without payment is logged with the balance
        // message.
        if (data.getSign_status() == 1 && data.getPay_status() == 2) {
            if (!AppConfig2.getPreference("click_vip", "").equals("")) {
                MobclickAgent.onEventObject(getActivity(), "Um_Event_VipSucceeded", toMap("Um_Key_SourceEnterBuyPage", (String) AppConfig2.getPreference("click_vip", ""), "Um_Key_VipType", goodsName));
            } else {
                MobclickAgent.onEventObject(getActivity(), "Um_Event_VipSucceeded", toMap("Um_Key_SourceEnterBuyPage", "未统计到来源", "Um_Key_VipType", goodsName));
            }
            MobclickAgent.onEvent(getActivity(), "Zhtj_VipSucceeded");
        } else if (data.getSign_status() != 1) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_VipFailed", toMap("Um_Key_FailureReason", "签约失败", "Um_Key_VipType", goodsName));
        } else if (data.getSign_status() == 1 && data.getPay_status() != 2) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_VipFailed", toMap("Um_Key_FailureReason", "签约成功，支付失败,请检查支付宝余额", "Um_Key_VipType", goodsName));
        } else {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_VipFailed", toMap("Um_Key_FailureReason", "支付失败", "Um_Key_VipType", goodsName));
        }
    }

    @Override
    public void showGoodList(GoodListBean mGoodListBean) {
        Gson gson = new Gson();
        String data = gson.toJson(mGoodListBean);
        // A null list stops here before any view changes, so the previous plans stay on screen.
        if (mGoodListBean == null) return;
        // The pay container is shown unless the is_all_lift_bvip value is 1; it is never hidden
        // here.
        if ((Integer) Analytics.getValue("is_all_lift_bvip", 0) != 1) {
            llContainerPay.setVisibility(View.VISIBLE);
        }
        // All four pieces are read straight from the response, and the lists feed the adapters
        // next. describeList.size() also builds the title; for example, 8 items read "VIP尊享8+特权".
        goodsPriceList = mGoodListBean.getGoods_price_array();
        describeList = mGoodListBean.getGoods_describe_array().getDescribe_array();
        noticeList = mGoodListBean.getGoods_notice_array();
        prerogative = mGoodListBean.getPrerogative();
        comboAdapter.replaceData(goodsPriceList);
        privilegeAdapter.replaceData(describeList);
        Gson gson2 = new Gson();
        String data2 = gson2.toJson(describeList);
        tvPrivilegeTitle.setText("VIP尊享" + describeList.size() + "+特权");
        // The privilege banner is filled only when the response has a prerogative; otherwise the
        // title and image keep what they last showed.
        if (prerogative != null) {
            tv_qy_title.setText(prerogative.getPrerogative_title());
            Glide.with(this)
                    .load(prerogative.getPrerogative_content().getUrl())
                    .placeholder(R.mipmap.def_header)
                    .error(R.mipmap.def_header)
                    .into(iv_qy);
        }
        List<ComboCommentItem> commentItems = new ArrayList<>();
        commentItems.clear();
        // Each comment entry is wrapped in a ComboCommentItem so that XBanner can page through
        // them.
        List<GoodListBean.CommentBean.CommentContentBean> comment_content = mGoodListBean.getComment().getComment_content();
        if (comment_content != null && comment_content.size() > 0) {
            for (int i = 0; i < comment_content.size(); i++) {
                commentItems.add(new ComboCommentItem(comment_content.get(i)));
            }
        }

        // With no comments, setBannerData is not called, so the banner keeps any earlier data.
        if (commentItems.size() > 0) {
            //加载评价轮播
            xbanner.setBannerData(R.layout.combovip_pj_item, commentItems);
            xbanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    QMUIRadiusImageView ivPj = view.findViewById(R.id.iv_header);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    TextView tvMsg = view.findViewById(R.id.tv_msg);

                    Gson gson2 = new Gson();
                    String data2 = gson2.toJson(model);
                    String data3 = gson2.toJson(commentItems.get(position));
                    String data4 = gson2.toJson(((ComboCommentItem) model).getContent());
                    try {
                        // The content is serialized to JSON and read back as a JSONObject so that
                        // name, desc and avatar are read by key. optString gives an empty string
                        // for a missing key, and Glide then falls back to the default header.
                        JSONObject respObject = new JSONObject(new Gson().toJson(((ComboCommentItem) model).getContent()));
                        tvName.setText(respObject.optString("name"));
                        tvMsg.setText(respObject.optString("desc"));
                        Glide.with(getActivity())
                                .load(respObject.optString("avatar"))
                                .placeholder(R.mipmap.def_header)
                                .error(R.mipmap.def_header)
                                .into(ivPj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // ivNotice stays hidden in both branches. Only the inline notice container depends on
        // whether notices exist.
        if (ListUtils.isEmpty(noticeList)) {
            ivNotice.setVisibility(View.GONE);
            llContainerHit.setVisibility(View.GONE);
        } else {
            ivNotice.setVisibility(View.GONE);
            llContainerHit.setVisibility(View.VISIBLE);
            hitAdapter.replaceData(noticeList);
        }

        // For a buyType other than 1 or 2, a coupon that matches the first plan is pre-checked:
        // type 2 for a lifetime plan and type 1 otherwise. This reads goodsPriceList.get(0), so at
        // least one plan is expected.
        if ((buyType != 1) && (buyType != 2)) {
            if ((goodsPriceList.get(0).getIs_forever_vip() != 1) && (couponBeans.size() > 0)) {
                for (int i = 0; i < couponBeans.size(); i++) {
                    if (couponBeans.get(i).getType() == 1) {
                        couponBeans.get(i).setIscheck(true);
                        couponAdapter.notifyDataSetChanged();
                        couponAdapter.replaceData(couponBeans);
                    }
                }
            } else if ((goodsPriceList.get(0).getIs_forever_vip() == 1) && (couponBeans.size() > 0)) {
                for (int i = 0; i < couponBeans.size(); i++) {
                    if (couponBeans.get(i).getType() == 2) {
                        couponBeans.get(i).setIscheck(true);
                        couponAdapter.notifyDataSetChanged();
                        couponAdapter.replaceData(couponBeans);
                    }
                }
            }

            // When the buy page is active and has a remembered goods id, that plan is selected by
            // id. If no plan has that id, nothing is selected here. In every other case the first
            // plan is selected.
            if (((BuyComboActivity) getActivity()).pageActive) {
                if (!TextUtils.isEmpty(((BuyComboActivity) getActivity()).lastTitleKey)) {
                    String mcoupon_id = ((BuyComboActivity) getActivity()).lastSubtitleKey;
                    String mgoods_id = ((BuyComboActivity) getActivity()).lastTitleKey;
                    selectComboFromBuyPage(mgoods_id, mcoupon_id);
                } else {
                    clickItem(0);
                }
            } else {
                clickItem(0);
            }


        } else {
            // For buyType 1 or 2, type 1 coupons are unchecked and type 2 coupons are checked,
            // with couponId set to the last type 2 coupon found.
            for (int i = 0; i < couponBeans.size(); i++) {
                if (couponBeans.get(i).getType() == 1) {
                    couponBeans.get(i).setIscheck(false);
                } else if (couponBeans.get(i).getType() == 2) {
                    couponBeans.get(i).setIscheck(true);
                    couponId = couponBeans.get(i).getId() + "";
                    couponAdapter.notifyDataSetChanged();
                    couponAdapter.replaceData(couponBeans);
                }

            }

            boolean ishave_perMonth_vip = false;
            // clickItem runs for every lifetime plan without stopping, so the last one ends
            // selected. For example, lifetime plans at 1 and 3 leave position 3 selected. Without
            // any, the first plan is selected.
            for (int i = 0; i < goodsPriceList.size(); i++) {
                if (goodsPriceList.get(i).getIs_forever_vip() == 1) {
                    clickItem(i);
                    rvCombo.scrollToPosition(i);
                    ishave_perMonth_vip = true;
                }
            }

            if (!ishave_perMonth_vip) {
                clickItem(0);
            }

        }


    }

    /**
     * Set by showGoodList; it may be null when the response has no prerogative block.
     */
    public GoodListBean.PrerogativeBean prerogative;

    /**
     * 选择某一项套餐
     */
    public void clickItem(int position) {
        // selectedPosition is assigned before the empty check, so with no plans it still changes
        // while goodsId and the other fields keep their old values.
        selectedPosition = position;
        if ((goodsPriceList == null) || (goodsPriceList.size() <= 0)) {
            return;
        }
        // Exactly one plan carries the selected flag, and the adapter redraws from these flags.
        for (int i = 0; i < goodsPriceList.size(); i++) {
            if (position == i) {
                goodsPriceList.get(i).setSelec(true);
            } else {
                goodsPriceList.get(i).setSelec(false);
            }
        }
        comboAdapter.replaceData(goodsPriceList);
        // Copies the chosen plan's id, name, coupon type, lifetime flag and true price into the
        // fields that selectCoupon, the pay click and the analytics events read.
        goodsId = goodsPriceList.get(position).getGoods_id();
        goodsName = goodsPriceList.get(position).getGoods_name();
        couponType = goodsPriceList.get(position).getCoupon_type();
        isForeverVip = goodsPriceList.get(position).getIs_forever_vip();
        goodsPrice = goodsPriceList.get(position).getGoods_true_price();

        // Coupons follow the plan: a lifetime plan checks type 2 and unchecks type 1, and any
        // other plan does the reverse. Coupons of other types keep their state.
        if ((goodsPriceList.get(position).getIs_forever_vip() == 1) && (couponBeans.size() > 0)) {
            for (int i = 0; i < couponBeans.size(); i++) {
                if (couponBeans.get(i).getType() == 1) {
                    couponBeans.get(i).setIscheck(false);
                } else if (couponBeans.get(i).getType() == 2) {
                    couponBeans.get(i).setIscheck(true);
                }
            }
            couponAdapter.notifyDataSetChanged();
            couponAdapter.replaceData(couponBeans);
        } else if ((goodsPriceList.get(position).getIs_forever_vip() != 1) && (couponBeans.size() > 0)) {
            for (int i = 0; i < couponBeans.size(); i++) {
                if (couponBeans.get(i).getType() == 1) {
                    couponBeans.get(i).setIscheck(true);
                } else if (couponBeans.get(i).getType() == 2) {
                    couponBeans.get(i).setIscheck(false);
                }
            }
            couponAdapter.notifyDataSetChanged();
            couponAdapter.replaceData(couponBeans);
        }
        tvSubmitPrice.setText(goodsPrice);
        if (couponBeans.size() > 0) {
            // Every checked coupon overwrites the price, so the last checked one wins. The price
            // is the plan's true price minus the coupon price, cut to 2 decimals with ROUND_DOWN;
            // for example, 99 and 10 give 89.00, and 68.999 minus 0 gives 68.99. goodsPrice must
            // be a numeric string for BigDecimal.
            for (int i = 0; i < couponBeans.size(); i++) {
                if (couponBeans.get(i).isIscheck()) {
                    tvSubmitPrice.setText(new BigDecimal(goodsPrice).subtract(new BigDecimal(couponBeans.get(i).getCoupon_price())).setScale(2, BigDecimal.ROUND_DOWN).toString());
                }
            }

        } else {
            tvSubmitPrice.setText(goodsPrice);
        }
        // The discount tip follows the plan's own pay_discount_channel.
        showPayDiscountTip(goodsPriceList.get(position).getPay_discount_channel(), goodsPriceList.get(position).getPay_discount_explanation());
        // Goods type 5 is the auto-renewing plan. It shows the renewal line built from the true
        // price, for example "到期按15元/月自动续费，可随时取消" for 15, and the two agreement links. Other types
        // hide them and the bottom consent hint.
        if (goodsPriceList.get(position).getGoods_type() == 5) {
            updatePayChannelViews(goodsPriceList.get(position).getGoods_type());
            tvAlpayTis.setVisibility(View.VISIBLE);
            tvAlpayTis.setText("到期按" + goodsPriceList.get(position).getGoods_true_price() + "元/月自动续费，可随时取消");
            tv_xy.setVisibility(View.VISIBLE);
            tv_xy_zyb_all.setVisibility(View.VISIBLE);
        } else {
            updatePayChannelViews(goodsPriceList.get(position).getGoods_type());
            tvAlpayTis.setVisibility(View.GONE);
            tv_xy.setVisibility(View.GONE);
            tv_xy_zyb_all.setVisibility(View.GONE);
            ll_hit_agree_protocol.setVisibility(View.GONE);
        }
        // Called after the channel rows so that the checkbox rules match the goods type just
        // chosen.
        updateProtocolCheckBox(goodsPriceList.get(position).getGoods_type());

    }

    /**
     * Each adapter is bound to the current list object held by its field. Later loads call
     * replaceData on the adapter instead of creating a new one.
     */
    public final void initAdapters() {
        //套餐样式
        comboAdapter = new ComboVIPAdapter(R.layout.item_vip_combo, goodsPriceList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCombo.setLayoutManager(linearLayoutManager);
        rvCombo.setAdapter(comboAdapter);
        comboAdapter.setOnItemClickListener((adapter, view, position) -> onComboItemClick(adapter, view, position));

        //特权
        privilegeAdapter = new ComboDesVipAdapter(R.layout.item_vip_privilege_msg, describeList);
        // Privileges are laid out in a 4-column grid; the item click listener does nothing.
        rvPrivilege.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvPrivilege.setAdapter(privilegeAdapter);
        privilegeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });

        /**
         * 套餐公告
         */
        hitAdapter = new ComboHitAdapter(R.layout.item_vip_hit, noticeList);
        rvHit.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHit.setAdapter(hitAdapter);

        //优惠券
        couponAdapter = new CouPonAdapter(R.layout.item_vip_coupon, couponBeans);
        rv_coupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_coupon.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A row tap toggles that coupon through selectCoupon.
                selectCoupon(position);
            }
        });

        couponAdapter.setClickListener(new CouPonAdapter.CouponClickListener() {
            @Override
            public void onClick(CouponListBean item) {
                // The adapter's own coupon click reloads the coupon list from the presenter, which
                // leads back to showCouponList.
                if (presenter != null) {
                    presenter.couponList();
                }
            }
        });
    }


    private void onComboItemClick(BaseQuickAdapter adapter, View view, int position) {
        clickItem(position);
    }

    /**
     * When couponType is 0, every coupon is unchecked and a toast refuses the tap. Otherwise the
     * tapped coupon toggles: unchecking restores the plan price, and checking sets couponId,
     * discounts the price and unchecks all other coupons. couponId is not cleared on uncheck,
     * because the pay click recomputes it from the checked flags.
     */
    public final void selectCoupon(int position) {
        if (couponBeans != null && couponBeans.size() > 0) {
            if (couponType == 0) {
                for (int i = 0; i < couponBeans.size(); i++) {
                    couponBeans.get(i).setIscheck(false);
                }
                comboAdapter.replaceData(goodsPriceList);
                showToast("该券不能用于此套餐");
            } else {
                Gson gson = new Gson();
                String data = gson.toJson(couponBeans);
                for (int i = 0; i < couponBeans.size(); i++) {
                    if (position == i) {
                        if (couponBeans.get(i).isIscheck()) {
                            couponBeans.get(i).setIscheck(false);
                            tvSubmitPrice.setText(goodsPrice);
                        } else {
                            couponBeans.get(i).setIscheck(true);
                            couponId = couponBeans.get(i).getId() + "";
                            tvSubmitPrice.setText(new BigDecimal(goodsPrice).subtract(new BigDecimal(couponBeans.get(i).getCoupon_price())).setScale(2, BigDecimal.ROUND_DOWN).toString());

                            // A type 2 coupon moves the selection to a lifetime plan, setting
                            // selectedPosition, goodsPrice and goodsId and scrolling to it. Unlike
                            // clickItem, this does not refresh goodsName, couponType,
                            // isForeverVip, the discount tip or the channel rows.
                            if (couponBeans.get(i).getType() == 2) {
                                //券选择了永久包，就需要选中永久包
                                for (int j = 0; j < goodsPriceList.size(); j++) {
                                    if (goodsPriceList.get(j).getIs_forever_vip() == 1) {
                                        //找到永久包,需要改位置选中
                                        goodsPriceList.get(j).setSelec(true);
                                        rvCombo.scrollToPosition(j);
                                        selectedPosition = j;
                                        goodsPrice = goodsPriceList.get(j).getGoods_true_price();
                                        goodsId = goodsPriceList.get(j).getGoods_id();
                                        // A channel left at "11" by an auto-renew plan, or an
                                        // empty one, becomes "2" here. This needs payChannel to be
                                        // non-null.
                                        if (payChannel.equals("11") || payChannel.equals("")) {
                                            payChannel = "2";
                                        }
                                        tvSubmitPrice.setText(new BigDecimal(goodsPrice).subtract(new BigDecimal(couponBeans.get(i).getCoupon_price())).setScale(2, BigDecimal.ROUND_DOWN).toString());
                                    } else {
                                        goodsPriceList.get(j).setSelec(false);
                                    }
                                }
                                comboAdapter.replaceData(goodsPriceList);
                            }

                        }
                    } else {
                        couponBeans.get(i).setIscheck(false);
                    }
                }
                couponAdapter.notifyDataSetChanged();
            }

        }
    }


    @Override
    public void showCouponList(List<CouponListBean> couponBeanList) {
        Gson gson = new Gson();
        String data = gson.toJson(couponBeanList);

        if (couponBeanList != null && couponBeanList.size() > 0) {
            String coupon_permanent_10 = (String) AppConfig2.getPreference("coupon_permanent_10", "");
            String coupon_permanent_50 = (String) AppConfig2.getPreference("coupon_permanent_50", "");

            for (int i = 0; i < couponBeanList.size(); i++) {

                if ((couponBeanList.get(i).getType() == 1) && (couponBeanList.get(i).getDay_coupon_eject_num() > 0)) {
                    if (!coupon_permanent_10.equals("")) {
                        CouponListBean couponListBean = new Gson().fromJson(coupon_permanent_10, new TypeToken<CouponListBean>() {
                        }.getType());
                        // day_one_time is compared in milliseconds against coupon_expire_time in
                        // seconds, which is why it is multiplied by 1000. For example, 3600 keeps
                        // a coupon for 3,600,000 ms after day_one_time. Kept coupons copy both
                        // stored times.
                        if (System.currentTimeMillis() - couponListBean.getDay_one_time() < couponListBean.getCoupon_expire_time() * 1000) {
                            couponBeanList.get(i).setDay_one_time(couponListBean.getDay_one_time());
                            couponBeanList.get(i).setDay_two_time(couponListBean.getDay_two_time());
                        } else {
                            couponBeanList.remove(i);
                            // Stepping i back after remove makes the loop revisit the element that
                            // shifted into this index.
                            i--;
                        }
                    } else {
                        couponBeanList.remove(i);
                        i--;
                    }
                } else if (couponBeanList.get(i).getType() == 2) {
                    if (!coupon_permanent_50.equals("")) {
                        CouponListBean couponListBean = new Gson().fromJson(coupon_permanent_50, new TypeToken<CouponListBean>() {
                        }.getType());
                        if (System.currentTimeMillis() - couponListBean.getDay_one_time() < couponListBean.getCoupon_expire_time() * 1000) {
                            couponBeanList.get(i).setDay_one_time(couponListBean.getDay_one_time());
                            couponBeanList.get(i).setDay_two_time(couponListBean.getDay_two_time());
                        } else {
                            couponBeanList.remove(i);
                            i--;
                        }
                    } else {
                        couponBeanList.remove(i);
                        i--;
                    }
                } else {
                    couponBeanList.remove(i);
                    i--;

                }
            }
        }
        // The shared list is cleared and refilled rather than replaced, so couponAdapter and the
        // other methods keep the same object. With no coupons left, the row is hidden and the
        // price falls back to goodsPrice.
        couponBeans.clear();
        if ((couponBeanList != null) && couponBeanList.size() > 0) {
            couponBeans.addAll(couponBeanList);
            rv_coupon.setVisibility(View.VISIBLE);
        } else {
            rv_coupon.setVisibility(View.GONE);
            tvSubmitPrice.setText(goodsPrice);
        }
        couponAdapter.replaceData(couponBeans);
        // Only pendingCouponType_ 1 or 2 acts, selecting the first coupon of that type; other
        // values just reset it. selectCoupon toggles, so a coupon that arrives already checked
        // would end up unchecked.
        if (pendingCouponSelect) {
            pendingCouponSelect = false;
            if (pendingCouponType_ != -1) {
                if (pendingCouponType_ == 1) {
                    for (int i = 0; i < couponBeans.size(); i++) {
                        if (couponBeans.get(i).getType() == 1) {
                            selectCoupon(i);
                            break;
                        }
                    }
                } else if (pendingCouponType_ == 2) {
                    for (int i = 0; i < couponBeans.size(); i++) {
                        if (couponBeans.get(i).getType() == 2) {
                            selectCoupon(i);
                            break;
                        }
                    }
                }
                pendingCouponType_ = -1;
            }

        }
    }


    //自动选择永久包
    public void autoSelectForeverVip() {
        // Type 2 coupons are checked and type 1 unchecked, and couponId takes the last type 2
        // coupon's id.
        boolean iswancheng = false;
        for (int i = 0; i < couponBeans.size(); i++) {
            if (couponBeans.get(i).getType() == 1) {
                couponBeans.get(i).setIscheck(false);
            } else if (couponBeans.get(i).getType() == 2) {
                couponBeans.get(i).setIscheck(true);
                couponId = couponBeans.get(i).getId() + "";
                couponAdapter.notifyDataSetChanged();
                couponAdapter.replaceData(couponBeans);
                iswancheng = true;
            }

        }
        // 没有套餐时沿用优惠券的选中结果
        boolean ishave_perMonth_vip = iswancheng;
        // Stops at the first lifetime plan. A plan that is not lifetime sets the flag to false, so
        // the flag ends true only when a lifetime plan is found, or when the plan list is empty
        // and a type 2 coupon was checked.
        for (int i = 0; i < goodsPriceList.size(); i++) {
            if (goodsPriceList.get(i).getIs_forever_vip() == 1) {
                clickItem(i);
                rvCombo.scrollToPosition(i);
                ishave_perMonth_vip = true;
                break;
            }
            ishave_perMonth_vip = false;
        }

        if (ishave_perMonth_vip) {
            // performClick runs the pay branch of onViewClicked, so login, protocol and order
            // checks all apply.
            llContainerPay.performClick();
        } else {
            showToast("没有满足条件的商品");
        }

    }

    @Override
    public void initData() {
        // Only creates the presenter; the requests themselves start in loadData.
        presenter = new ComboVipPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgt_combo_vip_new;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // buyType must be read before goods arrive, because showGoodList branches on it.
        buyType = ((BuyComboActivity) getActivity()).mViewType;
        initAdapters();
        llContainerHit.setVisibility(View.GONE);
        tvTypeTitle.setText("超值套餐");
        // A logged-in user's avatar and name are set, and then refreshUserHeader sets them again
        // along with the VIP texts. Guests see the trial texts, and the pay container is shown so
        // that its click can send them to login.
        if (UserSession.isLogin()) {
            Glide.with(getActivity())
                    .load(UserSession.getAvatar())
                    .placeholder(R.mipmap.def_header)
                    .error(R.mipmap.def_header)
                    .into(ivHeader);
            tvNilkname.setText(UserSession.getNickname());
            refreshUserHeader();

        } else {
            llContainerPay.setVisibility(View.VISIBLE);
            tvNilkname.setText("游客模式");
            tvDate.setText("登录可体验");
            tvBtnSubmit.setText("立即开通");
            tvVipEndtime.setText("开通会员尊享全部权益");
        }
        bindProtocolCheckListener();
    }

    /**
     * 绑定 自动续费协议 的 勾选状态 事件
     */
    public final void bindProtocolCheckListener() {
        // Checking the box hides the bottom hint. Unchecking does not bring it back; only
        // checkProtocolAgreed shows it.
        check_box_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_hit_agree_protocol.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void updateProtocolCheckBox(int goodsType) {
        // A special account sets all three protocol states to 2 and hides the hint but leaves the
        // checkbox itself untouched. The forced protocolHint 2 then makes an unchecked box block
        // ordering with the bottom hint.
        if (UserSession.isSpecialAccount()) {
            protocolShowState = 2;
            protocolHint = 2;
            protocolSelectState = 2;
            ll_hit_agree_protocol.setVisibility(View.GONE);
        } else {
            // Values 1, 2 and 3 of protocolSelectState mean checked and visible, unchecked and
            // visible, and checked and hidden. Any other select state, or a show state other than
            // 1 or 2, leaves the box as it was.
            if (protocolShowState == 1) {
                if (goodsType == 5) {
                    if (protocolSelectState == 1) {
                        check_box_all.setChecked(true);
                        check_box_all.setVisibility(View.VISIBLE);
                    } else if (protocolSelectState == 2) {
                        check_box_all.setChecked(false);
                        check_box_all.setVisibility(View.VISIBLE);
                    } else if (protocolSelectState == 3) {
                        check_box_all.setChecked(true);
                        check_box_all.setVisibility(View.GONE);
                    }
                } else {
                    //正常 购买 套餐
                    check_box_all.setChecked(true);
                    check_box_all.setVisibility(View.GONE);
                }
            } else if (protocolShowState == 2) {
                if (protocolSelectState == 1) {
                    check_box_all.setChecked(true);
                    check_box_all.setVisibility(View.VISIBLE);
                } else if (protocolSelectState == 2) {
                    check_box_all.setChecked(false);
                    check_box_all.setVisibility(View.VISIBLE);
                } else if (protocolSelectState == 3) {
                    check_box_all.setChecked(true);
                    check_box_all.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * loadingDialog7 holds the notice dialog and vipDetailsPopup holds the privilege popup. Each
     * is created on first use and reused afterwards.
     */
    public ComboHitDialog loadingDialog7;
    public VipDetailsMsgPopup vipDetailsPopup;

    /**
     * 显示权益
     */
    public void showVipDetailsPopup(int mposition) {
        // The popup is reused, and its list, starting position and dismiss listener are set again
        // on each call.
        if (vipDetailsPopup == null) {
            vipDetailsPopup = new VipDetailsMsgPopup(getActivity());
        }
        vipDetailsPopup.updateDescList(describeList, mposition);
        vipDetailsPopup.setListener(new VipDetailsMsgPopup.SubmitListener() {
            @Override
            public void submit() {
                vipDetailsPopup.dismiss();
            }
        });
        vipDetailsPopup.showPopupWindow();
    }

    //选中指定商品 id 的套餐
    public void selectComboFromBuyPage(String mgoods_id, String mcoupon_id) {
        // Selects the first plan whose goods id equals mgoods_id. With an empty id or no match,
        // the selection, goodsId and price stay as they were.
        if (!TextUtils.isEmpty(mgoods_id)) {
            for (int i = 0; i < goodsPriceList.size(); i++) {
                if (goodsPriceList.get(i).getGoods_id().equals(mgoods_id)) {
                    clickItem(i);
                    break;
                }
            }
        }
    }


    //个人信息
    public final void refreshUserHeader() {
        //用户头像和昵称
        Glide.with(getActivity())
                .load(UserSession.getAvatar())
                .placeholder(R.mipmap.def_header)
                .error(R.mipmap.def_header)
                .into(ivHeader);
        tvNilkname.setText(UserSession.getNickname());
        // For a VIP with is_all_lift_bvip 1 the page shows permanent validity. Otherwise the end
        // date comes from bvip_end_time in seconds times 1000, and the button invites renewal.
        if (UserSession.isVip()) {
            ivVipMarkDiamond.setVisibility(View.VISIBLE);
            if ((int) Analytics.getValue("is_all_lift_bvip", 0) == 1) {
                tvDate.setText("会员有效期至永久");
                tvVipEndtime.setText("会员有效期至永久");
            } else {
                tvBtnSubmit.setText("立即续费");
                tvDate.setText(TimeFormatUtils.formatDate((long) Analytics.getValue("bvip_end_time", 0L) * 1000) + "到期，购买后有效期将顺延");
                tvVipEndtime.setText("会员截止：" + TimeFormatUtils.formatDate((long) Analytics.getValue("bvip_end_time", 0L) * 1000));
            }
        } else {
            tvBtnSubmit.setText("立即开通");
            ivVipMarkDiamond.setVisibility(View.GONE);
            // Two texts are set on tvDate in a row, and the second one is what the user sees.
            tvDate.setText("未获得会员，购买后可享受无限转文字特权");

            tvDate.setText("开通会员尊享全部权益");
            tvVipEndtime.setText("开通会员尊享全部权益");

        }
    }

    //显示公告弹窗
    public final void showNoticeDialog() {
        // The dialog is created once, and each call gives it the current noticeList before showing
        // it.
        if (loadingDialog7 == null) {
            loadingDialog7 = new ComboHitDialog(getActivity());
            loadingDialog7.updateList(noticeList);
        } else {
            loadingDialog7.updateList(noticeList);
        }
        loadingDialog7.show();

    }


    public PayPopup payPopup;

    /**
     * The popup is built once with the channel switches from UserSession. The discount and
     * couponId come from the current selectedPosition and the last checked coupon. Each button
     * reads the couponId field when it is clicked and orders payGoodID with its own channel code.
     */
    public final void showPayPopup(String payGoodID) {
        if (payPopup == null) {
            Boolean[] PayChannelArrays = UserSession.getPayChannels();
            payPopup = new PayPopup(getActivity(), PayChannelArrays);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }
        int mpay_discount_channel = goodsPriceList.get(selectedPosition).getPay_discount_channel();
        String mpay_discount_explanation = goodsPriceList.get(selectedPosition).getPay_discount_explanation();

        payPopup.setDiscount(mpay_discount_channel, mpay_discount_explanation);
        couponId = "";
        for (int i = 0; i < couponBeans.size(); i++) {
            if (couponBeans.get(i).isIscheck()) {
                couponId = couponBeans.get(i).getId() + "";
            }
        }
        payPopup.setOnPayClickListener(new PayPopup.PayPopupListener() {

            @Override
            public void onAlipayH5Click() {
                presenter.makeOrderOfVip(payGoodID, "7", couponId);
            }

            @Override
            public void onAlipayClick() {
                presenter.makeOrderOfVip(payGoodID, "2", couponId);
            }

            @Override
            public void onWechatMiniClick() {
                presenter.makeOrderOfVip(payGoodID, "9", couponId);
            }

            @Override
            public void onWechatH5Click() {
                presenter.makeOrderOfVip(payGoodID, "6", couponId);
            }

            @Override
            public void onWechatClick() {
                presenter.makeOrderOfVip(payGoodID, "1", couponId);
            }

            @Override
            public void onAlipayScanClick() {
                presenter.makeOrderOfVip(payGoodID, "10", couponId);
            }

        });
        payPopup.showPopupWindow();
    }


    /**
     * Set when a WeChat pay request is sent. The next showPageState with state 0 checks the result
     * once, and any showPageState call clears the flag.
     */
    public boolean wxPayStarted = false;

    public final void startWechatPay(String url) {

        wxPayStarted = true;
        // The order url is a list of key=value pairs joined by "&". Pairs with an empty key are
        // skipped, and missing keys leave the matching PayReq field null.
        String[] splitUrl = url.split("&");
        HashMap<String, String> mapUrl = new HashMap<>();

        for (int i = 0; i < splitUrl.length; i++) {
            String temp = splitUrl[i];
            String[] kv = temp.split("=");
            if (!TextUtils.isEmpty(kv[0])) {
                mapUrl.put(kv[0], kv[1]);
            }
        }
        // No request is sent when no pair was parsed. Otherwise the IWXAPI is created with the
        // appid taken from the url itself.
        if (mapUrl.size() > 0) {
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), mapUrl.get("appid"));
            PayReq req = new PayReq();
            req.appId = mapUrl.get("appid");
            req.partnerId = mapUrl.get("partnerid");
            req.prepayId = mapUrl.get("prepayid");
            req.packageValue = mapUrl.get("package");
            req.nonceStr = mapUrl.get("noncestr");
            req.timeStamp = mapUrl.get("timestamp");
            req.sign = mapUrl.get("sign");
            api.sendReq(req);
        }
    }

    /**
     * Clears every check mark, then marks the row for positions 1 to 6 and sets the matching code:
     * 2, 7, 10, 1, 6, 9. Any other position leaves all rows unchecked and payChannel unchanged.
     */
    public final void selectPayChannel(int position) {
        iv_check_alipay.setImageResource(R.mipmap.ic_buy_uncheck);
        iv_check_alipay_h5.setImageResource(R.mipmap.ic_buy_uncheck);
        iv_check_alipay_scan.setImageResource(R.mipmap.ic_buy_uncheck);
        iv_check_wetchat.setImageResource(R.mipmap.ic_buy_uncheck);
        iv_check_wetchat_h5.setImageResource(R.mipmap.ic_buy_uncheck);
        iv_check_wetchat_mini.setImageResource(R.mipmap.ic_buy_uncheck);

        switch (position) {
            case 1:
                iv_check_alipay.setImageResource(R.mipmap.ic_buy_check);
                payChannel = "2";
                break;
            case 2:
                iv_check_alipay_h5.setImageResource(R.mipmap.ic_buy_check);
                payChannel = "7";
                break;
            case 3:
                iv_check_alipay_scan.setImageResource(R.mipmap.ic_buy_check);
                payChannel = "10";
                break;
            case 4:
                iv_check_wetchat.setImageResource(R.mipmap.ic_buy_check);
                payChannel = "1";
                break;
            case 5:
                iv_check_wetchat_h5.setImageResource(R.mipmap.ic_buy_check);
                payChannel = "6";
                break;
            case 6:
                iv_check_wetchat_mini.setImageResource(R.mipmap.ic_buy_check);
                payChannel = "9";
                break;
            default:
                break;
        }
    }

    public final void updatePayChannelViews(int goodsType) {
        // Each row's visibility follows its switch before the goods type adjusts it.
        if (wechatEnabled) {
            llWetchat.setVisibility(View.VISIBLE);
        } else {
            llWetchat.setVisibility(View.GONE);
        }
        if (wechatH5Enabled) {
            llWetchatH5.setVisibility(View.VISIBLE);
        } else {
            llWetchatH5.setVisibility(View.GONE);
        }
        if (wechatMiniEnabled) {
            llWetchatMini.setVisibility(View.VISIBLE);
        } else {
            llWetchatMini.setVisibility(View.GONE);
        }
        if (aliEnabled) {
            llAli.setVisibility(View.VISIBLE);
        } else {
            llAli.setVisibility(View.GONE);
        }

        if (aliH5Enabled) {
            llAliH5.setVisibility(View.VISIBLE);
        } else {
            llAliH5.setVisibility(View.GONE);
        }
        if (aliScanEnabled) {
            llAliScan.setVisibility(View.VISIBLE);
        } else {
            llAliScan.setVisibility(View.GONE);
        }


        //自动续费套餐
        if (goodsType == 5) {
            llWetchat.setVisibility(View.GONE);
            llWetchatH5.setVisibility(View.GONE);
            llWetchatMini.setVisibility(View.GONE);
            iv_check_alipay.setImageResource(R.mipmap.ic_buy_uncheck);
            iv_check_alipay_h5.setImageResource(R.mipmap.ic_buy_uncheck);
            iv_check_alipay_scan.setImageResource(R.mipmap.ic_buy_uncheck);
            iv_check_wetchat.setImageResource(R.mipmap.ic_buy_uncheck);
            iv_check_wetchat_h5.setImageResource(R.mipmap.ic_buy_uncheck);
            iv_check_wetchat_mini.setImageResource(R.mipmap.ic_buy_uncheck);
            if (aliEnabled) {
                iv_check_alipay.setImageResource(R.mipmap.ic_buy_check);
            } else if (aliH5Enabled) {
                iv_check_alipay_h5.setImageResource(R.mipmap.ic_buy_check);
            } else if (aliScanEnabled) {
                iv_check_alipay_scan.setImageResource(R.mipmap.ic_buy_check);
            }
            payChannel = "11";
        } else {

            // Leaving "11" turns the channel into "2" when Alipay is enabled, otherwise into
            // defaultPayChannel. The H5 check runs only if the channel is still "11". For example,
            // with Alipay off, Alipay H5 on and default "1", the result is "1".
            if (aliEnabled) {
                llAli.setVisibility(View.VISIBLE);
                if (payChannel.equals("11")) {
                    payChannel = "2";
                }
            } else {
                llAli.setVisibility(View.GONE);
                if (payChannel.equals("11")) {
                    payChannel = defaultPayChannel;
                }
            }
            if (aliH5Enabled) {
                llAliH5.setVisibility(View.VISIBLE);
                if (payChannel.equals("11")) {
                    payChannel = "7";
                }
            } else {
                llAliH5.setVisibility(View.GONE);
                if (payChannel.equals("11")) {
                    payChannel = defaultPayChannel;
                }
            }

            iv_check_alipay.setImageResource(R.mipmap.ic_buy_uncheck);
            iv_check_alipay_h5.setImageResource(R.mipmap.ic_buy_uncheck);
            iv_check_alipay_scan.setImageResource(R.mipmap.ic_buy_uncheck);
            iv_check_wetchat.setImageResource(R.mipmap.ic_buy_uncheck);
            iv_check_wetchat_h5.setImageResource(R.mipmap.ic_buy_uncheck);
            iv_check_wetchat_mini.setImageResource(R.mipmap.ic_buy_uncheck);

            // The check mark follows the resolved code. A code with no case, such as "11", leaves
            // every row unchecked.
            switch (payChannel) {
                case "1":
                    //微信
                    iv_check_wetchat.setImageResource(R.mipmap.ic_buy_check);
                    break;
                case "6":
                    //微信h5
                    iv_check_wetchat_h5.setImageResource(R.mipmap.ic_buy_check);
                    break;
                case "2":
                    //alipay
                    iv_check_alipay.setImageResource(R.mipmap.ic_buy_check);
                    break;
                case "7":
                    //aliph5
                    iv_check_alipay_h5.setImageResource(R.mipmap.ic_buy_check);
                    break;
                case "9":
                    //微信小程序
                    iv_check_wetchat_mini.setImageResource(R.mipmap.ic_buy_check);
                    break;
                case "10":
                    iv_check_alipay_scan.setImageResource(R.mipmap.ic_buy_check);
                    //支付宝当面付
                    break;
                default:
                    break;
            }


        }
    }

    /**
     * setZfbVisible gets the current channel before showing. Confirming checks the box, closes the
     * dialog and clicks the pay container again, so the order now passes the protocol check.
     */
    public final void showProtocolDialog(CheckBox mCheckBox) {
        if (protocolDialog == null) {
            protocolDialog = new AgreementDialog(getActivity());
        }
        protocolDialog.setZfbVisible(payChannel);
        protocolDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onConfirm() {
                mCheckBox.setChecked(true);
                protocolDialog.dismiss();
                llContainerPay.performClick();
            }
        });
        protocolDialog.show();
    }

    public AgreementDialog protocolDialog;

    //初始化协议、客服、支付方式
    @Override
    public void loadData() {
        try {
            //收费协议
            protocolShowState = (Integer) AppConfig2.getPreference("pay_ptotocol_show_state", 2);
            protocolHint = (Integer) AppConfig2.getPreference("pay_ptotocol_hint", 2);
            protocolSelectState = (Integer) AppConfig2.getPreference("pay_ptotocol_select_state", 2);
            Gson gson = new Gson();
            payProtocolChannel = gson.fromJson((String) AppConfig2.getPreference("pay_ptotocol_channel", ""), new com.google.gson.reflect.TypeToken<PayPtotocolChannelBean>() {
            }.getType());

            if (payProtocolChannel != null && !TextUtils.isEmpty(payProtocolChannel.getChannel()) && !TextUtils.isEmpty(payProtocolChannel.getValue())) {

                String channel = ChannelNameHelper.getChannel(AppContext.getContext());
                // The test is a substring check on the configured channel text. The value "1,2,3"
                // then gives show state 1, hint 2 and select state 3, and entries after the third
                // are ignored. A non-numeric entry throws into the catch and skips the
                // customer-service setup too.
                if (payProtocolChannel.getChannel().contains(channel)) {
                    String[] split = payProtocolChannel.getValue().split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (i == 0) {
                            protocolShowState = Integer.parseInt(split[i]);
                        } else if (i == 1) {
                            protocolHint = Integer.parseInt(split[i]);
                        } else if (i == 2) {
                            protocolSelectState = Integer.parseInt(split[i]);
                        }
                    }
                }
            }

            //客服显示状态
            String customer_service = (String) AppConfig2.getPreference("customer_service", "");
            if (!customer_service.equals("")) {
                CustomerServiceBean mcustomerServiceBean = new Gson().fromJson(customer_service, new TypeToken<CustomerServiceBean>() {
                }.getType());
                if (mcustomerServiceBean != null) {
                    List<CustomerServiceBean.Entry> entrys = mcustomerServiceBean.getEntry();
                    // Only entries at position 2 control the icon, and when several match the last
                    // one wins. Without a stored config, the icon keeps its layout visibility.
                    for (CustomerServiceBean.Entry item : entrys) {
                        if (item.getPosition() == 2) {
                            if (item.isIs_show()) {
                                iv_customerservice.setVisibility(View.VISIBLE);
                            } else {
                                iv_customerservice.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(getActivity(), "Zhtj_Mypage_Payvip_show");

        // The coupon list is created before any request so that later callbacks can use it.
        // Coupons are requested only for users who are neither VIP nor a special account.
        couponBeans = new ArrayList<>();
        if (!UserSession.isVip() && !UserSession.isSpecialAccount()) {
            presenter.couponList();
        }
        //支付方式开关
        Boolean[] mPayChannel = UserSession.getPayChannels();
        // Missing or short switch data falls back to app WeChat and app Alipay only. Otherwise the
        // six entries are read in the fixed order listed on the switch fields.
        if (mPayChannel == null || mPayChannel.length < 4) {
            wechatEnabled = true;
            wechatH5Enabled = false;
            wechatMiniEnabled = false;
            aliEnabled = true;
            aliH5Enabled = false;
            aliScanEnabled = false;
        } else {
            wechatEnabled = mPayChannel[0];
            wechatH5Enabled = mPayChannel[1];//微信h5
            aliEnabled = mPayChannel[2]; //支付宝
            aliH5Enabled = mPayChannel[3];//支付宝h5
            wechatMiniEnabled = mPayChannel[4];
            aliScanEnabled = mPayChannel[5];//支付宝当面付
        }


        try {
            String showPayChannel = (String) AppConfig2.getPreference("show_pay_channel", "1,2");

            // Only the first entry becomes the default channel, so the stored "1,2" gives "1"
            // and "2,1" gives "2". payChannel must be non-null before the goods list arrives,
            // because clickItem reaches updatePayChannelViews, which calls payChannel.equals.
            payChannel = defaultPayChannel = showPayChannel.split(",")[0];
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_container_ali.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ll_container_wechat.getLayoutParams();
            // The cases fall through in two groups: WeChat codes and "11" put the WeChat container
            // on top, and Alipay codes put Alipay on top. A code with no case leaves the layout as
            // inflated.
            switch (defaultPayChannel) {
                case "1":
                    //显示微信页面在上方
                case "6":
                    //显示微信h5页面在上方
                case "9":
                    //显示微信小程序页面在上方
                case "11":
                    layoutParams.addRule(RelativeLayout.BELOW, ll_container_wechat.getId());
                    ll_container_ali.setLayoutParams(layoutParams);
                    layoutParams2.removeRule(RelativeLayout.BELOW);
                    ll_container_wechat.setLayoutParams(layoutParams2);
                    break;

                case "2":
                    //显示支付宝页面在上方
                case "7":
                    //显示支付宝h5页面在上方
                case "10":
                    //显示支付宝当面付页面在上方
                    layoutParams2.addRule(RelativeLayout.BELOW, ll_container_ali.getId());
                    ll_container_wechat.setLayoutParams(layoutParams2);
                    layoutParams.removeRule(RelativeLayout.BELOW);
                    ll_container_ali.setLayoutParams(layoutParams);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The requests go out last, so payChannel, the switches and couponBeans are ready when the
        // goods callback calls clickItem.
        presenter.requestGoodList();
        presenter.requestPurchaseHistory();
    }

    /**
     * Colours only the first occurrence of "《付款授权服务协议》" in the view's current text.
     * LinkMovementMethod is set so spans in the text respond to touch.
     */
    public final void highlightAgreementLink(TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String tv_content = textView.getText().toString();
        spannableStringBuilder.append(tv_content);
        int start = tv_content.indexOf("《付款授权服务协议》");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2891FD")),
                start, start + "《付款授权服务协议》".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the Alipay signing screen triggers a result check whatever the resultCode
        // was, but only while payChannel is still "11".
        if (requestCode == 11 && payChannel.equals("11")) {
            presenter.checkPayResult();
        }
    }


    @OnClick({R.id.iv_customerservice, R.id.tv_vip_xy, R.id.tv_xy, R.id.tv_xy_zyb_all, R.id.tv_xy_user, R.id.iv_notice, R.id.ll_container_pay, R.id.ll_ali_scan, R.id.ll_wetchat, R.id.ll_wetchat_h5, R.id.ll_wetchat_mini, R.id.ll_ali, R.id.ll_ali_h5, R.id.ll_container_userinfo, 2131297033})
    public void onViewClicked(View view) {
        // Repeated taps within the BaseFragment fast-click window are dropped before any branch
        // runs.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_vip_xy:
                ToastUtils2.openVipAgreement(getActivity());
                break;
            //  自动续费协议
            case R.id.tv_xy:
            case R.id.tv_xy_zyb_all:
                ToastUtils2.openRenewalAgreement(getActivity());
                break;
            case R.id.tv_xy_user:
                ToastUtils2.openUserAgreement(getActivity());
                break;
            //显示公告
            case R.id.iv_notice:
                showNoticeDialog();
                break;
            case R.id.iv_customerservice:
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            //用户信息
            case R.id.ll_container_userinfo:
                if (!UserSession.isLogin()) {
                    startActivityOf(LoginActivity.class);
                }

                break;
            //支付
            case R.id.ll_container_pay:

                // The buy-button event records the source from the click_vip preference, or "其他"
                // when that preference is empty.
                if (!AppConfig2.getPreference("click_vip", "").equals("")) {
                    MobclickAgent.onEventObject(getActivity(), "Um_Event_ClickVipBtnOfBuyPage", toMap("Um_Key_SourceEnterBuyPage", (String) AppConfig2.getPreference("click_vip", "")));
                } else {
                    MobclickAgent.onEventObject(getActivity(), "Um_Event_ClickVipBtnOfBuyPage", toMap("Um_Key_SourceEnterBuyPage", "其他"));
                }
                // Guests are sent to login and no order is made.
                if (!UserSession.isLogin()) {
                    startActivityOf(LoginActivity.class);
                } else {
                    // An auto-renew plan always orders with "11", even if the user tapped another
                    // channel row.
                    if (((goodsPriceList != null) && (goodsPriceList.size() > 0)) && (goodsPriceList.get(selectedPosition).getGoods_type() == 5)) {
                        payChannel = "11";
                    }
                    // A true result means the user has not agreed yet and a dialog or hint is now
                    // showing, so ordering stops.
                    if (checkProtocolAgreed(check_box_all)) {
                        return;
                    }

                    if ((goodsPriceList != null) && (goodsPriceList.size() > 0)) {
                        goodsName = goodsPriceList.get(selectedPosition).getGoods_name();
                    }
                    // The plan name is saved so it can be read after this screen is left.
                    AppConfig2.putPreference("vip_GoodsName", goodsName);
                    // couponId is rebuilt from the checked flags, so the last checked coupon is
                    // used and none checked sends an empty id.
                    couponId = "";
                    if ((couponBeans != null) && (couponBeans.size() > 0)) {
                        for (int i = 0; i < couponBeans.size(); i++) {
                            if (couponBeans.get(i).isIscheck()) {
                                couponId = couponBeans.get(i).getId() + "";
                            }
                        }
                    }
                    presenter.makeOrderOfVip(goodsId, payChannel, couponId);
                    MobclickAgent.onEvent(getActivity(), "combo_switch_submit");
                }

                break;
            //选择支付方式

            //支付宝
            case R.id.ll_ali:
                // Each channel row passes its fixed position to selectPayChannel, which maps it to
                // the channel code.
                selectPayChannel(1);
                break;
            //支付宝H5
            case R.id.ll_ali_h5:
                selectPayChannel(2);
                break;
            // 支付宝当面付
            case R.id.ll_ali_scan:
                selectPayChannel(3);
                break;

            //微信支付
            case R.id.ll_wetchat:
                selectPayChannel(4);
                break;
            //微信H5
            case R.id.ll_wetchat_h5:
                selectPayChannel(5);
                break;
            //微信小程序
            case R.id.ll_wetchat_mini:
                selectPayChannel(6);
                break;
            default:
                break;
        }
    }

    /**
     * 检查协议是否同意，未同意时给出提示并返回 true
     */
    public final boolean checkProtocolAgreed(CheckBox mCheckBox) {

        //提示方式（1问题弹框提示，2底部提示）
        if (protocolHint == 1) {
            // A protocolHint of 1 asks through the agreement dialog and 2 shows and shakes the
            // bottom hint. Any other hint value never blocks, even with the box unchecked.
            if (!mCheckBox.isChecked()) {
                showProtocolDialog(mCheckBox);
                return true;
            }
        } else if (protocolHint == 2) {
            if (!mCheckBox.isChecked()) {
                ll_hit_agree_protocol.setVisibility(View.VISIBLE);
                ViewShakeHelper.shake(ll_hit_agree_protocol);
                return true;
            }
        }

        return false;
    }


    @Override
    public void onError() {
        // On a failed request the header is redrawn from the cached UserSession data.
        refreshUserHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showPayPending() {
    }

    @Override
    public void showPageState(int state) {
        // State 0 after a WeChat pay request triggers one result check; the flag is cleared
        // whatever the state.
        if (wxPayStarted && state == 0) {
            presenter.checkPayResult();
        }
        wxPayStarted = false;
    }

    @Override
    public void showPayStatus(int oder_status) {
        // The status value is reused as the coupon type to auto-select after the coupon list
        // reloads. This happens only for users who are neither VIP nor a special account.
        if (!UserSession.isVip() && !UserSession.isSpecialAccount()) {
            pendingCouponSelect = true;
            pendingCouponType_ = oder_status;
            presenter.couponList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending Alipay SDK subscription so its callbacks do not reach the destroyed
        // fragment's views.
        disposeSubscription();
    }

    public final void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
