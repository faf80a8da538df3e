/*
 * Connects the views of the app settings screen to fields of AppSetActivity and routes their
 * clicks back to it, following the Butter Knife Unbinder contract. The two-argument constructor
 * looks up each view by id in a source view and stores it in the activity. For clickable views it
 * also installs a debounced listener that calls the activity's onViewClicked with the clicked
 * view. Those clickable views are kept in this object's own fields so that unbind can detach their
 * listeners later. unbind may be called only once, and it leaves the activity's view fields null
 * again.
 */
package com.cytatec.videototext.record.asr.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytatec.videototext.record.asr.R;

public class AppSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It also serves as the "still bound" flag: unbind sets it to null and
   * refuses to run again once it is null.
   */
  public AppSetActivity target;

  /**
   * Each View field here holds a clicked view only so that unbind can remove its listener. The
   * activity need not keep its own reference: the left navigation bar view and the permission row
   * get a listener but no activity field.
   */
  public View aboutmeView;

  public View switchView;

  public View logoutView;

  public View unsubscribeView;

  public View appealView;

  public View refoundView;

  public View personalView;

  public View crashLogView;

  public View invoiceView;

  public View agreementView;

  public View updateView;

  public View icpView;

  public View leftNavView;

  public View permissionSetView;

  @UiThread
  public AppSetActivity_ViewBinding(AppSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSetActivity_ViewBinding(final AppSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_my_menu_aboutme, "field 'llMyMenuAboutme' and method 'onViewClicked'");
    target.llMyMenuAboutme = Utils.castView(view, R.id.ll_my_menu_aboutme, "field 'llMyMenuAboutme'", LinearLayout.class);
    aboutmeView = view;
    // Every listener is a DebouncingOnClickListener, which drops repeated clicks fired in quick
    // succession. All of them forward to a single onViewClicked, so the activity tells the rows
    // apart by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that the activity only reads or updates, such as the title and version text, are bound
    // without a listener. They therefore need no entry in the fields above.
    target.tvNavigationBarCenter = Utils.findRequiredViewAsType(source, R.id.tv_navigation_bar_center, "field 'tvNavigationBarCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setcut_switch, "field 'ivSetcutSwitch' and method 'onViewClicked'");
    target.ivSetcutSwitch = Utils.castView(view, R.id.iv_setcut_switch, "field 'ivSetcutSwitch'", ImageView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_unsubscribe, "field 'llItemUnsubscribe' and method 'onViewClicked'");
    target.llItemUnsubscribe = Utils.castView(view, R.id.ll_item_unsubscribe, "field 'llItemUnsubscribe'", LinearLayout.class);
    unsubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_appeal, "field 'llItemAppeal' and method 'onViewClicked'");
    target.llItemAppeal = Utils.castView(view, R.id.ll_item_appeal, "field 'llItemAppeal'", LinearLayout.class);
    appealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_refound, "field 'llItemRefound' and method 'onViewClicked'");
    target.llItemRefound = Utils.castView(view, R.id.ll_item_refound, "field 'llItemRefound'", LinearLayout.class);
    refoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The line views are bound as plain View through findRequiredView, so no type check or cast is
    // made for them.
    target.lineRefound = Utils.findRequiredView(source, R.id.line_refound, "field 'lineRefound'");
    target.lineAppeal = Utils.findRequiredView(source, R.id.line_appeal, "field 'lineAppeal'");
    target.tvItemAppeal = Utils.findRequiredViewAsType(source, R.id.tv_item_appeal, "field 'tvItemAppeal'", TextView.class);
    target.tvItemRefound = Utils.findRequiredViewAsType(source, R.id.tv_item_refound, "field 'tvItemRefound'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_personal, "field 'llItemPersinal' and method 'onViewClicked'");
    target.llItemPersinal = Utils.castView(view, R.id.ll_item_personal, "field 'llItemPersinal'", LinearLayout.class);
    personalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_crach_log, "field 'llItemCrachLog' and method 'onViewClicked'");
    target.llItemCrachLog = Utils.castView(view, R.id.ll_item_crach_log, "field 'llItemCrachLog'", LinearLayout.class);
    crashLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linePersonal = Utils.findRequiredView(source, R.id.line_personal, "field 'linePersonal'");
    view = Utils.findRequiredView(source, R.id.ll_my_menu_invoice, "field 'llMyMenuInvoice' and method 'onViewClicked'");
    target.llMyMenuInvoice = Utils.castView(view, R.id.ll_my_menu_invoice, "field 'llMyMenuInvoice'", LinearLayout.class);
    invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_menu_agreement, "field 'llMyMenuAgreement' and method 'onViewClicked'");
    target.llMyMenuAgreement = Utils.castView(view, R.id.ll_my_menu_agreement, "field 'llMyMenuAgreement'", LinearLayout.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_menu_updata, "field 'llMyMenuUpdata' and method 'onViewClicked'");
    target.llMyMenuUpdata = Utils.castView(view, R.id.ll_my_menu_updata, "field 'llMyMenuUpdata'", LinearLayout.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_icp, "field 'tv_icp' and method 'onViewClicked'");
    target.tv_icp = Utils.castView(view, R.id.tv_icp, "field 'tv_icp'", TextView.class);
    icpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the permission row below get a listener but no activity field. Clearing them
    // later depends only on leftNavView and permissionSetView.
    view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
    leftNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_permission_set, "method 'onViewClicked'");
    permissionSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check comes before anything else. A second unbind then throws a clear
    // IllegalStateException instead of a NullPointerException on the already-cleared view fields
    // below.
    AppSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to every bound view.
    target.llMyMenuAboutme = null;
    target.tvNavigationBarCenter = null;
    target.ivSetcutSwitch = null;
    target.btnLogout = null;
    target.llItemUnsubscribe = null;
    target.llItemAppeal = null;
    target.llItemRefound = null;
    target.lineRefound = null;
    target.lineAppeal = null;
    target.tvItemAppeal = null;
    target.tvItemRefound = null;
    target.tvVersion = null;
    target.llItemPersinal = null;
    target.llItemCrachLog = null;
    target.linePersonal = null;
    target.llMyMenuInvoice = null;
    target.tvInvoiceTitle = null;
    target.llMyMenuAgreement = null;
    target.llMyMenuUpdata = null;
    target.tv_icp = null;

    // Listeners are removed before the fields are cleared because each anonymous listener holds
    // the activity. If left in place, a click on a view that outlives the binding would still call
    // onViewClicked.
    aboutmeView.setOnClickListener(null);
    aboutmeView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    unsubscribeView.setOnClickListener(null);
    unsubscribeView = null;
    appealView.setOnClickListener(null);
    appealView = null;
    refoundView.setOnClickListener(null);
    refoundView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    crashLogView.setOnClickListener(null);
    crashLogView = null;
    invoiceView.setOnClickListener(null);
    invoiceView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    icpView.setOnClickListener(null);
    icpView = null;
    leftNavView.setOnClickListener(null);
    leftNavView = null;
    permissionSetView.setOnClickListener(null);
    permissionSetView = null;
  }
}
