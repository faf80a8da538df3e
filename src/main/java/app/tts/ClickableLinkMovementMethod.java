/*
 * A LinkMovementMethod that, for a touch-up over a clickable span, consumes the event without
 * passing it on when the touch maps to the end of the text. All other events go to the base class.
 * The touch point is converted to layout coordinates and then to a character offset, which is used
 * to find spans.
 */
package app.tts;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    /**
     * Typed as the superclass ScrollingMovementMethod and created on the first getInstance call;
     * every caller after that shares the one instance.
     */
    public static ScrollingMovementMethod sharedInstance;
    public static MovementMethod getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ClickableLinkMovementMethod();
        }
        return sharedInstance;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer,
                                final MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Padding is removed and scroll added to get layout coordinates. For example, a touch
            // at x = 120 with left padding 20 and scrollX 0 gives x = 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // A touch to the right of a line's last character maps to that line's end offset. On
            // the last line this is the text length, which the check below catches.
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);

            if (spans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // 点击位置在文本末尾之后时不触发链接
                    if (off >= widget.getText()
                            .length()) {
                        return true;
                    }
                }
            }
        }

        return super.onTouchEvent(widget, buffer, event);

    }
}
