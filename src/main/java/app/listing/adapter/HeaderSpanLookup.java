/*
 * Span lookup that makes position 0 fill the whole row and leaves every other position to the
 * lookup it wraps. Example: with a span count of 3, item 0 takes 3 columns and item 1 takes
 * whatever the delegate returns.
 */
package app.listing.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final GridLayoutManager layoutManager;
    public final GridLayoutManager.SpanSizeLookup delegate;

    public HeaderSpanLookup(final CompositeAdapter compositeAdapter, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup delegate) {
        this.layoutManager = layoutManager;
        this.delegate = delegate;
    }

    @Override
    public int getSpanSize(int position) {
        // the first item spans the whole row
        if (position == 0) {
            return layoutManager.getSpanCount();
        } else {
            return delegate.getSpanSize(position);
        }
    }
}
