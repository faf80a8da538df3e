/*
 * Passes a marker's touches, focus changes and key presses to one listener, which decides how the
 * marker moves. Held arrow keys report a step that grows while the key repeats.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A draggable start or end marker over the waveform. Touches, focus and arrow/enter keys go to the
 * {@link MarkerListener}.
 */
public class MarkerView extends AppCompatImageView {

    public interface MarkerListener {
        void onMarkerTouchStart(MarkerView marker, float pos);

        void onMarkerTouchMove(MarkerView marker, float pos);

        void onMarkerTouchEnd(MarkerView marker);

        void onMarkerFocus(MarkerView marker);

        void onMarkerLeft(MarkerView marker, int velocity);

        void onMarkerRight(MarkerView marker, int velocity);

        void onMarkerEnter(MarkerView marker);

        void onMarkerKeyUp();
    }

    /**
     * Count of key-down events since the last key up; key repeats raise it.
     */
    private int velocity;
    private MarkerListener listener;

    public MarkerView(Context context) {
        this(context, null);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taking focus on press lets later key events reach this marker, and it also fires
                // onMarkerFocus through onFocusChanged.
                requestFocus();
                if (listener != null) {
                    // Raw screen X is used because the marker itself moves during the drag, which
                    // would shift coordinates measured inside the view.
                    listener.onMarkerTouchStart(this, event.getRawX());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onMarkerTouchMove(this, event.getRawX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onMarkerTouchEnd(this);
                }
                break;
            default:
                break;
        }
        // Always consuming the touch keeps the move and up events coming to this view.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus && listener != null) {
            listener.onMarkerFocus(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The count rises for every key, including keys not handled below.
        velocity++;
        // The step grows with the square root of half the count, using integer division: counts of
        // 1, 6 and 16 give steps of 1, 2 and 3.
        int v = (int) Math.sqrt(1 + velocity / 2);
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onMarkerLeft(this, v);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onMarkerRight(this, v);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                listener.onMarkerEnter(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key up resets the acceleration.
        velocity = 0;
        if (listener != null) {
            listener.onMarkerKeyUp();
        }
        return super.onKeyUp(keyCode, event);
    }
}
