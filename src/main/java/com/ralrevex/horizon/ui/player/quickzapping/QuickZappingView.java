package com.ralrevex.horizon.ui.player.quickzapping;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.quickzapping.QuickZappingAdapter;
import ui.quickzapping.QuickZappingListener;
import ui.quickzapping.ScrollCenterTask;

/**
 * The quick-zapping channel list: a vertical list of channels whose selected row is kept in the
 * middle; listener hears the picks.
 */
public class QuickZappingView extends FrameLayout {
    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public QuickZappingAdapter adapter;
    public QuickZappingListener listener;

    public QuickZappingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    /** Once the list is laid out, centres the selected row. */
    public static final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final QuickZappingView owner;

        public LayoutListener(QuickZappingView owner) {
            this.owner = owner;
        }

        @Override
        public void onGlobalLayout() {
            if (owner.adapter != null) {
                owner.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                owner.recyclerView.post(new ScrollCenterTask(this));
            }
        }
    }

    /** The adapter's click listener; the picked row goes to the view's listener. */
    public static final class ChannelClickListener implements QuickZappingAdapter.ItemClickListener {
        public final QuickZappingView owner;

        public ChannelClickListener(QuickZappingView owner) {
            this.owner = owner;
        }
    }
}
