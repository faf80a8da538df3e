/*
 * Runs a chain of dialogs around a VIP prompt. A ConfirmDialog shows the given content, or a
 * string resource when the content is empty. Its go button opens the VIP screen. Its decline
 * button, for a user who passes every UserSession check, opens either a praise dialog or an
 * experience dialog, depending on the channel name. On the praise path, a random comment is
 * fetched from the server, copied to the clipboard, and ToastUtils2.launch is then called. On the
 * experience path, a click flag and a timestamp are recorded on the activity. On both paths, a
 * logged-out user is sent to login first.
 */
package app.dialog2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import app.util.ActivityFinishHelper;
import app.util.ChannelNameHelper;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

import session.UserSession;

import core.AppContext;
import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetCommentRandomBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.HttpHelperImpl;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.HttpManager;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

public class ExperienceVipController {
    public Context context;
    public ConfirmDialog hintDialog;
    public String content;
    public HuaweiPraiseDialog huaweiDialog;
    public ExperienceDialog experienceDialog;
    public BaseActivity activity;
    public Disposable disposable;

    public ExperienceVipController(Context context, String content) {
        this.context = context;
        // The context must be a BaseActivity, because this cast throws ClassCastException for any
        // other Context.
        this.activity = (BaseActivity) context;
        this.content = content;
        if (TextUtils.isEmpty(content)) {
            this.content = context.getResources().getString(R.string.dialog_content_vip_hit1);
        }
        initHintDialog();
    }

    /**
     * The follow-up offer appears only for a user who is not VIP and not in audit mode, has not
     * received the experience yet, and has neither the VIP switch nor the experience switch
     * disabled. Otherwise declining just closes the prompt.
     */
    public void onCancelClick() {
        hintDialog.dismiss();
        if (!UserSession.isVip() && !UserSession.isAuditMode() && !UserSession.hasReceivedExperience()
                && !UserSession.isVipDisabled() && !UserSession.isExperienceDisabled()) {
            // This is an exact, case-sensitive match. Every other channel gets the experience
            // dialog.
            if (ChannelNameHelper.getChannel(AppContext.getContext()).equals("huawei")) {
                showHuaweiDialog();
            } else {
                showExperienceDialog();
            }
        }
    }

    /**
     * The subscription is kept in disposable so that disposeRequest can cancel it. A second call
     * overwrites the reference to the first.
     */
    public final void requestComment() {
        disposable = HttpManager.getInstance().provideApi()
                .getCommentRandomBean(HttpHelperImpl.getEncryptAESStr(HttpHelperImpl.getCommonParams()))
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<GetCommentRandomBean>(null) {
                    @Override
                    public void onNext(GetCommentRandomBean data) {
                        // The success toast is shown before the content is checked, so it appears
                        // even when nothing gets copied.
                        activity.showToast(AppContext.getContext().getString(R.string.toast_copy_comment_suc));
                        // When the content is empty, nothing is copied, but ToastUtils2.launch
                        // still runs.
                        if (!TextUtils.isEmpty(data.getContent())) {
                            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            // 创建普通字符型ClipData
                            ClipData mClipData = ClipData.newPlainText("", data.getContent());
                            clipboardManager.setPrimaryClip(mClipData);
                            ToastUtils2.launch(activity);

                        } else {
                            ToastUtils2.launch(activity);
                        }
                    }
                });
    }

    public final void initHintDialog() {
        // The null guard means repeated calls keep the existing dialog and its listener.
        if (hintDialog == null) {
            hintDialog = new ConfirmDialog(context, content, "没兴趣", "去了解");
            // The prompt is not cancelable, so the user must close it with one of its two buttons.
            hintDialog.setCancelable(false);
            hintDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void leftBtn() {
                    onCancelClick();
                    MobclickAgent.onEvent(context, "num_period_cansel");
                }

                @Override
                public void rightBtn() {
                    hintDialog.dismiss();
                    ActivityFinishHelper.startVip(activity);
                    MobclickAgent.onEvent(context, "num_period_go_vip");
                }
            });
        }
    }

    public void setContent(String content) {
        this.content = content;
        // This falls back to the same string resource as the constructor, so the prompt never
        // shows empty content.
        if (TextUtils.isEmpty(content)) {
            this.content = context.getResources().getString(R.string.dialog_content_vip_hit1);
        }
        hintDialog.setContent(this.content);
    }

    public void disposeRequest() {
        // Safe to call repeatedly: a request that was never started or is already disposed is
        // skipped.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void release() {
        hintDialog.release();
    }

    /** Shows the VIP prompt; declining it leads to the trial offers. */
    public void show() {
        hintDialog.show();
    }

    public final void showExperienceDialog() {
        // The dialog instance is reused, but a fresh listener is attached on every call before
        // showing.
        if (experienceDialog == null) {
            experienceDialog = new ExperienceDialog(context);
        }
        experienceDialog.setOnDialogClickListener(new ExperienceDialog.ExperienceDialogListener() {
            @Override
            public void onConfirm() {
                experienceDialog.dismiss();
                if (!UserSession.isLoggedIn()) {
                    activity.showToast(context.getString(R.string.toast_login_send_vip));
                    ActivityFinishHelper.startLogin(context);
                    return;
                }
                // The click flag and the time in milliseconds are stored on the activity.
                activity.setClickExperienceVip(true);
                activity.setClickExperienceVipTime(System.currentTimeMillis());
                ToastUtils2.launch(context);
            }

            @Override
            public void onCancel() {
                experienceDialog.dismiss();
            }
        });
        experienceDialog.show();
    }

    public final void showHuaweiDialog() {
        // Created lazily and reused, like the experience dialog; its listener is also reattached
        // on each call.
        if (huaweiDialog == null) {
            huaweiDialog = new HuaweiPraiseDialog(context);
        }
        huaweiDialog.setOnDialogClickListener(new HuaweiPraiseDialog.PraiseDialogListener() {
            @Override
            public void onGoHuawei() {
                huaweiDialog.dismiss();
                if (!UserSession.isLoggedIn()) {
                    activity.showToast(context.getString(R.string.toast_login_send_vip));
                    ActivityFinishHelper.startLogin(context);
                    return;
                }
                // Only logged-in users reach this point, because the branch above returns first
                // for everyone else.
                requestComment();
            }

            @Override
            public void onCancel() {
                huaweiDialog.dismiss();
            }
        });
        huaweiDialog.show();
    }
}
