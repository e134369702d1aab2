/*
 * A popup list that inflates view_list_popup_menu, shows a progress bar until an adapter arrives,
 * and then lists items in a vertical RecyclerView. Selection, item click and dismiss listeners are
 * forwarded to the adapter, so setAdapter must come before the listener setters, and listener
 * calls made without an adapter are dropped. An optional width is applied as the view's minimum
 * width on each layout pass.
 */
package com.ralrevex.ui.base.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.ui.R;
import com.ralrevex.ui.base.InflateFrameLayout;
import com.ralrevex.ui.base.popup.adapters.HznPopupBaseAdapter;

public class HznBasePopupListView<Key> extends InflateFrameLayout {

    protected RecyclerView mRecyclerView;
    protected ProgressBar mProgressBar;
    protected HznPopupBaseAdapter<Key> mAdapter;
    /**
     * Zero means unset; onLayout applies only nonzero values.
     */
    protected int mWidth;

    public HznBasePopupListView(Context context) {
        super(context);
    }

    /**
     * Runs from the superclass constructor; the fields it assigns have no initializers, so the
     * values survive the rest of construction.
     */
    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        mRecyclerView = findViewById(R.id.view_popup_recycler_view);
        mProgressBar = findViewById(R.id.popup_menu_progress);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_list_popup_menu;
    }

    /**
     * Reapplied on every layout pass, so a width given to setWidth takes effect at the next
     * layout; 0 leaves the current minimum untouched.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mWidth != 0) {
            setMinimumWidth(mWidth);
        }
    }

    public HznPopupBaseAdapter<Key> getAdapter() {
        return mAdapter;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setAdapter(HznPopupBaseAdapter<Key> adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(mAdapter);
        mProgressBar.setVisibility(GONE);
    }

    /**
     * The list scrolls to the position even when no adapter is set.
     */
    public void setSelected(int position) {
        if (mAdapter != null) {
            mAdapter.setSelected(position);
        }
        mRecyclerView.scrollToPosition(position);
    }

    public void setOnItemClickListener(@NonNull HznPopupOnItemClickListener<Key> onItemClickListener) {
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setOnDismissListener(@NonNull HznPopupOnDismissListener onDismissListener) {
        if (mAdapter != null) {
            mAdapter.setOnDismissListener(onDismissListener);
        }
    }
}
