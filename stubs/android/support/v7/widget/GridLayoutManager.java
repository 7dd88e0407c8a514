// Stand-in for the support library's GridLayoutManager: the span count and orientation that
// android.support.v7.widget.RecyclerView lays its items out with.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class GridLayoutManager {
    final int spanCount;
    final int orientation;
    final boolean reverseLayout;

    /** orientation: LinearLayout.VERTICAL (span columns) or HORIZONTAL (span rows). */
    public GridLayoutManager(int spanCount, int orientation) {
        this(null, spanCount, orientation, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        this.spanCount = Math.max(1, spanCount);
        this.orientation = orientation == LinearLayout.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
        this.reverseLayout = reverseLayout;
    }
}
