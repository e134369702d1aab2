package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical spacing of a list: every item but the last gets the given space below it. The
 * recordings and saved-content lists add it on top of their base decorations.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        outRect.bottom = position < adapter.getItemCount() - 1 ? space : 0;
    }
}
