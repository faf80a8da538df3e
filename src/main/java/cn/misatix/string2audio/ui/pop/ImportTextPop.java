/*
 * Bottom sheet listing import sources, where each row forwards its tap to an ImportListener. The
 * sheet closes itself only through the close button. Four VIP icons are hidden for VIP users and
 * shown for others, and they are refreshed on the main thread when a PaySuccessEvent arrives. The
 * event subscription is made in the constructor, cleared on every dismiss, and made again, with an
 * icon refresh, the next time the popup is shown. The web-link and video-link rows can be hidden
 * by remote preferences or by the session's URL-import flag.
 */
package cn.misatix.string2audio.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import session.UserSession;

import cn.daltaro.zldkj.voice2textbaselibrary.core.event.order.PaySuccessEvent;

import app.config.AppConfig2;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import razerdp.basepopup.BasePopupWindow;

import com.cytatec.videototext.record.asr.R;

import bus.EventBus;

public class ImportTextPop extends BasePopupWindow implements View.OnClickListener {

    View contentView;
    private Context context;
    /**
     * This guide popup comes from another package, not from this package's GuidePopup. It is
     * created on the first wx tap and reused afterwards.
     */
    private com.misatix.importfile.common.popupwindows.GuidePopup guidePopup;

    private GuideTxtPopup guideTxtPopup;

    // 回调接口
    public interface ImportListener {
        /**
         * Each method receives the tapped row view. The popup does not dismiss itself after
         * calling any of them.
         */
        void onHttpUrl(View view);

        void onPic(View view);

        void onCamera(View view);

        void onWx(View view);

        void onVideoUrl(View view);

        void onVideo(View view);

        void onAudio(View view);

        void onRealtime(View view);

        void onSrt(View view);

        void onTxtWord(View view);


    }

    private ImportListener listener;

    public ImportTextPop(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        // setupViews relies on contentView having been set during the superclass constructor.
        // registerEvent subscribes once here, so the first showPopupWindow finds a non-empty
        // CompositeDisposable and neither subscribes again nor refreshes the icons.
        setupViews();
        registerEvent();
    }




    /**
     * 支付成功事件
     */
    private void onPaySuccess(PaySuccessEvent paySuccessEvent) throws Exception {
        // Runs on the main thread (see registerEvent) and only re-applies VIP icon visibility. The
        // event's contents are not read.
        showUpdataUserInfoEvent();
    }

    private void setupViews() {
        contentView.findViewById(R.id.tv_close).setOnClickListener(this);
        contentView.findViewById(R.id.ll_import_httpurl).setOnClickListener(this);
        contentView.findViewById(R.id.ll_import_wx).setOnClickListener(this);
        contentView.findViewById(R.id.ll_import_pic).setOnClickListener(this);
        contentView.findViewById(R.id.ll_import_camera).setOnClickListener(this);
        contentView.findViewById(R.id.ll_import_realtime).setOnClickListener(this);
        contentView.findViewById(R.id.ll_import_video).setOnClickListener(this);
        contentView.findViewById(R.id.ll_import_video_url).setOnClickListener(this);
        contentView.findViewById(R.id.ll_import_audio).setOnClickListener(this);
        contentView.findViewById(R.id.ll_srt).setOnClickListener(this);
        contentView.findViewById(R.id.ll_txt_word).setOnClickListener(this);
        // The four VIP icons start hidden for VIP users and visible for everyone else, the same
        // rule showUpdataUserInfoEvent applies later.
        vipIcon1 = contentView.findViewById(R.id.iv_vip1);
        vipIcon2 = contentView.findViewById(R.id.iv_vip2);
        vipIcon3 = contentView.findViewById(R.id.iv_vip3);
        vipIcon4 = contentView.findViewById(R.id.iv_vip4);
        vipIcon1.setVisibility(UserSession.isVip()?View.INVISIBLE:View.VISIBLE);
        vipIcon2.setVisibility(UserSession.isVip()?View.INVISIBLE:View.VISIBLE);
        vipIcon3.setVisibility(UserSession.isVip()?View.INVISIBLE:View.VISIBLE);
        vipIcon4.setVisibility(UserSession.isVip()?View.INVISIBLE:View.VISIBLE);
        // The web-link row shows only when url_import_text_fn_status is 1 (1 is also the default
        // when unset) and the session does not hide URL import. INVISIBLE keeps the row's space in
        // the layout, so the other rows do not shift.
        if ((int)AppConfig2.getPreference("url_import_text_fn_status", 1) == 1 && !UserSession.isUrlImportHidden()) {
            contentView.findViewById(R.id.ll_import_httpurl).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.ll_import_httpurl).setVisibility(View.INVISIBLE);
        }
        // The session's hide flag wins over the fn_json_video preference: when the flag is set the
        // video-link row is hidden whatever the preference says. Otherwise the preference,
        // defaulting to 1, decides.
        if (UserSession.isUrlImportHidden()) {
            contentView.findViewById(R.id.ll_import_video_url).setVisibility(View.INVISIBLE);
        } else if ((int)AppConfig2.getPreference("fn_json_video", 1) == 1) {
            contentView.findViewById(R.id.ll_import_video_url).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.ll_import_video_url).setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(ImportListener listener) {
        this.listener = listener;
    }

    // 显示引导弹窗
    private void showGuidePopup() {
        // Lazy creation means repeated wx taps reuse one instance.
        if (guidePopup == null) {
            guidePopup = new com.misatix.importfile.common.popupwindows.GuidePopup(context);
        }
        guidePopup.showPopupWindow();
    }

    // 显示引导弹窗
    private void showGuideTxtPopup() {
        if (guideTxtPopup == null) {
            guideTxtPopup = new GuideTxtPopup(context);
        }
        guideTxtPopup.showPopupWindow();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_close) {
            dismiss();
        } else if (id == R.id.ll_import_wx) {
            // 调用对应的回调方法
            if (listener != null) {
                listener.onWx(v);
            }
            // The guide is shown after the listener call, and it is shown even when no listener is
            // set.
            showGuidePopup();
        } else if (id == R.id.ll_import_httpurl) {
            if (listener != null) {
                listener.onHttpUrl(v);
            }
        } else if (id == R.id.ll_import_pic) {
            if (listener != null) {
                listener.onPic(v);
            }
        } else if (id == R.id.ll_import_camera) {
            if (listener != null) {
                listener.onCamera(v);
            }
        } else if (id == R.id.ll_import_realtime) {
            // 调用对应的回调方法
            if (listener != null) {
                listener.onRealtime(v);
            }
        } else if (id == R.id.ll_import_video) {
            if (listener != null) {
                listener.onVideo(v);
            }
        } else if (id == R.id.ll_import_video_url) {
            if (listener != null) {
                listener.onVideoUrl(v);
            }
        } else if (id == R.id.ll_import_audio) {
            if (listener != null) {
                listener.onAudio(v);
            }
        } else if (id == R.id.ll_srt) {
            if (listener != null) {
                listener.onSrt(v);
            }
        } else if (id == R.id.ll_txt_word) {
            // tts 文稿
            if (listener != null) {
                listener.onTxtWord(v);
            }
        }
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_import_txt);
        return contentView;
    }

    /**
     * Pay success events are delivered through AndroidSchedulers.mainThread() because the handler
     * changes view visibility.
     */
    private void registerEvent() {
        // 订阅支付成功事件
        disposables.add(
                EventBus.getInstance().toObservable(PaySuccessEvent.class)
                        .observeOn(AndroidSchedulers
                                .mainThread())
                        .subscribe(event -> onPaySuccess(event))
        );
    }

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // A size of 0 means an earlier dismiss cleared the subscription. In that case this
        // re-subscribes and refreshes the icons, in case VIP state changed while the popup was
        // hidden. On the first show the constructor's subscription is still held, so this block is
        // skipped.
        if (disposables.size() == 0) {
            registerEvent();
            showUpdataUserInfoEvent();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // clear disposes the subscription but leaves the CompositeDisposable usable, which
        // showPopupWindow depends on when it subscribes again.
        disposables.clear();
    }


    private ImageView vipIcon1, vipIcon2, vipIcon3, vipIcon4;

    /**
     * Reads UserSession.isVip on every call, so the icons follow the session state at the moment
     * of the call.
     */
    public void showUpdataUserInfoEvent() {
        vipIcon1.setVisibility(UserSession.isVip()?View.INVISIBLE:View.VISIBLE);
        vipIcon2.setVisibility(UserSession.isVip()?View.INVISIBLE:View.VISIBLE);
        vipIcon3.setVisibility(UserSession.isVip()?View.INVISIBLE:View.VISIBLE);
        vipIcon4.setVisibility(UserSession.isVip()?View.INVISIBLE:View.VISIBLE);
    }
}
