/*
 * Frame view that inflates the channel popup layout and connects a list to
 * HznPopupChannelPickerAdapter in onCreateView. It passes items, selection and the click listener
 * through to that adapter. The progress bar stays visible until the first setItems call hides it.
 */
package com.ralrevex.orionandroid.ui.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;
import com.ralrevex.ui.base.InflateFrameLayout;
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;

import java.util.List;

public class HznPopupChannelView extends InflateFrameLayout {
    private HznPopupChannelPickerAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    public HznPopupChannelView(Context context) {
        super(context);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        View view = this;
        recyclerView = view.findViewById(R.id.view_popup_recycler_view);
        progressBar = view.findViewById(R.id.popup_menu_progress);
        // The adapter exists only after this runs. setItems dereferences it without a null check,
        // so it must not be called earlier.
        adapter = new HznPopupChannelPickerAdapter(context);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Tells RecyclerView that content changes do not alter its own size, so adapter updates
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }


    public void setItems(List<IChannelItem> items) {
        adapter.setItems(items);
        // Required here because the adapter's setItems sends no change notification itself.
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(GONE);
    }

    public void setSelected(int position) {
        if (adapter != null) {
            adapter.setSelected(position);
        }
        // Brings the selected row into view; this runs even when the adapter is null.
        recyclerView.scrollToPosition(position);

    }

    public void setOnItemClickListener(@NonNull HznPopupOnItemClickListener<Integer> onItemClickListener) {
        // A listener set before onCreateView has created the adapter is silently dropped.
        if (adapter != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_list_channel_popup_menu;
    }
}
