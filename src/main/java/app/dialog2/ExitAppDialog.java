/*
 * Shows an exit confirmation as a DialogFragment, optionally with an ad view placed in a container
 * below the buttons. The cancel button only reports through the ExitCallback, while confirm
 * dismisses first and then reports. The ad view can be supplied before the fragment's view exists,
 * through setCallbackAndContent, or afterwards, through setContent. Either way it is attached only
 * when a container exists and the user session allows ads. When it is attached from initView, a
 * one-time pre-draw pass limits its size to 310 dp wide and at most 420 dp high.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import app.base.BaseDialogFragment;

import session.UserSession;

import com.cytatec.videototext.record.asr.R;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExitAppDialog extends BaseDialogFragment {

    public ExitCallback callback;
    public LinearLayout container;
    public View contentView;

    public interface ButtonClickListener {
        void leftBtn();

        void rightBtn();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit_app;
    }

    @Override
    public void initView(View view) {
        container = view.findViewById(R.id.ll_channel_ad);
        // The container stays hidden unless an ad view is actually attached below.
        container.setVisibility(View.GONE);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not dismiss the fragment itself; closing it is left to the
                // callback's owner.
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        // 添加广告
        if (null != contentView && container != null && !UserSession.isAdFreeUser() && !UserSession.isAdSwitchOff() && !UserSession.isAdHiddenByChannel()) {
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Removes itself at once so the size adjustment runs only on the first draw.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int contentViewHeight = contentView.getHeight();
                    if (contentViewHeight > 0 && getContext() != null) {
                        // 重新设置LinearLayout的LayoutParams
                        LinearLayout.LayoutParams layoutParams;
                        // Example: at density 3, a 1500 px tall view is 500 dp, which exceeds 420,
                        // so its height is fixed at 1260 px. A 900 px view is 300 dp and keeps
                        // WRAP_CONTENT.
                        int heightDp = pxToDp(getContext(), contentView.getHeight());
                        if (heightDp > 420) {
                            layoutParams = new LinearLayout.LayoutParams(dpToPx(getContext(), 310), dpToPx(getContext(), 420));
                        } else {
                            layoutParams = new LinearLayout.LayoutParams(dpToPx(getContext(), 310), ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        layoutParams.topMargin = dpToPx(getContext(), 10);
                        contentView.setLayoutParams(layoutParams); // 设置新的LayoutParams
                    }
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            // A View can have only one parent, so it is detached from any previous parent before
            // addView; otherwise addView throws IllegalStateException.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            container.addView(contentView);
        }
    }

    // dp与px换算
    public int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel; for example 310 dp at density 2.75 is 852.5, plus 0.5,
        // truncated to 853.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public final int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);   // 0.5f是为了四舍五入
    }

    /**
     * 是否没有广告内容
     */
    public boolean hasNoContentView() {
        return contentView == null;
    }

    /**
     * Does nothing before the fragment's view exists, since container is then null, and in that
     * case the stored ad view is kept.
     */
    public void clearContent() {
        if (null != container) {
            container.setVisibility(View.GONE);
            container.removeAllViews();
            contentView = null;
        }
    }

    /**
     * 设置广告内容
     */
    public void setContent(View adView) {
        // The view is stored even when it cannot be shown yet, so a later initView can attach it.
        // Unlike initView, this path applies no size limit.
        contentView = adView;
        // 添加广告
        if (null != contentView && container != null && !UserSession.isAdFreeUser() && !UserSession.isAdSwitchOff() && !UserSession.isAdHiddenByChannel()) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            container.addView(contentView);
        }
    }

    public void setCallback(ExitCallback callback) {
        this.callback = callback;
    }

    /**
     * Intended for use before the fragment is shown: it only stores both values, and initView
     * attaches the content later.
     */
    public void setCallbackAndContent(ExitCallback callback, View content) {
        this.contentView = content;
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface ExitCallback {
        void onConfirm();

        void cancel();
    }

    @Override
    public void show(@NonNull @NotNull FragmentManager fragmentManager, @androidx.annotation.Nullable @Nullable String tag) {
        super.show(fragmentManager, tag);
    }
}
