// Stand-in for the support library's ViewPager: shows a PagerAdapter's pages one at a time;
// a horizontal swipe (far enough, more across than down) moves to the next or previous page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private Object page;
    private int position;
    private float downX, downY;
    private final int touchSlop;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the adapter's first page. */
    public void setAdapter(PagerAdapter pagerAdapter) {
        if (adapter != null && page != null) {
            adapter.destroyItem(this, page);
        }
        adapter = pagerAdapter;
        page = null;
        show(0);
    }

    private void show(int index) {
        if (adapter == null || index < 0 || index >= adapter.getCount()) {
            return;
        }
        if (page != null) {
            adapter.destroyItem(this, page);
        }
        position = index;
        page = adapter.instantiateItem(this, index);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    /** Follows a gesture; true once it is a horizontal swipe, which on release turns the page. */
    private boolean track(MotionEvent event) {
        float dx = event.getX() - downX;
        boolean across = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return across;
            case MotionEvent.ACTION_UP:
                if (across && Math.abs(dx) >= getWidth() / 4) {
                    show(dx < 0 ? position + 1 : position - 1);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
