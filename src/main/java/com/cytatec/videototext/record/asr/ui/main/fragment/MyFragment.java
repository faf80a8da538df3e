/*
 * Builds the user-center page: login and logged-out containers, membership status, a four-column
 * grid of member privileges, and a menu leading to settings, login, purchase, web pages, feedback,
 * rating and sharing. loadData picks the visible containers from session state, wires
 * pull-to-refresh and asks the presenter to refresh and load more. The contract callbacks
 * showGoods, showNoMore, finishLoadMore and finishRefresh then fill in privilege descriptions and
 * user details from stored config values, or fall back to the logged-out look. goodsList is shared
 * by the grid adapter and the details popup and is replaced as a whole when new goods arrive.
 */
package com.cytatec.videototext.record.asr.ui.main.fragment;

import app.util.TimeFormatUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.ToastUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import session.UserSession;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.InvoiceFnBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my.FeedBackActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.UserCenterSharePopup;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.common.pop.VipDetailsMsgPopup;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.AppSetActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.BuyComboActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.CustomerServiceActivity;
import com.cytatec.videototext.record.asr.ui.my.adapter.ComboDesAdapter;
import com.umeng.analytics.MobclickAgent;

import analytics.MapUtils;

import app.config.AppConfig2;

import app.base.BaseFragment;

import app.contract2.GoodsListContract;

import app.presenter2.UserPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment<UserPresenter> implements View.OnClickListener, GoodsListContract.View2 {

    public ImageView iv_nav_set;
    public QMUIRadiusImageView iv_header;
    public ImageView iv_vip_mark_diamond;
    public TextView tv_nilkname;
    public TextView tv_user_id;
    public TextView tv_diamond_vip_date;
    public TextView tv_identity;
    public TextView tv_go_vip;

    public LinearLayout ll_container_unlogin;//未登录容器
    public LinearLayout ll_container_login;//已登录容器
    public LinearLayout ll_container_switch;//点击充值vip

    //会员特权列表
    public RecyclerView rec_vip_privilege;
    public ComboDesAdapter comboAdapter;
    /**
     * Starts empty and is swapped for a new list in showGoods, so the details popup always reads
     * whichever list was loaded last.
     */
    public List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> goodsList = new ArrayList<>();
    //会员介绍
    public VipDetailsMsgPopup pop;
    //发票
    public InvoiceFnBean invoiceFnBean;
    //刷新组件
    public SmartRefreshLayout mRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData() {
        presenter = new UserPresenter();
    }
    /**
     * Created on the first share tap and then reused, so its title and description stay as they
     * were at creation.
     */
    public UserCenterSharePopup uMengPopup;
    @Override
    public void loadData() {
        tv_appeal.setText(UserSession.getAppealTitle());
        tv_item_refound.setText(UserSession.getRefundTitle());

        //控制是否登录
        if (UserSession.isLogin()){
            ll_container_unlogin.setVisibility(View.GONE);
            ll_container_login.setVisibility(View.VISIBLE);

            if(UserSession.isVip()){
                rec_vip_privilege.setVisibility(View.GONE);
                tv_diamond_vip_date.setVisibility(View.VISIBLE);
            }else{
                rec_vip_privilege.setVisibility(View.VISIBLE);
                tv_diamond_vip_date.setVisibility(View.GONE);
            }
            presenter.onRefresh();
        }else {
            ll_container_unlogin.setVisibility(View.VISIBLE);
            ll_container_login.setVisibility(View.GONE);
            tv_diamond_vip_date.setVisibility(View.GONE);
            rec_vip_privilege.setVisibility(View.VISIBLE);
        }
        setupRefresh();

        // The rating row is shown only when the refund row is hidden, so those two rows never
        // appear together.
        ll_item_appeal.setVisibility(UserSession.isShowAppeal() ? View.VISIBLE : View.GONE);
        ll_item_refound.setVisibility(UserSession.isShowRefund() ? View.VISIBLE : View.GONE);
        ll_my_menu_zan.setVisibility(!UserSession.isShowRefund() ? View.VISIBLE : View.GONE);

        tv_appeal.setText(UserSession.getAppealTitle());
        tv_item_refound.setText(UserSession.getRefundTitle());
        // A new adapter and layout manager are built on every loadData call, bound to the current
        // goodsList.
        setupPrivilegeList();
        // Requested whatever the login state, unlike the onRefresh call above, which only runs
        // when logged in.
        presenter.onLoadMore();
    }


    @Override
    public void initViews(View mRootView) {
        // The status bar is set up before the base views, and again each time this fragment is
        // shown.
        StatusBarUtils.initStatusBar(getActivity());
        super.initViews(mRootView);

        //刷新控件
        mRefreshLayout = mRootView.findViewById(R.id.smart_refresh_layout);
        //nav
        iv_nav_set = mRootView.findViewById(R.id.iv_nav_set);
        iv_nav_set.setOnClickListener(this);
        //登录后的头像
        iv_header = mRootView.findViewById(R.id.iv_header);
        //登录未登录的容器
        ll_container_unlogin  = mRootView.findViewById(R.id.ll_container_unlogin);
        ll_container_unlogin.setOnClickListener(this);
        ll_container_login = mRootView.findViewById(R.id.ll_container_login);
        //登录后的一些容器相关信息
        tv_nilkname = mRootView.findViewById(R.id.tv_nilkname);
        iv_vip_mark_diamond = mRootView.findViewById(R.id.iv_vip_mark_diamond);
        tv_user_id = mRootView.findViewById(R.id.tv_user_id);

        ll_container_switch = mRootView.findViewById(R.id.ll_container_switch);
        ll_container_switch.setOnClickListener(this);

        tv_identity = mRootView.findViewById(R.id.tv_identity);
        tv_diamond_vip_date = mRootView.findViewById(R.id.tv_diamond_vip_date);
        tv_go_vip = mRootView.findViewById(R.id.tv_go_vip);

        li_container_privilege = mRootView.findViewById(R.id.ll_container_privilege);
        li_clouds = mRootView.findViewById(R.id.li_clouds);
        tv_clouds_size = mRootView.findViewById(R.id.tv_clouds_size);
        pb_clouds = mRootView.findViewById(R.id.pb_clouds);
        //vip会员特权列表
        rec_vip_privilege = mRootView.findViewById(R.id.rv_privilege);

        //底部菜单
        ll_my_menu_service = mRootView.findViewById(R.id.ll_my_menu_service);
        ll_my_menu_service.setOnClickListener(this);
        iv_notice = mRootView.findViewById(R.id.iv_notice);
        ll_my_menu_help = mRootView.findViewById(R.id.ll_my_menu_help);
        ll_my_menu_help.setOnClickListener(this);
        ll_my_menu_order = mRootView.findViewById(R.id.ll_my_menu_order);
        ll_my_menu_feedback = mRootView.findViewById(R.id.ll_my_menu_feedback);
        ll_my_menu_feedback.setOnClickListener(this);
        iv_feedback_newmsg = mRootView.findViewById(R.id.iv_feedback_newmsg);
        ll_my_menu_zan = mRootView.findViewById(R.id.ll_my_menu_zan);
        ll_my_menu_zan.setOnClickListener(this);
        ll_my_menu_share = mRootView.findViewById(R.id.ll_my_menu_share);
        ll_my_menu_share.setOnClickListener(this);
        //申述
        ll_item_appeal = mRootView.findViewById(R.id.ll_item_appeal);
        ll_item_appeal.setOnClickListener(this);
        tv_appeal = mRootView.findViewById(R.id.tv_item_appeal);

        //发票
        ll_item_invoice = mRootView.findViewById(R.id.ll_item_invoice);
        ll_item_invoice.setOnClickListener(this);
        tv_item_invoice = mRootView.findViewById(R.id.tv_item_invoice);

        //退款申请
        ll_item_refound = mRootView.findViewById(R.id.ll_item_refound);
        ll_item_refound.setOnClickListener(this);
        tv_item_refound = mRootView.findViewById(R.id.tv_item_refound);

    }

    //会员特权列表
    public void setupPrivilegeList() {
        comboAdapter = new ComboDesAdapter(R.layout.item_vip_privilege, goodsList);
        //创建一个表格布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        rec_vip_privilege.setLayoutManager(layoutManager);
        rec_vip_privilege.setAdapter(comboAdapter);

        comboAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The tapped position is passed as the index, so the popup opens on that privilege
                // within goodsList.
                showVipDetailsPopup(i);
            }
        });
    }

    //刷新数据
    private  void refreshData(RefreshLayout refreshLayout){
        // The indicator closes after 500 ms whether or not the presenter has finished, so it does
        // not reflect how long the request took.
        presenter.onRefresh();
        refreshLayout.finishRefresh(500);
    }
    public final void setupRefresh() {
        // Only pull-down refresh is enabled; more data is requested only through the onLoadMore
        // call in loadData.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData(refreshLayout));
    }
    @Override
    public void finishRefresh() {
        // Switches the page to the logged-out look: refresh is disabled, the login prompt and grid
        // show, and the default avatar returns; showNoMore is the callback that enables refresh
        // again.
        mRefreshLayout.setEnableRefresh(false);

        ll_container_unlogin.setVisibility(View.VISIBLE);
        rec_vip_privilege.setVisibility(View.VISIBLE);
        ll_container_login.setVisibility(View.GONE);
        ll_container_switch.setBackgroundResource(R.mipmap.ba_me_right_bot);

        iv_header.setImageResource(R.mipmap.def_header);
        tv_diamond_vip_date.setVisibility(View.GONE);

        tv_identity.setText("开通会员. 功能任意使用");
        if (goodsList!=null && goodsList.size() > 0){
            tv_go_vip.setText("开通会员");
        }else{
            tv_go_vip.setText("开通会员");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again: the status bar is re-initialised for this page; hidden: it is set to bg_ztl
        // for whatever page is now shown.
        if (!hidden) {
            StatusBarUtils.initStatusBar(getActivity());
        }else {
            StatusBarUtils.setStatusBarColor(getActivity(), getActivity().getWindow(), R.color.bg_ztl,R.color.bg_ztl);
        }
    }

    //native跳转web通用传参字段
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_LINK =  "key_link";
    private static final String KEY_TYPE  =  "key_type";

    @Override
    public void onClick(View v) {
        //放置多次点击
        if (isFastClick()) return;
        // isFastClick comes from the base class; a tap it rejects is dropped before any navigation
        // or event logging.
        switch (v.getId()){
            case R.id.iv_nav_set://主页面设置
                startActivityOf(AppSetActivity.class);
                break;
            case R.id.ll_container_unlogin://未登录页面登录
                startActivityOf(LoginActivity.class);
                break;
            case R.id.ll_container_switch://充值vip
                // The purchase screen receives type "2" under KEY_TYPE; the card popup below opens
                // it through another path with "4".
                Bundle switchBundle = new Bundle();
                switchBundle.putString(KEY_TYPE,"2");
                startActivityWithBundle(BuyComboActivity.class,switchBundle);
                break;
            case R.id.ll_item_appeal://申述
                // The appeal page uses a URL from the helper and a title from the session, with no
                // login check, unlike invoices.
                startActivityWithBundle(CommonWebviewActivity.class,CommonWebviewActivity.setParms(ToastUtils2.getAppealUrl(),UserSession.getAppealTitle()));
                break;
            case R.id.ll_item_invoice://发票
                // Logged out users go to login. Logged in users need invoice data with a non-empty
                // URL and a non-empty built URL to open the web page; otherwise a toast points
                // them to customer service.
                if (UserSession.isLogin()){
                    if (invoiceFnBean != null && !TextUtils.isEmpty( invoiceFnBean.getUrl())){
                        String invoiceUrl = ToastUtils2.getInvoiceUrl(invoiceFnBean);
                        if (!TextUtils.isEmpty(invoiceUrl)){
                            startActivityWithBundle(CommonWebviewActivity.class,CommonWebviewActivity.setParms(invoiceUrl,invoiceFnBean.getTitle()));
                        }else {
                            ToastUtils.show("联系客服获取发票");
                        }
                    }else{
                        ToastUtils.show("联系客服获取发票");
                    }
                }else {
                    startActivityOf(LoginActivity.class);
                }
                break;
            case R.id.ll_item_refound://申请退款
                startActivityWithBundle(CommonWebviewActivity.class,CommonWebviewActivity.setParms(ToastUtils2.getRefundUrl(),UserSession.getRefundTitle()));
                break;
            //------------------------------我的底部菜单栏
            case R.id.ll_my_menu_service://联系客服
                // Each bottom-menu tap logs one click event keyed by function name before acting;
                // help and rating also log a second named event.
                MobclickAgent.onEventObject(getActivity(),
                        "Um_Event_Click_MyPage",
                        MapUtils.singletonMap("Um_Key_Function", "联系客服"));
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            case R.id.ll_my_menu_help://帮助中心
                MobclickAgent.onEventObject(getActivity(),
                        "Um_Event_Click_MyPage",
                        MapUtils.singletonMap("Um_Key_Function", "帮助中心"));
                MobclickAgent.onEvent(getActivity(), "my_menu_help");
                Bundle bundle = new Bundle();
                bundle.putString(KEY_TITLE,"帮助中心");
                // The help link comes from the stored "help_url" preference and falls back to the
                // helper's default when none is stored.
                bundle.putString(KEY_LINK,(String) AppConfig2.getPreference("help_url", ToastUtils2.getHelpUrl()));
                startActivityWithBundle(CommonWebviewActivity.class,bundle);
                break;
            case R.id.ll_my_menu_feedback://意见反馈
                MobclickAgent.onEventObject(getActivity(),
                        "Um_Event_Click_MyPage",
                        MapUtils.singletonMap("Um_Key_Function", "意见反馈"));
                startActivityOf(FeedBackActivity.class);
                break;
            case R.id.ll_my_menu_zan://点赞我的
                MobclickAgent.onEventObject(getActivity(),
                        "Um_Event_Click_MyPage",
                        MapUtils.singletonMap("Um_Key_Function", "给我好评"));
                MobclickAgent.onEvent(getActivity(), "my_menu_zan");
                ToastUtils2.rateApp(getActivity());
                break;
            case R.id.ll_my_menu_share://分享好友
                MobclickAgent.onEventObject(getActivity(),
                        "Um_Event_Click_MyPage",
                        MapUtils.singletonMap("Um_Key_Function", "分享好友"));
                showSharePopup();
                break;
        }
    }
    public final void showSharePopup() {
        // Built on first use with the app icon and session share text, shown from the bottom of
        // the screen.
        if (uMengPopup == null) {
            uMengPopup = new UserCenterSharePopup(getActivity(), R.mipmap.icon,
                    UserSession.getShareTitle(getResources().getString(R.string.app_name)),
                    UserSession.getShareDesc(""));
            uMengPopup.setPopupGravity(Gravity.BOTTOM);
        }
        uMengPopup.showPopupWindow();
    }


    //会员详情弹框
    public void showVipDetailsPopup(int index) {
        // The popup is created once, but its list, index and submit listener are replaced on every
        // call, so it always reflects the current goodsList.
        if(pop == null) {
            pop = new VipDetailsMsgPopup(getActivity());
        }
        pop.updateDescList(goodsList,index);
        pop.setListener(new VipDetailsMsgPopup.SubmitListener() {
                @Override
                public void submit() {
                    // Opens the purchase screen with "4" and closes the popup; the cast requires
                    // the host activity to be a BaseActivity.
                    JumpActyUtil.startComboActivityFromCardDialog((BaseActivity) getActivity(),"4");
                    pop.dismiss();
                }
            });
        pop.showPopupWindow();
    }

    public TextView tv_appeal;
    public LinearLayout ll_item_appeal;
    //发票
    public LinearLayout ll_item_invoice;
    public TextView tv_item_invoice;
    //申请退款
    public LinearLayout ll_item_refound;
    public TextView tv_item_refound;

    //会员特权列表
    public LinearLayout li_container_privilege;
    public LinearLayout li_clouds;
    public TextView tv_clouds_size;
    public ProgressBar pb_clouds;

    //好友分享
    public LinearLayout ll_my_menu_share;
    //给我好评
    public LinearLayout ll_my_menu_zan;
    //意见反馈
    public LinearLayout ll_my_menu_feedback;
    public ImageView iv_feedback_newmsg;
    //帮助中心
    public LinearLayout ll_my_menu_help;
    public LinearLayout ll_my_menu_order;
    public ImageView iv_notice;
    //联系客服
    public LinearLayout ll_my_menu_service;


    @Override
    public void showGoods(GoodListBean goodListBean) {
        // A null bean is ignored and leaves the current list and labels unchanged.
        if (goodListBean==null)return;
        goodsList = goodListBean.getGoods_describe_array().getDescribe_array();
        // goodsList is reassigned as well as handed to the adapter, so later popups read the same
        // data the grid shows.
        comboAdapter.replaceData(goodsList);

        // Members always get the renew text; for non-members the label is set only when the list
        // has entries, and otherwise keeps its earlier text.
        if (UserSession.isVip()) {
            tv_go_vip.setText("立即续费");
        }else{
            if (goodsList!=null && goodsList.size() > 0){
                tv_go_vip.setText("开通会员");
            }
        }
    }

    @Override
    public void showNoMore() {
        // Re-enables pull-to-refresh that finishRefresh turned off, switches to the logged-in
        // container and fills in the user details.
        mRefreshLayout.setEnableRefresh(true);

        ll_container_unlogin.setVisibility(View.GONE);
        ll_container_login.setVisibility(View.VISIBLE);
        updateUserInfo();
    }

    @Override
    public void finishLoadMore() {
        updateUserInfo();
    }

    public final void updateUserInfo(){
        // The nickname is read from stored config, and "Unknown" is shown when it is missing or
        // empty.
        if (!TextUtils.isEmpty((String) AppConfig2.get("nickname", ""))) {
            tv_nilkname.setText((String) AppConfig2.get("nickname", ""));
        } else {
            tv_nilkname.setText("Unknown");
        }

        tv_user_id.setText("uid:"+UserSession.getUserId());

        // The avatar URL is read from config key "iocn_url" as named, with an empty string as the
        // fallback, and drawn with the helper's header options.
        Glide.with(getActivity()).load((String)AppConfig2.get("iocn_url","")).apply(ToastUtils2.getHeaderOptions()).into(iv_header);

        if (UserSession.isVip()){
            tv_identity.setText("尊贵的会员");
            ll_container_switch.setBackgroundResource(R.mipmap.ba_me_right_bot_t);
            tv_go_vip.setText("立即续费");
            rec_vip_privilege.setVisibility(View.GONE);
            tv_diamond_vip_date.setVisibility(View.VISIBLE);
            // The stored value must be an Integer, or the cast throws; 1 means a lifetime
            // membership, and any other value shows the end date.
            if ((int)AppConfig2.get("is_all_lift_bvip",0)==1){
                tv_diamond_vip_date.setText("到期时间：永久");
            }else{
                // bvip_end_time is stored in seconds and must be a Long; for example, 1700000000
                // becomes 1700000000000 ms before formatting.
                tv_diamond_vip_date.setText("到期时间："+ TimeFormatUtils.formatDate((long)AppConfig2.get("bvip_end_time",0L)*1000));
            }
        }else {
            // The non-member branch restores the same background, grid, hidden date and prompt
            // text that finishRefresh uses.
            ll_container_switch.setBackgroundResource(R.mipmap.ba_me_right_bot);
            rec_vip_privilege.setVisibility(View.VISIBLE);
            tv_diamond_vip_date.setVisibility(View.GONE);

            tv_identity.setText("开通会员. 功能任意使用");
            if (goodsList!=null && goodsList.size() > 0){
                tv_go_vip.setText("开通会员");
            }else{
                tv_go_vip.setText("开通会员");
            }
        }
    }
}
