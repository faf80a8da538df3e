/*
 * Binds the views of a DiamondVipComboFragment layout to the fragment's fields and routes clicks
 * on selected views to the fragment's onViewClicked(View). The constructor walks the inflated
 * source view once. For each id it looks up the view, casts it to the field's declared type and
 * assigns it on the target. Views that also take clicks are kept in this object's own fields and
 * given a debouncing listener. unbind() reverses that work: it nulls every fragment field it
 * assigned, detaches every listener it attached and drops its own view references, and it can
 * succeed only once per binding.
 */
package com.cytatec.videototext.record.asr.ui.my.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.Keep;
import androidx.annotation.UiThread;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.marqueeview.MarqueeView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.cytatec.videototext.record.asr.R;
import com.stx.xhb.androidx.XBanner;

/**
 * Implements Unbinder so the owner can hold one handle and release all bindings at teardown; each
 * instance is tied to the single source view passed to its constructor.
 */
public class DiamondVipComboFragment_ViewBinding implements Unbinder {
    /**
     * Fragment receiving the views; set by the constructor and cleared first in unbind(), which
     * treats a null here as a sign that the bindings were already released.
     */
    public DiamondVipComboFragment target;

    /**
     * Each view* field keeps one clickable view so unbind() can remove its listener later;
     * ll_container_userinfo has only such a field here and no matching field on the fragment.
     */
    public View viewContainerPay;

    public View viewNotice;

    public View viewXy;

    public View viewVipXy;

    public View viewAli;

    public View viewAliH5;

    public View viewAliScan;

    public View viewWetchat;

    public View viewWetchatH5;

    public View viewWetchatMini;

    public View viewPrivilegeDetails;

    public View viewCustomerservice;

    public View viewXyZybAll;

    public View viewXyUser;

    public View viewContainerUserinfo;

    @Keep
    public DiamondVipComboFragment_ViewBinding(DiamondVipComboFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType combines the lookup and the checked cast in one step; it is used
        // for views that only need a field and no listener.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", QMUIRadiusImageView.class);
        target.tvNilkname = Utils.findRequiredViewAsType(source, R.id.tv_nilkname, "field 'tvNilkname'", TextView.class);
        target.ivVipMarkDiamond = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark_diamond, "field 'ivVipMarkDiamond'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
        target.rvPrivilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rvPrivilege'", RecyclerView.class);
        target.rvHit = Utils.findRequiredViewAsType(source, R.id.rv_hit, "field 'rvHit'", RecyclerView.class);
        // Clickable views are looked up uncast first so the same View can be cast for the fragment
        // field, stored in viewContainerPay and given a listener. The description names both the
        // field and the method, so a failure reports both uses.
        View containerPayView;
        containerPayView = Utils.findRequiredView(source, R.id.ll_container_pay, "field 'llContainerPay' and method 'onViewClicked'");
        target.llContainerPay = Utils.castView(containerPayView, R.id.ll_container_pay, "field 'llContainerPay'", LinearLayout.class);
        viewContainerPay = containerPayView;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a fast
        // double tap on the pay container produces one doClick rather than two.
        containerPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Captures the constructor parameter target, not the field, so this listener keeps
                // a reference to the fragment even after unbind() nulls this.target; that is why
                // unbind() must also clear the listener itself.
                target.onViewClicked(v);
            }
        });
        target.tvBtnSubmit = Utils.findRequiredViewAsType(source, R.id.tv_btn_submit, "field 'tvBtnSubmit'", TextView.class);
        target.llContainerHit = Utils.findRequiredViewAsType(source, R.id.ll_container_hit, "field 'llContainerHit'", LinearLayout.class);
        target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
        target.tvPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.tv_privilege_title, "field 'tvPrivilegeTitle'", TextView.class);
        target.tvSubmitPrice = Utils.findRequiredViewAsType(source, R.id.tv_submit_price, "field 'tvSubmitPrice'", TextView.class);
        View noticeView;
        // Same lookup, cast, store and listen sequence as the pay container. Every clickable view
        // here shares the single onViewClicked(View) handler, which can tell them apart only
        // through the View it receives, for example by its id.
        noticeView = Utils.findRequiredView(source, R.id.iv_notice, "field 'ivNotice' and method 'onViewClicked'");
        target.ivNotice = Utils.castView(noticeView, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
        viewNotice = noticeView;
        noticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llMarqueeview = Utils.findRequiredViewAsType(source, R.id.ll_marqueeview, "field 'llMarqueeview'", LinearLayout.class);
        target.mqvPurchaseHistory = Utils.findRequiredViewAsType(source, R.id.mqv_purchaseHistory, "field 'mqvPurchaseHistory'", MarqueeView.class);
        target.tvVipEndtime = Utils.findRequiredViewAsType(source, R.id.tv_vip_endtime, "field 'tvVipEndtime'", TextView.class);
        target.tvAlpayTis = Utils.findRequiredViewAsType(source, R.id.tv_alpay_tis, "field 'tvAlpayTis'", TextView.class);
        View xyView;
        // The field name tv_xy is used verbatim in the description string; that string only
        // affects error messages, not which view is found.
        xyView = Utils.findRequiredView(source, R.id.tv_xy, "field 'tv_xy' and method 'onViewClicked'");
        target.tv_xy = Utils.castView(xyView, R.id.tv_xy, "field 'tv_xy'", TextView.class);
        viewXy = xyView;
        xyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View vipXyView;
        vipXyView = Utils.findRequiredView(source, R.id.tv_vip_xy, "field 'tv_vip_xy' and method 'onViewClicked'");
        target.tv_vip_xy = Utils.castView(vipXyView, R.id.tv_vip_xy, "field 'tv_vip_xy'", TextView.class);
        viewVipXy = vipXyView;
        vipXyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_qy_title = Utils.findRequiredViewAsType(source, R.id.tv_qy_title, "field 'tv_qy_title'", TextView.class);
        target.iv_qy = Utils.findRequiredViewAsType(source, R.id.iv_qy, "field 'iv_qy'", ImageView.class);
        View aliView;
        // The ll_ali* and ll_wetchat* rows are separate clickable views, each with its own stored
        // field. Each row is followed by a tv_tj_* text view and an iv_check_* image view that are
        // bound without listeners.
        aliView = Utils.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onViewClicked'");
        target.llAli = Utils.castView(aliView, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
        viewAli = aliView;
        aliView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_tj_alipay = Utils.findRequiredViewAsType(source, R.id.tv_tj_alipay, "field 'tv_tj_alipay'", TextView.class);
        target.iv_check_alipay = Utils.findRequiredViewAsType(source, R.id.iv_check_alipay, "field 'iv_check_alipay'", ImageView.class);
        View aliH5View;
        aliH5View = Utils.findRequiredView(source, R.id.ll_ali_h5, "field 'llAliH5' and method 'onViewClicked'");
        target.llAliH5 = Utils.castView(aliH5View, R.id.ll_ali_h5, "field 'llAliH5'", LinearLayout.class);
        viewAliH5 = aliH5View;
        aliH5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_tj_alipay_h5 = Utils.findRequiredViewAsType(source, R.id.tv_tj_alipay_h5, "field 'tv_tj_alipay_h5'", TextView.class);
        target.iv_check_alipay_h5 = Utils.findRequiredViewAsType(source, R.id.iv_check_alipay_h5, "field 'iv_check_alipay_h5'", ImageView.class);
        View aliScanView;
        aliScanView = Utils.findRequiredView(source, R.id.ll_ali_scan, "field 'llAliScan' and method 'onViewClicked'");
        target.llAliScan = Utils.castView(aliScanView, R.id.ll_ali_scan, "field 'llAliScan'", LinearLayout.class);
        viewAliScan = aliScanView;
        aliScanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_tj_alipay_scan = Utils.findRequiredViewAsType(source, R.id.tv_tj_alipay_scan, "field 'tv_tj_alipay_scan'", TextView.class);
        target.iv_check_alipay_scan = Utils.findRequiredViewAsType(source, R.id.iv_check_alipay_scan, "field 'iv_check_alipay_scan'", ImageView.class);
        View wetchatView;
        // The three ll_wetchat* rows repeat the ll_ali* pattern. Adding a row means adding a view
        // field, a listener block here, and the matching null assignment and listener removal in
        // unbind().
        wetchatView = Utils.findRequiredView(source, R.id.ll_wetchat, "field 'llWetchat' and method 'onViewClicked'");
        target.llWetchat = Utils.castView(wetchatView, R.id.ll_wetchat, "field 'llWetchat'", LinearLayout.class);
        viewWetchat = wetchatView;
        wetchatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_tj_wetchat = Utils.findRequiredViewAsType(source, R.id.tv_tj_wetchat, "field 'tv_tj_wetchat'", TextView.class);
        target.iv_check_wetchat = Utils.findRequiredViewAsType(source, R.id.iv_check_wetchat, "field 'iv_check_wetchat'", ImageView.class);
        View wetchatH5View;
        wetchatH5View = Utils.findRequiredView(source, R.id.ll_wetchat_h5, "field 'llWetchatH5' and method 'onViewClicked'");
        target.llWetchatH5 = Utils.castView(wetchatH5View, R.id.ll_wetchat_h5, "field 'llWetchatH5'", LinearLayout.class);
        viewWetchatH5 = wetchatH5View;
        wetchatH5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_tj_wetchat_h5 = Utils.findRequiredViewAsType(source, R.id.tv_tj_wetchat_h5, "field 'tv_tj_wetchat_h5'", TextView.class);
        target.iv_check_wetchat_h5 = Utils.findRequiredViewAsType(source, R.id.iv_check_wetchat_h5, "field 'iv_check_wetchat_h5'", ImageView.class);
        View wetchatMiniView;
        wetchatMiniView = Utils.findRequiredView(source, R.id.ll_wetchat_mini, "field 'llWetchatMini' and method 'onViewClicked'");
        target.llWetchatMini = Utils.castView(wetchatMiniView, R.id.ll_wetchat_mini, "field 'llWetchatMini'", LinearLayout.class);
        viewWetchatMini = wetchatMiniView;
        wetchatMiniView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_tj_wetchat_mini = Utils.findRequiredViewAsType(source, R.id.tv_tj_wetchat_mini, "field 'tv_tj_wetchat_mini'", TextView.class);
        target.iv_check_wetchat_mini = Utils.findRequiredViewAsType(source, R.id.iv_check_wetchat_mini, "field 'iv_check_wetchat_mini'", ImageView.class);
        // rv_coupon, ll_container_ali, ll_pj_content and ll_container_wechat are bound for the
        // fragment to read and change, but no click handling is registered for them here.
        target.rv_coupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rv_coupon'", RecyclerView.class);
        target.ll_container_ali = Utils.findRequiredViewAsType(source, R.id.ll_container_ali, "field 'll_container_ali'", LinearLayout.class);
        target.ll_pj_content = Utils.findRequiredViewAsType(source, R.id.ll_pj_content, "field 'll_pj_content'", LinearLayout.class);
        target.ll_container_wechat = Utils.findRequiredViewAsType(source, R.id.ll_container_wechat, "field 'll_container_wechat'", LinearLayout.class);
        View privilegeDetailsView;
        privilegeDetailsView = Utils.findRequiredView(source, R.id.ll_privilege_details, "field 'll_privilege_details' and method 'onViewClicked'");
        target.ll_privilege_details = Utils.castView(privilegeDetailsView, R.id.ll_privilege_details, "field 'll_privilege_details'", LinearLayout.class);
        viewPrivilegeDetails = privilegeDetailsView;
        privilegeDetailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View customerserviceView;
        customerserviceView = Utils.findRequiredView(source, R.id.iv_customerservice, "field 'iv_customerservice' and method 'onViewClicked'");
        target.iv_customerservice = Utils.castView(customerserviceView, R.id.iv_customerservice, "field 'iv_customerservice'", ImageView.class);
        viewCustomerservice = customerserviceView;
        customerserviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View xyZybAllView;
        xyZybAllView = Utils.findRequiredView(source, R.id.tv_xy_zyb_all, "field 'tv_xy_zyb_all' and method 'onViewClicked'");
        target.tv_xy_zyb_all = Utils.castView(xyZybAllView, R.id.tv_xy_zyb_all, "field 'tv_xy_zyb_all'", TextView.class);
        viewXyZybAll = xyZybAllView;
        xyZybAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_hit_agree_protocol = Utils.findRequiredViewAsType(source, R.id.ll_hit_agree_protocol, "field 'll_hit_agree_protocol'", LinearLayout.class);
        // check_box_all is bound only as a field; its checked state is not observed here, so any
        // reaction to it is left to the fragment.
        target.check_box_all = Utils.findRequiredViewAsType(source, R.id.check_box_all, "field 'check_box_all'", CheckBox.class);
        View xyUserView;
        xyUserView = Utils.findRequiredView(source, R.id.tv_xy_user, "field 'tv_xy_user' and method 'onViewClicked'");
        target.tv_xy_user = Utils.castView(xyUserView, R.id.tv_xy_user, "field 'tv_xy_user'", TextView.class);
        viewXyUser = xyUserView;
        xyUserView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
        // Only the click is wanted here: the result is not cast and no fragment field is set. The
        // view therefore only needs to exist, not be of any particular class, and unbind() has no
        // fragment field to clear for it.
        viewContainerUserinfo = Utils.findRequiredView(source, R.id.ll_container_userinfo, "method 'onViewClicked'");
        viewContainerUserinfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @UiThread
    public void unbind() {
        // Reads the field into a local so the checks and nulling below keep one reference while
        // the field itself is cleared.
        DiamondVipComboFragment target = this.target;
        // A second call finds target already null and throws IllegalStateException rather than
        // doing nothing, so each binding must be unbound exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Releases this object's hold on the fragment; the listeners still reach it until they are
        // removed further down.
        this.target = null;

        // Nulls each fragment field assigned in the constructor so the fragment no longer
        // references views of a discarded layout. Fragment code that reads these fields after
        // unbind() gets null.
        target.ivHeader = null;
        target.tvNilkname = null;
        target.ivVipMarkDiamond = null;
        target.tvDate = null;
        target.rvCombo = null;
        target.rvPrivilege = null;
        target.rvHit = null;
        target.llContainerPay = null;
        target.tvBtnSubmit = null;
        target.llContainerHit = null;
        target.tvTypeTitle = null;
        target.tvPrivilegeTitle = null;
        target.tvSubmitPrice = null;
        target.ivNotice = null;
        target.llMarqueeview = null;
        target.mqvPurchaseHistory = null;
        target.tvVipEndtime = null;
        target.tvAlpayTis = null;
        target.tv_xy = null;
        target.tv_vip_xy = null;
        target.tv_qy_title = null;
        target.iv_qy = null;
        target.llAli = null;
        target.tv_tj_alipay = null;
        target.iv_check_alipay = null;
        target.llAliH5 = null;
        target.tv_tj_alipay_h5 = null;
        target.iv_check_alipay_h5 = null;
        target.llAliScan = null;
        target.tv_tj_alipay_scan = null;
        target.iv_check_alipay_scan = null;
        target.llWetchat = null;
        target.tv_tj_wetchat = null;
        target.iv_check_wetchat = null;
        target.llWetchatH5 = null;
        target.tv_tj_wetchat_h5 = null;
        target.iv_check_wetchat_h5 = null;
        target.llWetchatMini = null;
        target.tv_tj_wetchat_mini = null;
        target.iv_check_wetchat_mini = null;
        target.rv_coupon = null;
        target.ll_container_ali = null;
        target.ll_pj_content = null;
        target.ll_container_wechat = null;
        target.ll_privilege_details = null;
        target.iv_customerservice = null;
        target.tv_xy_zyb_all = null;
        target.ll_hit_agree_protocol = null;
        target.check_box_all = null;
        target.tv_xy_user = null;
        target.xbanner = null;

        // Each stored clickable view has its listener removed before its reference is dropped.
        // Without this, the view would keep the listener, and through it the fragment, reachable.
        viewContainerPay.setOnClickListener(null);
        viewContainerPay = null;
        viewNotice.setOnClickListener(null);
        viewNotice = null;
        viewXy.setOnClickListener(null);
        viewXy = null;
        viewVipXy.setOnClickListener(null);
        viewVipXy = null;
        viewAli.setOnClickListener(null);
        viewAli = null;
        viewAliH5.setOnClickListener(null);
        viewAliH5 = null;
        viewAliScan.setOnClickListener(null);
        viewAliScan = null;
        viewWetchat.setOnClickListener(null);
        viewWetchat = null;
        viewWetchatH5.setOnClickListener(null);
        viewWetchatH5 = null;
        viewWetchatMini.setOnClickListener(null);
        viewWetchatMini = null;
        viewPrivilegeDetails.setOnClickListener(null);
        viewPrivilegeDetails = null;
        viewCustomerservice.setOnClickListener(null);
        viewCustomerservice = null;
        viewXyZybAll.setOnClickListener(null);
        viewXyZybAll = null;
        viewXyUser.setOnClickListener(null);
        viewXyUser = null;
        // ll_container_userinfo is handled last here, matching its place in the constructor; a
        // clickable view added to the constructor needs the same pair of lines here.
        viewContainerUserinfo.setOnClickListener(null);
        viewContainerUserinfo = null;
    }
}
