/*
 * Connects the two clickable views of UnsubscribeUserActivity to its onViewClicked handler,
 * searching the window's decor view or a supplied root. Each view gets a DebouncingOnClickListener
 * that forwards the clicked view, so the activity's id switch decides the action. unbind removes
 * both listeners and drops every reference; a second unbind throws IllegalStateException.
 */
package com.cytatec.videototext.record.asr.ui.my.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.cytatec.videototext.record.asr.R;

public class UnsubscribeUserActivity_ViewBinding implements Unbinder {
    public UnsubscribeUserActivity target;

    public View viewNavigationBarLeft;
    public View viewSubmit;

    @UiThread
    public UnsubscribeUserActivity_ViewBinding(UnsubscribeUserActivity target) {
        // Uses the decor view as the search root, so the activity's layout must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnsubscribeUserActivity_ViewBinding(final UnsubscribeUserActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the root; the string names the bound
        // method in that failure message.
        view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
        viewNavigationBarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UnsubscribeUserActivity target = this.target;
        // The first unbind nulls target, so a null here means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Removing listeners before dropping the views stops later clicks from reaching an unbound
        // activity.
        viewNavigationBarLeft.setOnClickListener(null);
        viewNavigationBarLeft = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
