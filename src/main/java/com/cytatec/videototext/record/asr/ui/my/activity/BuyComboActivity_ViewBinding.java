/*
 * Binds BuyComboActivity's page indicator and view pager by id, and sends debounced clicks on the
 * left navigation bar view to the activity's no-argument onViewClicked. unbind may run only once;
 * it nulls those fields and detaches that listener.
 */
package com.cytatec.videototext.record.asr.ui.my.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytatec.videototext.record.asr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BuyComboActivity_ViewBinding implements Unbinder {
  public BuyComboActivity target;

  public View leftNavView;

  @UiThread
  public BuyComboActivity_ViewBinding(BuyComboActivity target) {
    // Searches the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyComboActivity_ViewBinding(final BuyComboActivity target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
    leftNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyComboActivity target = this.target;
    // Checked first so that a second call fails with IllegalStateException rather than a
    // NullPointerException on leftNavView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;

    // The listener keeps a reference to the activity, so it is removed before the view field is
    // dropped.
    leftNavView.setOnClickListener(null);
    leftNavView = null;
  }
}
