/*
 * Shows toasts from any thread, running the work directly on the main thread or posting it to a
 * Handler on the main looper. All three show paths share one static Toast: each new message
 * cancels the one before it, so rapid calls replace each other rather than queue. The variants
 * without a context take theirs from AppContext.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import core.AppContext;

/**
 * Short messages at the bottom of the screen, from any thread.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside runnables passed to post, which all run on the main thread.
     */
    private static Toast sToast;

    private static void post(Runnable r) {
        // On the main thread the toast is built synchronously, in call order; from any other
        // thread it waits for a later turn of the main loop.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void show(String msg) {
        show(AppContext.getContext(), msg);
    }

    public static void show(Context context, String msg) {
        // Empty or null text and a null context are dropped without any message.
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        // The application context is used where there is one, so the toast does not hold on to the
        // caller's activity.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        post(() -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
            sToast.show();
        });
    }

    public static void show(Context context, int msgRes) {
        // getString runs before the null check in show(Context, String), so a null context throws
        // here.
        show(context, context.getString(msgRes));
    }

    /** Shown in the middle of the screen, moved by the given offsets (px). */
    public static void show(String msg, int xOffset, int yOffset) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        post(() -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT);
            sToast.setGravity(Gravity.CENTER, xOffset, yOffset);
            sToast.show();
        });
    }

    /**
     * length: Toast.LENGTH_SHORT or LENGTH_LONG; iconRes: icon drawn left of the text (0 for
     * none).
     */
    public static void showWithIcon(String msg, int length, int iconRes) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        post(() -> {
            if (sToast != null) {
                sToast.cancel();
            }
            Context context = AppContext.getContext();
            android.widget.TextView text = new android.widget.TextView(context);
            text.setText(msg);
            text.setTextColor(0xFFFFFFFF);
            text.setBackgroundColor(0xCC000000);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad / 2, pad, pad / 2);
            text.setGravity(Gravity.CENTER_VERTICAL);
            if (iconRes != 0) {
                text.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                text.setCompoundDrawablePadding(pad / 2);
            }
            sToast = new Toast(context);
            sToast.setView(text);
            // Any length other than LENGTH_LONG falls back to short.
            sToast.setDuration(length == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            sToast.setGravity(Gravity.CENTER, 0, 0);
            sToast.show();
        });
    }
}
