// Stand-in for razerdp BasePopup 2.x (razerdp.basepopup.BasePopupWindow): only the 3.x line is
// served, and the app's popups are written against the 2.x API. Own code over
// android.widget.PopupWindow, written from the app's subclasses and callers.
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup whose content view is made by {@link #onCreateContentView()} while the constructor runs.
 * It is shown over the whole window with a dimmed background; the content is placed by the popup
 * gravity, either in the window or relative to an anchor view. Touching the dimmed area dismisses
 * it (unless {@link #setOutSideDismiss(boolean)} turned that off), and the back key does too.
 * Dismissing runs the dismiss animator (or animation) first, then removes the window.
 */
public abstract class BasePopupWindow {

    /** How the popup gravity is read when the popup is shown at an anchor view. */
    public enum GravityMode {
        /** The gravity names the side of the anchor the popup goes to (BOTTOM: below it). */
        RELATIVE_TO_ANCHOR,
        /** The gravity names the anchor edge the popup is aligned with (BOTTOM: bottoms match). */
        ALIGN_TO_ANCHOR_SIDE
    }

    private static final int DEFAULT_MASK_COLOR = 0x80000000;

    private final Context context;
    private final InnerPopup popupWindow;
    private final PopupDecorView decorView;
    private View contentView;

    private GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int popupGravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean outSideTouchable = false;
    private boolean fullScreen = true;
    private Drawable background = new ColorDrawable(DEFAULT_MASK_COLOR);
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        this.decorView = new PopupDecorView(context);
        this.popupWindow = new InnerPopup(decorView);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(false);
        popupWindow.setOnDismissListener(() -> dismissing = false);
        // A touch outside a content-sized popup only closes it when outside dismiss is on.
        popupWindow.setTouchInterceptor((v, event) ->
                event.getAction() == MotionEvent.ACTION_OUTSIDE && !outSideDismiss);
        decorView.setBackground(background);
        View content = onCreateContentView();
        setContentView(content);
    }

    /** Builds the popup's content view; called once, from the constructor. */
    public abstract View onCreateContentView();

    /** Animator played on the content view when the popup is shown; null for none. */
    protected Animator onCreateShowAnimator() {
        return null;
    }

    /** Animator played on the content view before the popup is removed; null for none. */
    protected Animator onCreateDismissAnimator() {
        return null;
    }

    /** View animation played when shown, used when there is no show animator. */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** View animation played before removal, used when there is no dismiss animator. */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Inflates a layout for the content view, keeping the layout's own width and height. */
    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public Context getContext() {
        return context;
    }

    public <T extends View> T findViewById(int id) {
        if (contentView == null || id == 0) {
            return null;
        }
        return contentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.popupGravity = gravity;
        return this;
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        this.gravityMode = mode == null ? GravityMode.RELATIVE_TO_ANCHOR : mode;
        this.popupGravity = gravity;
        return this;
    }

    /** Whether the popup window also covers the status bar area (layout in screen, no clipping). */
    public BasePopupWindow setPopupWindowFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        popupWindow.setClippingEnabled(!fullScreen);
        return this;
    }

    /** Whether a touch outside the content dismisses the popup. */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    /**
     * Whether touches outside the content reach the window below. The popup then only takes the
     * content's own size, without the dimmed background.
     */
    public BasePopupWindow setOutSideTouchable(boolean outSideTouchable) {
        this.outSideTouchable = outSideTouchable;
        popupWindow.setOutsideTouchable(outSideTouchable);
        return this;
    }

    public BasePopupWindow setSoftInputMode(int mode) {
        popupWindow.setSoftInputMode(mode);
        return this;
    }

    /** Background drawn behind the content, over the whole popup (a drawable or color resource). */
    public BasePopupWindow setBackground(int drawableResId) {
        return setBackground(drawableResId == 0 ? null : context.getResources().getDrawable(drawableResId, context.getTheme()));
    }

    public BasePopupWindow setBackground(Drawable drawable) {
        this.background = drawable;
        decorView.setBackground(drawable);
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Shows the popup in the window, the content placed by the popup gravity. */
    public void showPopupWindow() {
        show(null);
    }

    /** Shows the popup at the anchor, the content placed around it by the gravity mode. */
    public void showPopupWindow(View anchorView) {
        show(anchorView);
    }

    private void show(View anchor) {
        decorView.setAnchor(anchor);
        if (contentView == null || popupWindow.isShowing()) {
            return;
        }
        View parent = anchor != null ? anchor.getRootView() : windowDecor();
        if (parent == null) {
            return;
        }
        dismissing = false;
        if (outSideTouchable) {
            // Not focusable: touches outside go on to the window below.
            popupWindow.setFocusable(false);
            decorView.setBackground(null);
            int[] pos = decorView.contentPositionFor(parent);
            popupWindow.setWidth(contentView.getMeasuredWidth());
            popupWindow.setHeight(contentView.getMeasuredHeight());
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, pos[0], pos[1]);
        } else {
            popupWindow.setFocusable(true);
            decorView.setBackground(background);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setLayoutInScreenEnabled(fullScreen);
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
        Animator animator = onCreateShowAnimator();
        if (animator != null) {
            animator.start();
        } else {
            Animation animation = onCreateShowAnimation();
            if (animation != null) {
                contentView.startAnimation(animation);
            }
        }
    }

    /** Plays the dismiss animator (if any) on the content, then removes the popup. */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        dismissing = true;
        Animator animator = onCreateDismissAnimator();
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    popupWindow.dismissNow();
                }
            });
            animator.start();
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    contentView.post(popupWindow::dismissNow);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            contentView.startAnimation(animation);
            return;
        }
        popupWindow.dismissNow();
    }

    private void setContentView(View content) {
        this.contentView = content;
        decorView.removeAllViews();
        if (content == null) {
            return;
        }
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        FrameLayout.LayoutParams flp = lp == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(lp);
        decorView.addView(content, flp);
    }

    private View windowDecor() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                Window window = ((Activity) c).getWindow();
                return window == null ? null : window.getDecorView();
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The PopupWindow itself; a dismiss from the framework (back key) goes through the owner. */
    private final class InnerPopup extends PopupWindow {
        InnerPopup(View root) {
            super(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public void dismiss() {
            BasePopupWindow.this.dismiss();
        }

        void dismissNow() {
            super.dismiss();
        }
    }

    /** Full-window root: lays the content out by gravity (and anchor) and takes outside touches. */
    private final class PopupDecorView extends FrameLayout {
        private View anchor;

        PopupDecorView(Context context) {
            super(context);
        }

        void setAnchor(View anchor) {
            this.anchor = anchor;
        }

        /**
         * Measures the content by its layout params inside the parent and gives its position in
         * the screen, for a popup that only takes the content's size.
         */
        int[] contentPositionFor(View parent) {
            int w = parent.getWidth();
            int h = parent.getHeight();
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            contentView.measure(
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY), 0, lp.height));
            int[] origin = new int[2];
            parent.getLocationOnScreen(origin);
            int[] pos = place(w, h, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), origin);
            return new int[]{pos[0] + origin[0], pos[1] + origin[1]};
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (contentView == null || contentView.getParent() != this || outSideTouchable) {
                return;
            }
            int[] origin = new int[2];
            getLocationOnScreen(origin);
            int cw = contentView.getMeasuredWidth();
            int ch = contentView.getMeasuredHeight();
            int[] pos = place(right - left, bottom - top, cw, ch, origin);
            contentView.layout(pos[0], pos[1], pos[0] + cw, pos[1] + ch);
        }

        /** Top left of a cw x ch content inside a w x h area whose screen origin is given. */
        private int[] place(int w, int h, int cw, int ch, int[] origin) {
            int g = popupGravity;
            int hg = Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vg = g & Gravity.VERTICAL_GRAVITY_MASK;
            if (anchor == null || !anchor.isAttachedToWindow()) {
                int x = hg == Gravity.LEFT ? 0 : hg == Gravity.RIGHT ? w - cw : (w - cw) / 2;
                int y = vg == Gravity.TOP ? 0 : vg == Gravity.BOTTOM ? h - ch : (h - ch) / 2;
                return new int[]{x, y};
            }
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            Rect a = new Rect(loc[0] - origin[0], loc[1] - origin[1],
                    loc[0] - origin[0] + anchor.getWidth(), loc[1] - origin[1] + anchor.getHeight());
            int x;
            int y;
            if (gravityMode == GravityMode.ALIGN_TO_ANCHOR_SIDE) {
                x = hg == Gravity.LEFT ? a.left : hg == Gravity.RIGHT ? a.right - cw : a.centerX() - cw / 2;
                y = vg == Gravity.TOP ? a.top : vg == Gravity.BOTTOM ? a.bottom - ch : a.centerY() - ch / 2;
            } else {
                x = hg == Gravity.LEFT ? a.left - cw : hg == Gravity.RIGHT ? a.right : a.centerX() - cw / 2;
                y = vg == Gravity.TOP ? a.top - ch : vg == Gravity.BOTTOM ? a.bottom : a.centerY() - ch / 2;
            }
            x = Math.max(0, Math.min(x, w - cw));
            y = Math.max(0, Math.min(y, h - ch));
            return new int[]{x, y};
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && contentView != null) {
                Rect r = new Rect();
                contentView.getHitRect(r);
                if (!r.contains((int) event.getX(), (int) event.getY()) && outSideDismiss) {
                    BasePopupWindow.this.dismiss();
                }
            }
            return true;
        }
    }
}
