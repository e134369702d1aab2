package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

/**
 * Horizontal spacing of the tiles in a lane: the start margin before the first tile and after the
 * last one, the inner margin between two tiles.
 * GUESS: the poster tile margins (the lane rows' callers pass only a context).
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int startMargin;
    public final int innerMargin;

    public ItemSpacingDecoration(Context context) {
        startMargin = context.getResources().getDimensionPixelOffset(R.dimen.spacing_between_poster_tile_start_margin);
        innerMargin = context.getResources().getDimensionPixelOffset(R.dimen.spacing_between_poster_tile_inner_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        outRect.left = position == 0 ? startMargin : innerMargin;
        outRect.right = position == count - 1 ? startMargin : 0;
    }
}
