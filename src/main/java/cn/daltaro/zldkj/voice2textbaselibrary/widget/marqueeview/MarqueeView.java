package cn.daltaro.zldkj.voice2textbaselibrary.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list that scrolls by itself, one step at a time, for the "who bought what" lines on
 * the purchase page. It starts over at the top once the end is reached.
 */
public class MarqueeView extends RecyclerView implements Runnable {
    private static final long STEP_DELAY = 2000;
    private boolean scrolling;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void startScroll() {
        scrolling = true;
        removeCallbacks(this);
        postDelayed(this, STEP_DELAY);
    }

    @Override
    public void run() {
        if (!scrolling || getAdapter() == null || getAdapter().getItemCount() == 0) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int next = manager.findFirstVisibleItemPosition() + 1;
        if (next >= getAdapter().getItemCount() || !canScrollVertically(1)) {
            scrollToPosition(0);
        } else {
            smoothScrollToPosition(next + manager.getChildCount() - 1);
        }
        postDelayed(this, STEP_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        scrolling = false;
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
