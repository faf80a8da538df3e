/*
 * Full-screen popup showing a list of privilege entries, a detail area (subtitle, description,
 * image) for the selected entry, and a pulsing submit button. onCreateContentView looks up every
 * view, starts the pulse and sets the list's layout manager. updateDescList then refills the
 * shared descList, marks one entry as checked and fills the detail area, and each item tap moves
 * the check and refreshes the details. Because updateDescList writes to views found in
 * onCreateContentView, it must be called after the content view is built. The submit button only
 * forwards to the SubmitListener and does not dismiss.
 */
package com.cytatec.videototext.record.asr.ui.common.pop;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.my.adapter.VipDetailsDesPopAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

import gif.GifLoader;

public class VipDetailsMsgPopup extends BasePopupWindow {

    View contentView;

    ImageView closeButton, imageView;
    RecyclerView recyclerView;

    TextView submitButton, titleView, messageView;

    Context context;


    VipDetailsDesPopAdapter adapter;

    private VipDetailsMsgPopup.SubmitListener submitListener;

    /**
     * Backing list shared with the adapter; it is refilled in place rather than replaced, so an
     * existing adapter keeps seeing the current data.
     */
    private List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> descList = new ArrayList<>();

    public interface SubmitListener {
        void submit();
    }

    /**
     * Covers the whole window and is positioned relative to an anchor view, aligned to its bottom.
     */
    public VipDetailsMsgPopup(Context context) {
        super(context);
        this.context = context;
        setPopupWindowFullScreen(true);
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }


    // Endless pulse on the submit button
    public final void startScaleAnimation() {
        // Scale goes from 1 to 0.7 and back to 1 over 3000 ms, so the button is at 70% size around
        // 1.5 s and back to full size at 3 s, then repeats.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.7f, 1f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // X and Y share one value, so the button keeps its proportions.
                submitButton.setScaleX(value);
                submitButton.setScaleY(value);
            }
        });
        // The pulse runs only while the button is attached to a window.
        submitButton.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The isStarted check avoids restarting an animator that is already running, as on
                // the first attach right after the start call below.
                if (!animator.isStarted()) {
                    animator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
            }
        });
        // Started at once as well, before the button is attached; the attach listener handles
        // later re-attachments after a detach has cancelled it.
        animator.start();
    }


    /**
     * Copies list into descList. addAll copies references, so clearing the check flags here also
     * changes the caller's beans. index must be non-negative; a value at or past the size selects
     * nothing and leaves the detail views as they were, for example index 3 on a 3-item list.
     */
    public void updateDescList(List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> list, int index) {
        descList.clear();
        descList.addAll(list);
        if (descList.size() > 0) {
            for (int i = 0; i < descList.size(); i++) {
                descList.get(i).setIs_check(false);
            }
        }
        Gson gson = new Gson();
        String s = gson.toJson(list);

        if (index < descList.size()) {
            descList.get(index).setIs_check(true);
            titleView.setText(descList.get(index).getPrivilege_text().getTitle_sub());
            messageView.setText(descList.get(index).getPrivilege_text().getDesc());
            // GIFs go through the GIF loader, other images through Glide
            if (descList.get(index).getPrivilege_text().getImg_url().endsWith(".gif")) {
                GifLoader.loadGif(context, descList.get(index).getPrivilege_text().getImg_url(), imageView, 100, new GifLoader.Listener() {
                    @Override
                    public void onFinish() {

                    }
                });
            } else {
                Glide.with(context).load(descList.get(index).getPrivilege_text().getImg_url()).into(imageView);
            }
        }

        // The adapter is created once and bound to descList; later calls reuse it with the
        // refilled list.
        if (adapter == null) {
            adapter = new VipDetailsDesPopAdapter(R.layout.item_vip_privilege_vip_pop, descList);
        }
        recyclerView.setAdapter(adapter);

        // Replaced on every call. The handler reads descList at tap time, so it sees the latest
        // contents.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

                // Clearing every flag before setting one keeps exactly one entry checked.
                for (int j = 0; j < descList.size(); j++) {
                    descList.get(j).setIs_check(false);
                }
                descList.get(i).setIs_check(true);
                // A full refresh redraws both the previously checked row and the newly checked
                // one.
                baseQuickAdapter.notifyDataSetChanged();

                titleView.setText(descList.get(i).getPrivilege_text().getTitle_sub());
                messageView.setText(descList.get(i).getPrivilege_text().getDesc());

                if (descList.get(i).getPrivilege_text().getImg_url().endsWith(".gif")) {
                    GifLoader.loadGif(context, descList.get(i).getPrivilege_text().getImg_url(), imageView, 100, new GifLoader.Listener() {
                        @Override
                        public void onFinish() {

                        }
                    });
                } else {
                    Glide.with(context).load(descList.get(i).getPrivilege_text().getImg_url()).into(imageView);
                }
            }
        });


    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.popup_vipdetailsmsg);
        closeButton = contentView.findViewById(R.id.iv_close);


        recyclerView = contentView.findViewById(R.id.rv_list);
        titleView = contentView.findViewById(R.id.tv_title);
        messageView = contentView.findViewById(R.id.tv_msg);
        imageView = contentView.findViewById(R.id.iv_image);
        submitButton = contentView.findViewById(R.id.tv_submit);



        // Must follow the submitButton lookup, because startScaleAnimation reads that field.
        startScaleAnimation();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Submit leaves the popup open; closing it is up to the listener.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    submitListener.submit();
                }
            }
        });
        // The layout manager is set here, while the adapter is attached later by updateDescList.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return contentView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return PopupAnimations.createShowAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.createDismissAnimator(contentView);
    }

    /**
     * Replaces any earlier listener; null makes submit do nothing.
     */
    public void setListener(VipDetailsMsgPopup.SubmitListener listener) {
        submitListener = listener;
    }

}
