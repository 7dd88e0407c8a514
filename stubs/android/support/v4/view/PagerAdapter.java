// Stand-in for the support library's PagerAdapter: the pages that ViewPager shows.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    /** Number of pages. */
    public abstract int getCount();

    /** Adds the page at position to the container and returns the object that stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page that object stands for from the container. */
    public abstract void destroyItem(ViewGroup container, Object object);

    /** Whether view is the page's view for object. */
    public abstract boolean isViewFromObject(View view, Object object);
}
