/*
 * Binds the views of the combo-purchase fragment's layout to that fragment's fields and sends
 * their clicks to a single handler. The constructor looks up each required view in the source
 * view, casts it to the field's type and assigns it on the target. Ten clickable views also get a
 * debouncing listener that forwards to the fragment's onViewClicked, and the binding keeps those
 * ten in its own fields. unbind reverses all of this: it drops the target, nulls every bound
 * fragment field and detaches each listener. The constructor must run before the fragment reads
 * these fields, and unbind may run only once after it.
 */
package com.cytatec.videototext.record.asr.ui.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.marqueeview.MarqueeView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.cytatec.videototext.record.asr.R;

public class SwitchTextComboFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set in the constructor and set back to null by unbind,
   * which uses that null to reject a second call.
   */
  public SwitchTextComboFragment target;

  /**
   * Each view field here holds a view that got a click listener, kept so unbind can remove that
   * listener again; the first seven are also assigned to fragment fields, the last three are not.
   */
  public View payContainerView;

  public View aliContainerView;

  public View aliH5ContainerView;

  public View aliScanContainerView;

  public View wechatContainerView;

  public View wechatH5ContainerView;

  public View wechatMiniContainerView;

  public View userInfoContainerView;

  public View userAgreementView;

  public View vipAgreementView;

  /**
   * Must run on the UI thread. Each required lookup throws if the id is absent from source or the
   * view has the wrong class, so a layout missing any of these ids fails here instead of leaving a
   * null field; the quoted description names the field or method in that error.
   */
  @UiThread
  public SwitchTextComboFragment_ViewBinding(SwitchTextComboFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so it only holds the most
    // recent such lookup.
    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", QMUIRadiusImageView.class);
    target.tvNilkname = Utils.findRequiredViewAsType(source, R.id.tv_nilkname, "field 'tvNilkname'", TextView.class);
    target.ivVipMarkDiamond = Utils.findRequiredViewAsType(source, R.id.iv_vip_mark_diamond, "field 'ivVipMarkDiamond'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
    target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
    target.llContainerPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_container_privilege, "field 'llContainerPrivilege'", LinearLayout.class);
    target.llContainerHit = Utils.findRequiredViewAsType(source, R.id.ll_container_hit, "field 'llContainerHit'", LinearLayout.class);
    target.rvHit = Utils.findRequiredViewAsType(source, R.id.rv_hit, "field 'rvHit'", RecyclerView.class);
    target.tvBtnSubmit = Utils.findRequiredViewAsType(source, R.id.tv_btn_submit, "field 'tvBtnSubmit'", TextView.class);
    target.tvSubmitPrice = Utils.findRequiredViewAsType(source, R.id.tv_submit_price, "field 'tvSubmitPrice'", TextView.class);
    // Clickable views are looked up once untyped and then cast for the fragment field, so the
    // field and the listener sit on the same instance.
    view = Utils.findRequiredView(source, R.id.ll_container_pay, "field 'llContainerPay' and method 'onViewClicked'");
    target.llContainerPay = Utils.castView(view, R.id.ll_container_pay, "field 'llContainerPay'", LinearLayout.class);
    payContainerView = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs, so
    // a fast double tap gives one onViewClicked call; the handler receives the clicked view and
    // has to tell the ten views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSpecialHit1 = Utils.findRequiredViewAsType(source, R.id.tv_special_hit1, "field 'tvSpecialHit1'", TextView.class);
    target.llMarqueeview = Utils.findRequiredViewAsType(source, R.id.ll_marqueeview, "field 'llMarqueeview'", LinearLayout.class);
    target.mqvPurchaseHistory = Utils.findRequiredViewAsType(source, R.id.mqv_purchaseHistory, "field 'mqvPurchaseHistory'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onViewClicked'");
    target.llAli = Utils.castView(view, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
    aliContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The label and check image of each payment row are bound as plain fields without listeners;
    // only the enclosing row reacts to clicks.
    target.tv_tj_alipay = Utils.findRequiredViewAsType(source, R.id.tv_tj_alipay, "field 'tv_tj_alipay'", TextView.class);
    target.iv_check_alipay = Utils.findRequiredViewAsType(source, R.id.iv_check_alipay, "field 'iv_check_alipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_ali_h5, "field 'llAliH5' and method 'onViewClicked'");
    target.llAliH5 = Utils.castView(view, R.id.ll_ali_h5, "field 'llAliH5'", LinearLayout.class);
    aliH5ContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tj_alipay_h5 = Utils.findRequiredViewAsType(source, R.id.tv_tj_alipay_h5, "field 'tv_tj_alipay_h5'", TextView.class);
    target.iv_check_alipay_h5 = Utils.findRequiredViewAsType(source, R.id.iv_check_alipay_h5, "field 'iv_check_alipay_h5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_ali_scan, "field 'llAliScan' and method 'onViewClicked'");
    target.llAliScan = Utils.castView(view, R.id.ll_ali_scan, "field 'llAliScan'", LinearLayout.class);
    aliScanContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tj_alipay_scan = Utils.findRequiredViewAsType(source, R.id.tv_tj_alipay_scan, "field 'tv_tj_alipay_scan'", TextView.class);
    target.iv_check_alipay_scan = Utils.findRequiredViewAsType(source, R.id.iv_check_alipay_scan, "field 'iv_check_alipay_scan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wetchat, "field 'llWetchat' and method 'onViewClicked'");
    target.llWetchat = Utils.castView(view, R.id.ll_wetchat, "field 'llWetchat'", LinearLayout.class);
    wechatContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tj_wetchat = Utils.findRequiredViewAsType(source, R.id.tv_tj_wetchat, "field 'tv_tj_wetchat'", TextView.class);
    target.iv_check_wetchat = Utils.findRequiredViewAsType(source, R.id.iv_check_wetchat, "field 'iv_check_wetchat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wetchat_h5, "field 'llWetchatH5' and method 'onViewClicked'");
    target.llWetchatH5 = Utils.castView(view, R.id.ll_wetchat_h5, "field 'llWetchatH5'", LinearLayout.class);
    wechatH5ContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tj_wetchat_h5 = Utils.findRequiredViewAsType(source, R.id.tv_tj_wetchat_h5, "field 'tv_tj_wetchat_h5'", TextView.class);
    target.iv_check_wetchat_h5 = Utils.findRequiredViewAsType(source, R.id.iv_check_wetchat_h5, "field 'iv_check_wetchat_h5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wetchat_mini, "field 'llWetchatMini' and method 'onViewClicked'");
    target.llWetchatMini = Utils.castView(view, R.id.ll_wetchat_mini, "field 'llWetchatMini'", LinearLayout.class);
    wechatMiniContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tj_wetchat_mini = Utils.findRequiredViewAsType(source, R.id.tv_tj_wetchat_mini, "field 'tv_tj_wetchat_mini'", TextView.class);
    target.iv_check_wetchat_mini = Utils.findRequiredViewAsType(source, R.id.iv_check_wetchat_mini, "field 'iv_check_wetchat_mini'", ImageView.class);
    target.tvVipEndtime = Utils.findRequiredViewAsType(source, R.id.tv_vip_endtime, "field 'tvVipEndtime'", TextView.class);
    target.llVipService = Utils.findRequiredViewAsType(source, R.id.ll_vip_service, "field 'llVipService'", LinearLayout.class);
    // These three views have no fragment field, so the binding's own field is the only reference
    // kept for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.ll_container_userinfo, "method 'onViewClicked'");
    userInfoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xy, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_xy, "method 'onViewClicked'");
    vipAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call at most once. Overrides have to call super so the fields and listeners still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SwitchTextComboFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call is rejected by the check above.
    this.target = null;

    // Nulling every bound field lets the old view hierarchy be released while the fragment object
    // lives on; fragment code that reads these fields after unbind sees null.
    target.ivHeader = null;
    target.tvNilkname = null;
    target.ivVipMarkDiamond = null;
    target.tvDate = null;
    target.tvTypeTitle = null;
    target.rvCombo = null;
    target.llContainerPrivilege = null;
    target.llContainerHit = null;
    target.rvHit = null;
    target.tvBtnSubmit = null;
    target.tvSubmitPrice = null;
    target.llContainerPay = null;
    target.tvSpecialHit1 = null;
    target.llMarqueeview = null;
    target.mqvPurchaseHistory = null;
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
    target.tvVipEndtime = null;
    target.llVipService = null;

    // Removing each listener drops the anonymous class's reference to the old target before the
    // stored view is nulled. Every stored view is dereferenced without a null check, so this
    // relies on the constructor having completed.
    payContainerView.setOnClickListener(null);
    payContainerView = null;
    aliContainerView.setOnClickListener(null);
    aliContainerView = null;
    aliH5ContainerView.setOnClickListener(null);
    aliH5ContainerView = null;
    aliScanContainerView.setOnClickListener(null);
    aliScanContainerView = null;
    wechatContainerView.setOnClickListener(null);
    wechatContainerView = null;
    wechatH5ContainerView.setOnClickListener(null);
    wechatH5ContainerView = null;
    wechatMiniContainerView.setOnClickListener(null);
    wechatMiniContainerView = null;
    userInfoContainerView.setOnClickListener(null);
    userInfoContainerView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    vipAgreementView.setOnClickListener(null);
    vipAgreementView = null;
  }
}
