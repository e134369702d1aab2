/*
 * Wraps a vertical RecyclerView inflated from view_mediabox_select_list and exposes its adapter
 * typed as MediaBoxAdapter.
 */
package com.ralrevex.orionandroid.ui.mediabox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import m30.MediaBoxAdapter;

public class MediaBoxSelectListView extends InflateFrameLayout {
    public RecyclerView listView;

    public MediaBoxSelectListView(Context context) {
        super(context);
    }


    @Override
    public int getViewLayout() {
        return R.layout.view_mediabox_select_list;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        listView = (RecyclerView) findViewById(R.id.med_box_sel_lis_list_boxes);
        // Set once at creation, so adapters passed to setAdapter always lay out vertically.
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * Returns null when no adapter is set. It throws ClassCastException if an adapter of another
     * type was put on listView directly.
     */
    public MediaBoxAdapter getAdapter() {
        return (MediaBoxAdapter) listView.getAdapter();
    }

    public void setAdapter(MediaBoxAdapter adapter) {
        listView.setAdapter(adapter);
    }
}
