// Stand-in for EasyFloat (com.lzf.easyfloat.EasyFloat), which is not served. Own code over
// WindowManager, written from the app's callers (the live-transcription floating window).
package com.lzf.easyfloat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Floating windows: {@code EasyFloat.with(activity).setLayout(..)...show()} inflates a layout into a
 * window of its own, over the Activity or (ShowPattern.ALL_TIME, needs the overlay permission)
 * over everything; it can be dragged. Floats are kept by tag (null: the default tag).
 */
public class EasyFloat {

    /**
     * Floats are kept in a static map by tag, but this Builder has no way to set a tag and show()
     * always files its float under the default tag. So only one float can be up at a time, and a
     * second show() fails with the tag message. EasyFloat lets each float be given its own tag.
     */
    private static final String DEFAULT_TAG = "default";
    private static final Map<String, FloatWindow> FLOATS = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Removes the default float. */
    public static void dismiss() {
        dismiss(null);
    }

    /** Removes the float of that tag (null or empty: the default one), after its exit animator. */
    public static void dismiss(String tag) {
        FloatWindow window = FLOATS.remove(key(tag));
        if (window != null) {
            window.dismiss();
        }
    }

    /** Moves the float of that tag to (x, y) in the screen; -1 keeps that coordinate. */
    public static void updateFloat(String tag, int x, int y) {
        FloatWindow window = FLOATS.get(key(tag));
        if (window != null) {
            window.moveTo(x, y);
        }
    }

    private static String key(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    /** Settings of one float, then {@link #show()}. */
    public static class Builder {
        private final Context context;
        private int layoutId;
        private OnInvokeView invokeView;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private boolean dragEnable = true;
        private OnFloatAnimator animator;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private OnFloatCallbacks callbacks;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        /**
         * The two-flag form the app calls; the first flag is the drag switch. This stand-in has no
         * second drag behaviour, so the second flag changes nothing here.
         */
        public Builder setDragEnable(boolean dragEnable, boolean second) {
            return setDragEnable(dragEnable);
        }

        public Builder setAnimator(OnFloatAnimator animator) {
            this.animator = animator;
            return this;
        }

        /** Place in the screen by gravity, then moved by the offsets (in pixels). */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /** Creates and shows the float; the callbacks' createdResult tells whether it could. */
        public void show() {
            String key = DEFAULT_TAG;
            if (FLOATS.containsKey(key)) {
                created(false, "Tag exception. You need to set different EasyFloat tag.", null);
                return;
            }
            if (layoutId == 0) {
                created(false, "No layout exception. You need to set up the layout file.", null);
                return;
            }
            // Without the overlay permission this stub only reports failure through createdResult.
            // EasyFloat instead asks the user for the permission and shows the float once it is
            // granted.
            if (showPattern == ShowPattern.ALL_TIME && !PermissionUtils.checkPermission(context)) {
                created(false, "No permission exception. You need to turn on overlay permissions.", null);
                return;
            }
            if (showPattern != ShowPattern.ALL_TIME && !(context instanceof Activity)) {
                created(false, "Context exception. Activity float need to pass in a activity context.", null);
                return;
            }
            FloatWindow window = new FloatWindow(this);
            try {
                window.create();
            } catch (RuntimeException e) {
                created(false, String.valueOf(e.getMessage()), null);
                return;
            }
            FLOATS.put(key, window);
            created(true, null, window.content);
            if (callbacks != null) {
                callbacks.show(window.content);
            }
        }

        private void created(boolean ok, String msg, View view) {
            if (callbacks != null) {
                callbacks.createdResult(ok, msg, view);
            }
        }
    }

    /** One shown float: its window, its position and its drag handling. */
    private static final class FloatWindow {
        private final Builder config;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private DragFrame root;
        private View content;

        FloatWindow(Builder config) {
            this.config = config;
            Context c = config.showPattern == ShowPattern.ALL_TIME
                    ? config.context.getApplicationContext() : config.context;
            this.windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        }

        void create() {
            Context c = config.context;
            root = new DragFrame(c);
            content = LayoutInflater.from(c).inflate(config.layoutId, root, false);
            root.addView(content);
            if (config.invokeView != null) {
                config.invokeView.invoke(content);
            }
            if (config.showPattern == ShowPattern.ALL_TIME) {
                params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                params.token = ((Activity) c).getWindow().getDecorView().getWindowToken();
            }
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP | Gravity.START;
            placeByGravity();
            windowManager.addView(root, params);
            if (config.animator != null) {
                Animator enter = config.animator.enterAnim(root, params, windowManager);
                if (enter != null) {
                    enter.start();
                }
            }
        }

        private void placeByGravity() {
            DisplayMetrics dm = config.context.getResources().getDisplayMetrics();
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            root.measure(spec, spec);
            int w = root.getMeasuredWidth();
            int h = root.getMeasuredHeight();
            int g = Gravity.getAbsoluteGravity(config.gravity, View.LAYOUT_DIRECTION_LTR);
            int hg = g & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vg = g & Gravity.VERTICAL_GRAVITY_MASK;
            int x = hg == Gravity.RIGHT ? dm.widthPixels - w
                    : hg == Gravity.CENTER_HORIZONTAL ? (dm.widthPixels - w) / 2 : 0;
            int y = vg == Gravity.BOTTOM ? dm.heightPixels - h
                    : vg == Gravity.CENTER_VERTICAL ? (dm.heightPixels - h) / 2 : 0;
            params.x = x + config.offsetX;
            params.y = y + config.offsetY;
        }

        void moveTo(int x, int y) {
            if (x != -1) {
                params.x = x;
            }
            if (y != -1) {
                params.y = y;
            }
            if (root.isAttachedToWindow()) {
                windowManager.updateViewLayout(root, params);
            }
        }

        void dismiss() {
            Animator exit = config.animator == null ? null
                    : config.animator.exitAnim(root, params, windowManager);
            if (exit == null) {
                remove();
                return;
            }
            exit.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    remove();
                }
            });
            exit.start();
        }

        private void remove() {
            if (root.isAttachedToWindow()) {
                windowManager.removeView(root);
            }
            if (config.callbacks != null) {
                config.callbacks.dismiss();
            }
        }

        /** The window's root: reports touches and moves the window when dragged. */
        private final class DragFrame extends FrameLayout {
            private final int touchSlop;
            private float downRawX;
            private float downRawY;
            private int downX;
            private int downY;
            private boolean dragging;

            DragFrame(Context context) {
                super(context);
                touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                if (config.callbacks != null) {
                    config.callbacks.touchEvent(content, event);
                }
                track(event);
                return dragging;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                track(event);
                return true;
            }

            private void track(MotionEvent event) {
                if (!config.dragEnable) {
                    return;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        downX = params.x;
                        downY = params.y;
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downRawX;
                        float dy = event.getRawY() - downRawY;
                        if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                            dragging = true;
                        }
                        if (dragging) {
                            moveTo(Math.max(0, downX + (int) dx), Math.max(0, downY + (int) dy));
                            if (config.callbacks != null) {
                                config.callbacks.drag(content, event);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging && config.callbacks != null) {
                            config.callbacks.dragEnd(content);
                        }
                        dragging = false;
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
