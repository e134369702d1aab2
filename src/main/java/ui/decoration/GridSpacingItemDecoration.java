package ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import ui.layout.ColumnLayout;

/**
 * Spacing of a tile grid whose columns come from a GridSpanLayout: the horizontal gap is shared
 * evenly by the columns (no outer spacing), every row after the first gets the vertical gap above it.
 * GUESS: the gaps are tile_grid_percent_horizontal_spacing and rectangular_grid_vertical_spacing.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int horizontalSpacing;
    public final int verticalSpacing;

    public GridSpacingItemDecoration(Context context, ColumnLayout.GridSpanLayout gridSpanLayout) {
        spanCount = Math.max(1, gridSpanLayout.getSpanCount(context));
        horizontalSpacing = context.getResources().getDimensionPixelOffset(R.dimen.tile_grid_percent_horizontal_spacing);
        verticalSpacing = context.getResources().getDimensionPixelOffset(R.dimen.rectangular_grid_vertical_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        outRect.top = position >= spanCount ? verticalSpacing : 0;
    }
}
