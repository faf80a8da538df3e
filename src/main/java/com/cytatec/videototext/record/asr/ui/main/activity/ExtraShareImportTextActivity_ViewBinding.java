/*
 * Connects ExtraShareImportTextActivity to its layout: the constructor looks up each required view
 * by id, stores it in the activity's fields and routes the back arrow and import button to
 * onViewClicked. unbind reverses this, nulling the fields and removing both click listeners. One
 * instance binds once and unbinds once.
 */
package com.cytatec.videototext.record.asr.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.cytatec.videototext.record.asr.R;

/**
 * Provides unbinding capabilities for <T>ExtraShareImportTextActivity</T>
 */
public class ExtraShareImportTextActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it, which is how a second unbind is detected.
   */
  public ExtraShareImportTextActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  public View leftView;

  public View importView;

  @UiThread
  public ExtraShareImportTextActivity_ViewBinding(ExtraShareImportTextActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraShareImportTextActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNavigationBarLeft = null;
    target.tvNavigationBarCenter = null;
    target.tvPath = null;
    target.tvName = null;
    target.tvFormat = null;
    target.tvSize = null;
    target.tvBtnImport = null;
    target.tvFrom = null;
    target.liFormat = null;

    this.leftView.setOnClickListener(null);
    this.leftView = null;
    this.importView.setOnClickListener(null);
    this.importView = null;
  }

  @UiThread
  public ExtraShareImportTextActivity_ViewBinding(final ExtraShareImportTextActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "field 'ivNavigationBarLeft' and method 'onViewClicked'");
    target.ivNavigationBarLeft = Utils.castView(view, R.id.iv_navigation_bar_left, "field 'ivNavigationBarLeft'", ImageView.class);
    leftView = view;
    // The debouncing listener filters rapid repeat clicks before onViewClicked, which applies its
    // own isFastRepeatClick check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNavigationBarCenter = Utils.findRequiredViewAsType(source, R.id.tv_navigation_bar_center, "field 'tvNavigationBarCenter'", TextView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_import, "field 'tvBtnImport' and method 'onViewClicked'");
    target.tvBtnImport = Utils.castView(view, R.id.tv_btn_import, "field 'tvBtnImport'", Button.class);
    importView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.liFormat = Utils.findRequiredViewAsType(source, R.id.li_format, "field 'liFormat'", LinearLayout.class);
  }
}
