/*
 * Attaches a LoginFragment to the views of its inflated layout. The constructor looks up each view
 * by id in source, stores it in the matching target field, and gives each clickable view a
 * debouncing listener that forwards to target.onViewClicked(v). Ten views share that one handler,
 * so onViewClicked has to tell them apart by the clicked view. Clickable views are also kept in
 * this object's own fields so that unbind, which may run only once, can detach their listeners
 * after nulling the target's fields.
 */
package com.cytatec.videototext.record.asr.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import com.cytatec.videototext.record.asr.R;
import com.xw.repo.XEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  public LoginFragment target;

  /**
   * Each *View field keeps a clickable view apart from the target's field, because unbind nulls
   * the target fields before it removes listeners and still needs these references.
   */
  public View btnSubmitView;

  public View llContainerWechatView;

  public View llContainerQqView;

  public View llContainerPhoneView;

  public View tvPrivacyPolicyView;

  public View llLoinDialogView;

  public View tvSedCodeView;

  /**
   * This and the next two fields have no matching field on the target; they are held only so their
   * click listeners can be removed.
   */
  public View ivNavigationBarLeftView;

  public View tvAgreementView;

  public View btLoginView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // A view that is missing, or is not of the given class, makes this lookup throw, and the
    // quoted text names the field in that error; binding therefore fails on the first absent id
    // instead of leaving a null field.
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_userName, "field 'edUserName'", XEditText.class);
    target.edKey = Utils.findRequiredViewAsType(source, R.id.ed_key, "field 'edKey'", XEditText.class);
    // The description covers both the field and the handler, so an error for this id names both
    // uses of the view.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops clicks that arrive too soon after an earlier one, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHintWx = Utils.findRequiredViewAsType(source, R.id.iv_hint_wx, "field 'ivHintWx'", ImageView.class);
    target.ivHintQq = Utils.findRequiredViewAsType(source, R.id.iv_hint_qq, "field 'ivHintQq'", ImageView.class);
    target.ivHintPhone = Utils.findRequiredViewAsType(source, R.id.iv_hint_phone, "field 'ivHintPhone'", ImageView.class);
    target.llContainerCheckMode = Utils.findRequiredViewAsType(source, R.id.ll_container_check_mode, "field 'llContainerCheckMode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_container_wechat, "field 'llContainerWechat' and method 'onViewClicked'");
    target.llContainerWechat = Utils.castView(view, R.id.ll_container_wechat, "field 'llContainerWechat'", LinearLayout.class);
    llContainerWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_qq, "field 'llContainerQq' and method 'onViewClicked'");
    target.llContainerQq = Utils.castView(view, R.id.ll_container_qq, "field 'llContainerQq'", LinearLayout.class);
    llContainerQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_phone, "field 'llContainerPhone' and method 'onViewClicked'");
    target.llContainerPhone = Utils.castView(view, R.id.ll_container_phone, "field 'llContainerPhone'", LinearLayout.class);
    llContainerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_loin_dialog, "field 'llLoinDialog' and method 'onViewClicked'");
    target.llLoinDialog = Utils.castView(view, R.id.ll_loin_dialog, "field 'llLoinDialog'", LinearLayout.class);
    llLoinDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liPhone = Utils.findRequiredViewAsType(source, R.id.li_phone, "field 'liPhone'", LinearLayout.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sed_code, "field 'tvSedCode' and method 'onViewClicked'");
    target.tvSedCode = Utils.castView(view, R.id.tv_sed_code, "field 'tvSedCode'", TextView.class);
    tvSedCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a handler is bound here: the view is required to exist but is not stored on the target.
    view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
    ivNavigationBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once per binding, after the constructor has run.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call lands here, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the nulling below while the binding itself
    // lets go of it right away.
    this.target = null;

    target.edUserName = null;
    target.edKey = null;
    target.btnSubmit = null;
    target.ivHintWx = null;
    target.ivHintQq = null;
    target.ivHintPhone = null;
    target.llContainerCheckMode = null;
    target.llContainerWechat = null;
    target.llContainerQq = null;
    target.llContainerPhone = null;
    target.tvPrivacyPolicy = null;
    target.checkBox = null;
    target.llAgreement = null;
    target.llLoinDialog = null;
    target.liPhone = null;
    target.edPhone = null;
    target.edCode = null;
    target.tvSedCode = null;

    // Each anonymous listener captures the fragment, so clearing the listener stops these views
    // from keeping the fragment alive.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    llContainerWechatView.setOnClickListener(null);
    llContainerWechatView = null;
    llContainerQqView.setOnClickListener(null);
    llContainerQqView = null;
    llContainerPhoneView.setOnClickListener(null);
    llContainerPhoneView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    llLoinDialogView.setOnClickListener(null);
    llLoinDialogView = null;
    tvSedCodeView.setOnClickListener(null);
    tvSedCodeView = null;
    ivNavigationBarLeftView.setOnClickListener(null);
    ivNavigationBarLeftView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
  }
}
