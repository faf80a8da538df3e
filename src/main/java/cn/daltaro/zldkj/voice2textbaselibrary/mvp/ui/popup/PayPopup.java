/*
 * Payment channel chooser shown as a bottom sheet. The constructor passes the channel flags to
 * showChannels, which reads contentView and so relies on the content view already existing at that
 * point. onChannel binds each row to one PayPopupListener method. setDiscount adds an optional
 * note beside one channel; the six note views are found in onCreateContentView, so setDiscount
 * works only after that has run.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.animation.Animator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import anim.PopupAnimations;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet to choose how to pay. Only the channels switched on are listed; the flags come in
 * the session's order: WeChat, WeChat H5, Alipay, Alipay H5, WeChat mini program, Alipay
 * face-to-face (missing flags are off; fewer than four means WeChat and Alipay only). One channel
 * may carry a discount note. Choosing a channel closes the sheet and tells the listener.
 */
public class PayPopup extends BasePopupWindow {

    public View contentView;
    public PayPopupListener listener;
    public TextView tjWechat;
    public TextView tjWechatH5;
    public TextView tjWechatMini;
    public TextView tjAlipay;
    public TextView tjAlipayH5;
    public TextView tjAlipayScan;

    public PayPopup(Activity activity, Boolean[] payChannels) {
        super(activity);
        setOutSideDismiss(true);
        showChannels(payChannels);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_pay);
        tjWechat = contentView.findViewById(R.id.tv_tj_wetchat);
        tjWechatH5 = contentView.findViewById(R.id.tv_tj_wetchat_h5);
        tjWechatMini = contentView.findViewById(R.id.tv_tj_wetchat_mini);
        tjAlipay = contentView.findViewById(R.id.tv_tj_alipay);
        tjAlipayH5 = contentView.findViewById(R.id.tv_tj_alipay_h5);
        tjAlipayScan = contentView.findViewById(R.id.tv_tj_alipay_scan);
        contentView.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        // Each lambda reads listener only when it runs, and onChannel runs it only after a null
        // check, so with no listener a tap just closes the sheet.
        onChannel(R.id.ll_wetchat, () -> listener.onWechatClick());
        onChannel(R.id.ll_wetchat_h5, () -> listener.onWechatH5Click());
        onChannel(R.id.ll_wetchat_mini, () -> listener.onWechatMiniClick());
        onChannel(R.id.ll_ali, () -> listener.onAlipayClick());
        onChannel(R.id.ll_ali_h5, () -> listener.onAlipayH5Click());
        onChannel(R.id.ll_ali_scan, () -> listener.onAlipayScanClick());
        return contentView;
    }

    /**
     * Wires one channel row; dismiss comes before the callback, so the sheet is already closing
     * whatever the listener then does.
     */
    private void onChannel(int rowId, Runnable call) {
        contentView.findViewById(rowId).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    call.run();
                }
            }
        });
    }

    public final void showChannels(Boolean[] channels) {
        // Short-circuiting means flag is never called on a null array. Example:
        // {true,false,true,false} gives few == false, so WeChat and Alipay show, both H5 rows
        // hide, and the mini program and face-to-face rows hide because indexes 4 and 5 lie past
        // the end.
        boolean few = channels == null || channels.length < 4;
        show(R.id.ll_wetchat, few || flag(channels, 0));
        show(R.id.ll_wetchat_h5, !few && flag(channels, 1));
        show(R.id.ll_ali, few || flag(channels, 2));
        show(R.id.ll_ali_h5, !few && flag(channels, 3));
        show(R.id.ll_wetchat_mini, !few && flag(channels, 4));
        show(R.id.ll_ali_scan, !few && flag(channels, 5));
    }

    private static boolean flag(Boolean[] channels, int index) {
        // Out-of-range indexes and null entries both count as off.
        return index < channels.length && Boolean.TRUE.equals(channels[index]);
    }

    private void show(int rowId, boolean visible) {
        contentView.findViewById(rowId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the discount note beside the channel with that pay code (1 WeChat, 6 WeChat H5,
     * 9 mini program, 2 Alipay, 7 Alipay H5, 10 face-to-face); every other note is hidden.
     */
    public void setDiscount(int payChannel, String explanation) {
        // notes and codes are parallel arrays. For example, setDiscount(7, note) shows the note
        // beside Alipay H5 and hides the other five, while an empty note hides all six.
        TextView[] notes = {tjWechat, tjWechatH5, tjWechatMini, tjAlipay, tjAlipayH5, tjAlipayScan};
        int[] codes = {1, 6, 9, 2, 7, 10};
        for (int i = 0; i < notes.length; i++) {
            boolean match = codes[i] == payChannel && !TextUtils.isEmpty(explanation);
            notes[i].setVisibility(match ? View.VISIBLE : View.GONE);
            if (match) {
                notes[i].setText(explanation);
            }
        }
    }

    public void setOnPayClickListener(PayPopupListener listener) {
        this.listener = listener;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return PopupAnimations.showAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.dismissAnimator(contentView);
    }

    public interface PayPopupListener {
        void onWechatClick();

        void onWechatH5Click();

        void onWechatMiniClick();

        void onAlipayClick();

        void onAlipayH5Click();

        void onAlipayScanClick();
    }
}
