package app.cursor;

import widget.PinChangeMode;

import android.database.Cursor;
import android.view.View;
import android.widget.Filter;

/**
 * Performs filtering on the text typed by the user into an editable text field.
 * Uses an instance of {@link CursorFilter.FilterOwner} to run the
 * query and refresh the contents and state of the widget.
 *
 * @see Filter
 */
public class CursorFilter extends Filter {
    /**
     * The owner must also be a PinChangeMode and a CursorAdapter. The casts below throw
     * ClassCastException otherwise, because FilterOwner declares nothing.
     */
    public FilterOwner owner;

    /**
     * The client of a CursorFilter must implement this interface and construct
     * the CursorFilter.
     */
    public interface FilterOwner {
    }

    public CursorFilter(FilterOwner client) {
        owner = client;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((PinChangeMode) owner).convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        PinChangeMode adapter = (PinChangeMode) owner;
        // A null constraint is queried as an empty string.
        String query = constraint == null ? "" : constraint.toString();
        Cursor cursor = null;
        // queries only while the owner's view is shown
        if (adapter.view.getVisibility() == View.VISIBLE && adapter.view.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = adapter.query(adapter.queryParams, query, 50);
                if (cursor != null) {
                    // Counting here runs the query on the filtering thread rather than when
                    // results are published.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                // a failing query gives no results
                cursor = null;
            }
        }

        final FilterResults results = new FilterResults();
        // A hidden view or a failed query yields zero results and null values.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = ((CursorAdapter) owner).cursor;

        // Null results keep the current cursor, and the same cursor is not swapped in again.
        if (results.values != null && results.values != oldCursor) {
            ((PinChangeMode) owner).changeCursor((Cursor) results.values);
        }
    }
}
