/*
 * Shows a vertical, scrollable list of media boxes inside a frame inflated from
 * view_mediabox_select_list, and passes each selection to a listener the caller supplies.
 * onCreateView binds the RecyclerView, and setMediaBoxList then wires an adapter and layout
 * manager onto it. setMediaBoxList must therefore run only after the view has been created.
 */
package com.ralrevex.horizon.ui.mediabox;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.InflateFrameLayout;
import com.ralrevex.orionandroid.viewmodel.boxes.IDvrBoxModel;

import java.util.List;

public class MediaBoxSelectListView extends InflateFrameLayout {

    private RecyclerView recyclerView;

    public MediaBoxSelectListView(Context context) {
        super(context);
    }

    public MediaBoxSelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaBoxSelectListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateView(Context context, AttributeSet attrs) {

        recyclerView = (RecyclerView) findViewById(R.id.med_box_sel_lis_list_boxes);
    }


    @Override
    protected int getViewLayout() {
        return R.layout.view_mediabox_select_list;
    }

    /**
     * Each call replaces the previous adapter and layout manager outright. The listener is handed
     * to the adapter rather than stored in this view.
     */
    public void setMediaBoxList(List<IDvrBoxModel> mediaBoxes,
                                IMediaBoxSelectListener listener) {

        recyclerView.setAdapter(new MediaBoxListAdapter(mediaBoxes, listener));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }
}
