/*
 * Moves a SwimmingLineView's titles row along with horizontal scrolling of a RecyclerView by
 * summing dx into the view's scrollOffset and turning that total into left padding.
 */
package app.ui.swim;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.swim.SwimmingLineView;

public class SwimmingLineScrollListener extends RecyclerView.OnScrollListener {
    public final SwimmingLineView swimmingLine;

    public SwimmingLineScrollListener(final SwimmingLineView swimmingLine) {
        this.swimmingLine = swimmingLine;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        this.swimmingLine.scrollOffset += dx;
        if (this.swimmingLine.minPadding != 1) {
            int val = this.swimmingLine.scrollOffset * -1;
            // Padding is -scrollOffset but never below minPadding: an offset of -40 with
            // minPadding 16 gives 40, and an offset of 0 gives 16; a minPadding of 1 skips this
            // step.
            val = val >= this.swimmingLine.minPadding ? val : this.swimmingLine.minPadding;
            // Calls setPadding only when the left padding changes.
            if (this.swimmingLine.titlesLayout.getPaddingLeft() != val) {
                this.swimmingLine.titlesLayout.setPadding(val, this.swimmingLine.titlesLayout.getPaddingTop(), this.swimmingLine.titlesLayout.getPaddingRight(), this.swimmingLine.titlesLayout.getPaddingBottom());
            }
        }
    }
}
