package com.ralrevex.orionandroid.ui.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the sectioned lists (XAdapterView): after new rows arrive it scrolls back to the row
 * that was on top, at the same offset, when a target was set.
 */
public class StickyListHeadersListView extends ListView {

    private int nextTargetPosition = -1;
    private int nextTargetOffset;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The row to show on top, and its offset from the top, once the data has changed. */
    public void setNextTarget(int position, int offset) {
        nextTargetPosition = position;
        nextTargetOffset = offset;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (nextTargetPosition >= 0) {
            int position = nextTargetPosition;
            nextTargetPosition = -1;
            setSelectionFromTop(position, nextTargetOffset);
        }
    }
}
