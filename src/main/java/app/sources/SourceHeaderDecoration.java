/*
 * Positions two header labels over a horizontal source list after the tiles are drawn on each
 * pass. The first visible tile decides the layout. When it is adapter position 0 and the adapter
 * reports an active source, the active-source header sits at the left and is pushed left by the
 * second tile as that tile scrolls in, while the alternative header follows the second tile.
 * Otherwise the active header is moved off screen to the left and the alternative header is pinned
 * at the left offset.
 */
package app.sources;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.kotlin.internal.Intrinsics;

public final class SourceHeaderDecoration extends RecyclerView.ItemDecoration {

    public final SourcesAdapter sourcesAdapter;
    public final TextView activeSourceHeader;
    public final TextView alternativeSourcesHeader;
    /**
     * Left inset in pixels applied to both headers; spacing is the gap between the active header
     * and the tile after it.
     */
    public final int leftOffset;
    public final int spacing;

    public SourceHeaderDecoration(SourcesAdapter sourcesAdapter,
             TextView activeSourceHeader,
             TextView alternativeSourcesHeader, int leftOffset, int spacing) {
        Intrinsics.checkNotNullParameter(sourcesAdapter, "sourcesAdapter");
        Intrinsics.checkNotNullParameter(activeSourceHeader, "activeSourceHeader");
        Intrinsics.checkNotNullParameter(alternativeSourcesHeader, "alternativeSourcesHeader");
        this.sourcesAdapter = sourcesAdapter;
        this.activeSourceHeader = activeSourceHeader;
        this.alternativeSourcesHeader = alternativeSourcesHeader;
        this.leftOffset = leftOffset;
        this.spacing = spacing;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean yOffset;
        Intrinsics.checkNotNullParameter(c, "canvas");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        View child = parent.getChildAt(0);
        // With no child laid out, nothing is moved and both headers keep their last positions.
        if (child != null) {

            yOffset = parent.getChildAdapterPosition(child) == 0 && this.sourcesAdapter.hasActiveSource;

            float pageX2 = 0.0f;


            View child2 = parent.getChildAt(1);

            TextView header = this.activeSourceHeader;

            int offset = this.leftOffset;

            // This is the x position the second tile must reach before it starts pushing the
            // active header; for example, width 100, leftOffset 16 and spacing 8 give 124.
            int mOffset = header.getMeasuredWidth() + offset + this.spacing;

            Float valueOf=null;
            float width ;
            if (yOffset) {
                Float shiftedX = null;
                if (child2 != null) {
                    Number x2 = child2.getX();
                    float floatValue2 = x2.floatValue();
                    float result = mOffset;



                    // Example with mOffset 124: a second tile at x 100 gives 100 + 16 - 124 = -8,
                    // sliding the header 8 px past the edge, while a tile at x 200 leaves it at
                    // leftOffset.
                    if (floatValue2 <= result) {

                    } else {
                        x2 = null;
                    }

                    if(x2!= null) {
                        float floatValue22 = x2.floatValue() + this.leftOffset;

                        shiftedX = floatValue22 - result;



                    }
                }
                if (shiftedX != null) {
                    width = shiftedX;
                } else {
                    width =this.leftOffset;
                }

            } else {
                // Negating the header width plus both insets places the active header entirely
                // left of the visible area.
                width = (float) mOffset;
                width = -width;
            }
            header.setX(width);
            TextView header2 = this.alternativeSourcesHeader;


            if (child2 != null) {
                Float valueOf2 = child2.getX();
                float floatValue3 = valueOf2.floatValue();
                boolean z2 = true;

                if (!yOffset) {

                    z2 = false;
                } else {
                    // A second tile at or left of leftOffset would drag the header off its inset,
                    // so the header stays clamped at leftOffset instead.
                    if (floatValue3 <= this.leftOffset) {

                        z2 = false;
                    }
                }
                if (z2) {

                    valueOf = valueOf2;

                }
            }
            if (valueOf != null) {
                pageX2 = valueOf;
            } else {

                pageX2 = (float) this.leftOffset;
            }
            header2.setX(pageX2);
        }
    }
}
