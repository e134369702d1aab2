/*
 * Base layout that holds a list of items and places one measured view at a time into up to maxRows
 * rows. addItem updates the list and notifies the listener, which builds views. layoutView
 * measures each view against an available width and adds it to the current row, or starts a new
 * row through addViewInNewRow. It tracks currentRow and currentRowWidth across calls, and those
 * values are never reset, so placement depends on the order of calls.
 */
package com.ralrevex.horizon.ui.metadata.preview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recycler3.ItemsListener;
import res.Styleables;

import java.util.ArrayList;
import java.util.List;

public abstract class FlexboxView<T> extends LinearLayout {
    /**
     * Passed by reference to the listener, which may reorder it in place.
     */
    public final List<T>     items       = new ArrayList<>();
    public int               maxRows     = 1;
    /**
     * Rows count from 1. Once currentRow exceeds maxRows, layoutView places nothing more.
     */
    public int               currentRow  = 1;
    /**
     * Serves as the text returned by getTextFromLastView and as the label layoutView adds when a
     * layout group does not fit.
     */
    public String            separator   = "";
    public int               currentRowWidth;
    public ItemsListener<T>  listener;

    public FlexboxView(Context context) {
        this(context, null);
    }

    public FlexboxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexboxView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, Styleables.FlexBoxView, 0, 0);
            try {
                // Defaults to 1 when the attribute is absent. Without attrs, maxRows keeps its
                // initial value of 1.
                maxRows = array.getInteger(0, 1);
            } finally {
                array.recycle();
            }
        }
    }

    public abstract TextView createTextView(String text);

    public void addItem(T item) {
        // Uses equals() to find an existing item. A match is replaced at its position; otherwise
        // the item is appended. Either way, the listener receives the whole list.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.set(index, item);
        } else {
            items.add(item);
        }
        if (listener != null) {
            listener.onListUpdated(items);
        }
    }

    /**
     * With this default the view is never attached, yet layoutView still advances currentRow.
     */
    public void addViewInNewRow(View view) {
        // empty by default; subclasses that support several rows override it
    }

    private void setMaxLinesWithEllipsize(TextView item) {
        item.setMaxLines(1);
        item.setEllipsize(TextUtils.TruncateAt.END);
    }

    public abstract void setViewInLine (View view);

    public final void layoutView(View view, int availableWidth) {
        // Raw sizes carry no mode bits, so both measure specs are UNSPECIFIED and the view reports
        // its natural size.
        view.measure(view.getWidth(), view.getHeight());
        int viewWidth = view.getMeasuredWidth();

        // On the last allowed row, a view that fits is appended. A TextView that does not fit is
        // still appended on one line with an ellipsis, and currentRow moves past maxRows. A
        // LinearLayout that does not fit is dropped and only the separator label is added.
        // Example: width 300, used 250, a 60-wide TextView: 300 > 310 fails, so it is ellipsized
        // and currentRow becomes 2.
        if (maxRows == currentRow) {
            if (availableWidth > currentRowWidth + viewWidth) {
                setViewInLine(view);
                currentRowWidth += viewWidth;
            } else if (view instanceof TextView) {
                setMaxLinesWithEllipsize((TextView) view);
                setViewInLine(view);
                currentRow++;
                currentRowWidth += viewWidth;
            }  else if (view instanceof LinearLayout) {
                TextView rightPadding = createTextView(separator);
                setViewInLine(rightPadding);
                rightPadding.measure(rightPadding.getWidth(), rightPadding.getHeight());
                int paddingWidth = rightPadding.getMeasuredWidth();
                currentRow++;
                currentRowWidth += paddingWidth;
            }
        } else if (maxRows > currentRow) {
            if (availableWidth > currentRowWidth + viewWidth) {
                setViewInLine(view);
                currentRowWidth += viewWidth;
            } else if (viewWidth > availableWidth && view instanceof TextView) {
                setMaxLinesWithEllipsize((TextView) view);
                addViewInNewRow(view);
                currentRow++;
                currentRowWidth = viewWidth;
            } else {
                addViewInNewRow(view);
                currentRow++;
                currentRowWidth = viewWidth;
            }
        }
    }

    public final ItemsListener<T> getListener() {
        return listener;
    }

    /**
     * Returns separator, the field that setTextFromLastView writes.
     */
    public final String getTextFromLastView() {
        return separator;
    }

    public final void setListener (ItemsListener<T> listener) {
        this.listener = listener;
    }

    public final void setTextFromLastView (String separator) {
        this.separator = separator;
    }
}
