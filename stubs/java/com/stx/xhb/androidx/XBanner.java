// Stand-in for XBanner (com.stx.xhb.androidx.XBanner), which is not served. Own code over androidx
// ViewPager, written from the app's callers (setBannerData with an item layout, loadImage).
package com.stx.xhb.androidx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless, auto-playing pager of item views. Each item of {@link #setBannerData(int, List)} gets a
 * page inflated from the given layout, filled by the {@link XBannerAdapter} of
 * {@link #loadImage(XBannerAdapter)}; copies of the last and first pages at the two ends make the
 * paging wrap around. Pages turn every 5 seconds while the view is attached and not
 * touched.
 */
public class XBanner extends FrameLayout {

    /** Fills one page's view with its item. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> models = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private int layoutResId;
    private XBannerAdapter adapter;
    private final int autoPlayTime = 5000;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            scheduleNext();
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int n = models.size();
                if (state == ViewPager.SCROLL_STATE_IDLE && n > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(n, false);
                    } else if (current == n + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }


    /** One page per item, each inflated from layoutResId; the items are usually BaseBannerInfo. */
    public void setBannerData(int layoutResId, List<?> models) {
        this.layoutResId = layoutResId;
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        build();
    }

    /** Sets the adapter that fills each page and fills the pages already made. */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        fill();
    }

    private void build() {
        handler.removeCallbacks(turnPage);
        pages.clear();
        int n = models.size();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < (n > 1 ? n + 2 : n); i++) {
            pages.add(inflater.inflate(layoutResId, viewPager, false));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(n > 1 ? 1 : 0, false);
        fill();
        scheduleNext();
    }

    private void fill() {
        if (adapter == null) {
            return;
        }
        int n = models.size();
        for (int i = 0; i < pages.size(); i++) {
            int real = n > 1 ? (i - 1 + n) % n : i;
            adapter.loadBanner(this, models.get(real), pages.get(i), real);
        }
    }

    private void scheduleNext() {
        handler.removeCallbacks(turnPage);
        if (pages.size() > 1 && autoPlayTime > 0 && isAttachedToWindow()) {
            handler.postDelayed(turnPage, autoPlayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
