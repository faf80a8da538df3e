/*
 * Watches the decor view's visible display frame on every global layout pass and reports keyboard
 * changes to a listener. A drop of more than 200 px counts as the keyboard shown and a rise of
 * more than 200 px as hidden, each passing the size of the change. The first pass only records the
 * starting height. Smaller changes are ignored and leave the stored height unchanged, so they are
 * measured against the old value on later passes. The layout listener is never removed.
 */
package app.tts;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {
    public View rootView;
    /**
     * 0 means no baseline has been recorded yet; the first layout pass fills it in.
     */
    public int lastVisibleHeight;
    public SoftKeyboardListener listener;

    public KeyboardHeightWatcher(Activity activity) {

        rootView = activity.getWindow().getDecorView();

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override

                    public void onGlobalLayout() {

                        Rect r = new Rect();

                        rootView.getWindowVisibleDisplayFrame(r);

                        final int visibleHeight = r.height();

                        System.out.println(visibleHeight + "");

                        if (lastVisibleHeight == 0) {

                            lastVisibleHeight = visibleHeight;

                            return;

                        }

                        if (lastVisibleHeight == visibleHeight) {

                            return;

                        }

                        // 可见高度变化超过200像素视为软键盘弹出或收起
                        if (lastVisibleHeight - visibleHeight > 200) {

                            // For example, with a stored height of 1920 and a new height of 1100,
                            // the drop of 820 exceeds 200, so onKeyboardShown(820) is called and
                            // 1100 becomes the stored height.
                            if (listener != null) {

                                listener.onKeyboardShown(lastVisibleHeight - visibleHeight

                                );

                            }

                            lastVisibleHeight = visibleHeight;

                            return;

                        }

                        if (visibleHeight - lastVisibleHeight > 200) {

                            // For example, going from 1100 back to 1920 gives
                            // onKeyboardHidden(820). A change from 1920 to 1850 (70 px) matches
                            // neither branch and keeps 1920 as the stored height.
                            if (listener != null) {

                                listener.onKeyboardHidden(visibleHeight - lastVisibleHeight

                                );

                            }

                            lastVisibleHeight = visibleHeight;

                            return;

                        }

                    }

                });

    }
    /**
     * Returns nothing; the watcher stays alive through the layout listener it registered on the
     * decor view.
     */
    public static void attachListener(Activity activity,

                                      SoftKeyboardListener listener) {

        KeyboardHeightWatcher w = new KeyboardHeightWatcher(activity

        );

        w.setOnSoftKeyBoardChangeListener(listener);
    }
    private void setOnSoftKeyBoardChangeListener(

            SoftKeyboardListener listener) {

        this.listener = listener;

    }
    public interface SoftKeyboardListener {

        void onKeyboardShown(int keyboardHeight);


        void onKeyboardHidden(int keyboardHeight);

    }
}
