/*
 * Presents a bottom sheet of export and share targets and forwards the chosen one to a
 * ShareListener. onCreateContentView inflates the layout, remembers the share-file row and hands
 * the wiring to initView. initView gives each of the thirteen target rows a handler that first
 * dismisses the popup and then, if a listener is set, calls the matching callback. showPopupWindow
 * refreshes the VIP badge from UserSession on every show before delegating to the base class.
 */
package cn.misatix.string2audio.ui.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import session.UserSession;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

import com.cytatec.videototext.record.asr.R;

public class PyAudioShareExportPop extends BasePopupWindow {

    public Context context;
    public PyAudioShareExportPop.ShareListener listener;
    public View contentView;
    public LinearLayout shareFileLayout;


    public PyAudioShareExportPop(Context context) {
        super(context);
        this.context = context;
        // Touching outside the sheet closes it, and Gravity.BOTTOM places it at the bottom edge.
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.layout_share_export_pop_audio_p);
        // Kept in a field so setShareFileGone can hide this row later without another lookup.
        shareFileLayout = contentView.findViewById(R.id.ll_share_file);
        // The dismiss row closes the popup without touching the listener.
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initView();
        return contentView;
    }

    /**
     * Called from onCreateContentView after contentView is assigned; every lookup below depends on
     * that field being set. Each handler calls dismiss() before the callback, so the sheet is
     * already closing when the listener runs, and with a null listener a tap is just a close.
     */
    public final void initView() {
        // The file, PDF and zm handlers pass the tapped row view on to the listener; the other ten
        // callbacks take no arguments.
        contentView.findViewById(R.id.ll_share_file).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShareFile(v);
                }
            }
        });
        contentView.findViewById(R.id.ll_share_txt).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShareTxt();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_word).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShareWord();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_pdf).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSharePdf(v);
                }
            }
        });
        contentView.findViewById(R.id.ll_share_zm).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShareZm(v);
                }
            }
        });
        contentView.findViewById(R.id.ll_share_wx).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShareWx();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_qq).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShareQQ();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_qrcode).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShareQrCode();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_url).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShareUrl();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_more).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShareMore();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_save).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShareSave();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_pc).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSharePC();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_video).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShareVideo();
                }
            }
        });

    }

    @Override
    public Animator onCreateShowAnimator() {
        // Both animators are built on contentView, the view returned by onCreateContentView.
        return PopupAnimations.showAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.dismissAnimator(contentView);
    }

    @Override
    public void showPopupWindow() {
        // the VIP badge is shown only to users without VIP
        if (!UserSession.isVip()){
            contentView.findViewById(R.id.im_vip).setVisibility(View.VISIBLE);
        }else {
            contentView.findViewById(R.id.im_vip).setVisibility(View.GONE);
        }
        // Badge visibility is set before the base show call so the sheet opens in the right state;
        // a change in VIP status while it is open is only picked up on the next show.
        super.showPopupWindow();
    }

    public void setOnItemClickListener(PyAudioShareExportPop.ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Thirteen callbacks, one per share row wired in initView; an implementation must provide all
     * of them.
     */
    public interface ShareListener {
        void onShareFile(View view);

        void onShareTxt();

        void onShareWord();

        void onSharePdf(View view);

        void onShareZm(View view);

        void onShareWx();

        void onShareQQ();

        void onShareQrCode();

        void onShareUrl();

        void onShareMore();

        void onShareSave();

        void onSharePC();

        void onShareVideo();
    }

    /**
     * Relies on shareFileLayout having been assigned in onCreateContentView. The row is hidden,
     * not removed, and it stays hidden on later shows because nothing here makes it visible again.
     */
    public void setShareFileGone() {
        shareFileLayout.setVisibility(View.GONE);
    }
}
