package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import ui.layout.ColumnLayout;

/**
 * Horizontal spacing of a grid whose span count comes from the layout's resources: the outer
 * edges and every gap between two columns get the same spacing.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;

    /**
     * GUESS: without a spacing the grid uses default_margin_16, the spacing the other caller passes.
     */
    public GridItemDecoration(Context context, ColumnLayout.GridSpanLayout layout) {
        this(context, layout, context.getResources().getDimensionPixelOffset(R.dimen.default_margin_16));
    }

    public GridItemDecoration(Context context, ColumnLayout.GridSpanLayout layout, int spacing) {
        this.spanCount = Math.max(1, layout.getSpanCount(context));
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Each column gives up an equal share, so all columns keep the same width.
        int column = position % spanCount;
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
    }
}
