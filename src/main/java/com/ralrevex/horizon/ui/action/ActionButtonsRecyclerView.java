package com.ralrevex.horizon.ui.action;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of action buttons in the compact action views; the views give it its adapter.
 */
public class ActionButtonsRecyclerView extends RecyclerView {

    public ActionButtonsRecyclerView(Context context) {
        super(context);
    }

    public ActionButtonsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionButtonsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
