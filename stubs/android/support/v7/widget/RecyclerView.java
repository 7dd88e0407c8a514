// Stand-in for the support library's RecyclerView: on setAdapter it creates and binds every item
// and lays them out as the GridLayoutManager says (span columns scrolling down, or span rows
// scrolling across), in a scroll view. Items are not recycled.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends LinearLayout {
    private GridLayoutManager layoutManager = new GridLayoutManager(1, VERTICAL);

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(GridLayoutManager manager) {
        layoutManager = manager;
    }

    /** Creates, binds and shows every item of the adapter. */
    public void setAdapter(Adapter adapter) {
        removeAllViews();
        boolean vertical = layoutManager.orientation == VERTICAL;
        int span = layoutManager.spanCount;
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(layoutManager.orientation);
        LinearLayout line = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (i % span == 0) {
                line = new LinearLayout(getContext());
                line.setOrientation(vertical ? HORIZONTAL : VERTICAL);
                line.setWeightSum(span);
                grid.addView(line, layoutManager.reverseLayout ? 0 : grid.getChildCount());
            }
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (vertical) {
                // Each of the span columns takes an equal share of the width.
                lp.width = 0;
                lp.weight = 1;
            }
            line.addView(holder.itemView, layoutManager.reverseLayout ? 0 : line.getChildCount(), lp);
        }
        FrameLayout scroller = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
        scroller.addView(grid, new FrameLayout.LayoutParams(vertical ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                vertical ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The item's position in the adapter, -1 until it is bound. */
        public final int getAdapterPosition() {
            return position;
        }
    }
}
