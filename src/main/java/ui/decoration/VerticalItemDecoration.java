/*
 * Sets vertical offsets. Each side of an inner gap gets middleSpacing, the first item gets
 * topSpacing above it, and a last item that is not also first gets bottomSpacing below it.
 */
package ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical spacing with separate values for the first and last item.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

	public final int   topSpacing;
	public final int   bottomSpacing;
	public final int   middleSpacing;

	public VerticalItemDecoration(int topSpacing, int paddingTop, int paddingBottom) {
		this.topSpacing = topSpacing;
		this.middleSpacing  = paddingTop;
		bottomSpacing = paddingBottom;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		RecyclerView.Adapter adapter = parent.getAdapter();
		// With no adapter the item count can't be read, so outRect is left as passed in.
		if (adapter == null) return;
		int position = parent.getChildAdapterPosition(view);

		// Position 0 is checked first, so a lone item gets topSpacing above and middleSpacing
		// below, never bottomSpacing.
		if (position == 0) {
			outRect.top = topSpacing;
			outRect.bottom = middleSpacing;
		} else if (position == adapter.getItemCount() - 1) {
			outRect.top = middleSpacing;
			outRect.bottom = bottomSpacing;
		} else {
			outRect.bottom = outRect.top = middleSpacing;
		}
	}
}
