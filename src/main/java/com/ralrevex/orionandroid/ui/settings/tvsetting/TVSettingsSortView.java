/*
 * Shows the TV channels in a drag-sortable list and tracks whether their order has been changed.
 * initView inflates the layout, sets up dragging and the adapter, then starts loading the
 * channels; showFragment loads them again each time the view is shown. The static accessors expose
 * the adapter, list, channels and the loading and changed flags to the load task, drop listener
 * and runnable objects, each of which is built with this view. Sorting, saving and refreshing each
 * run on a new thread.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dslv.DragSortController;
import com.ralrevex.orionandroid.ui.dslv.DragSortListView;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.ChannelDropListener;
import unnamed.ChannelsLoadTask;
import unnamed.RefreshChannelsRunnable;
import unnamed.SaveChannelsRunnable;
import unnamed.ShowProgressRunnable;
import unnamed.SortButtonClickListener;
import unnamed.SortChannelsRunnable;

public class TVSettingsSortView extends LinearLayout implements TvChannelFragmentListener {
    private static final Uri channelsUri = ModelContract.getUri(Channel.class);

    private boolean changed = false;
    private ChannelsListAdapter adapter;
    private DragSortListView listView;
    private ArrayList<ContentValues> channels;
    private boolean loading = false;

    private OnClickListener clickListener = new SortButtonClickListener(this);

    public static Uri getChannelsUri() {
        return channelsUri;
    }

    public static ChannelsListAdapter setAdapter(TVSettingsSortView view, ChannelsListAdapter adapter) {
        view.adapter = adapter;
        return adapter;
    }

    /**
     * Moves the dragged channel to the position of the target channel and shifts the channels
     * in between by one place. Returns the channels whose position changed.
     */
    public static ArrayList<ContentValues> moveChannel(TVSettingsSortView view, ContentValues from, ContentValues to) {
        int fromPosition = from.getAsInteger("position");
        int toPosition = to.getAsInteger("position");
        ArrayList<ContentValues> moved = new ArrayList<ContentValues>();
        boolean shifting = false;
        if (fromPosition < toPosition) {
            Iterator<ContentValues> iterator = view.channels.iterator();
            while (iterator.hasNext()) {
                ContentValues channel = iterator.next();
                // The shift is tested before the match against from, so the dragged channel is not
                // decremented in the step that sets shifting.
                if (shifting) {
                    channel.put("position", Integer.valueOf(channel.getAsInteger("position").intValue() - 1));
                    moved.add(channel);
                }
                if (channel.equals(from)) {
                    channel.put("position", Integer.valueOf(toPosition));
                    moved.add(channel);
                    shifting = true;
                }
                if (channel.equals(to)) {
                    break;
                }
            }
            return moved;
        }
        // Also handles equal positions: when from equals to, the loop sets that channel to its own
        // position and returns it alone.
        for (ContentValues channel : view.channels) {
            if (channel.equals(to)) {
                shifting = true;
            }
            if (channel.equals(from)) {
                channel.put("position", Integer.valueOf(toPosition));
                moved.add(channel);
                break;
            }
            if (shifting) {
                channel.put("position", Integer.valueOf(channel.getAsInteger("position").intValue() + 1));
                moved.add(channel);
            }
        }
        return moved;
    }

    public static ArrayList<ContentValues> setChannels(TVSettingsSortView view, ArrayList<ContentValues> channels) {
        view.channels = channels;
        return channels;
    }

    public static void startSortChannels(TVSettingsSortView view) {
        // Each call starts a separate thread, so repeated calls can run at the same time.
        new Thread(new SortChannelsRunnable(view)).start();
    }

    public static void startSaveChannels(TVSettingsSortView view, List<ContentValues> changedChannels) {
        new Thread(new SaveChannelsRunnable(view, changedChannels)).start();
    }

    public static void setProgressVisible(TVSettingsSortView view, boolean visible) {
        view.showProgress(visible);
    }

    public static ChannelsListAdapter getAdapter(TVSettingsSortView view) {
        return view.adapter;
    }

    public static void setEmptyViewVisible(TVSettingsSortView view, boolean visible) {
        view.findViewById(2131559140).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static DragSortListView getListView(TVSettingsSortView view) {
        return view.listView;
    }

    public static void startRefreshChannels(TVSettingsSortView view) {
        new Thread(new RefreshChannelsRunnable(view)).start();
    }

    public static ArrayList<ContentValues> getChannels(TVSettingsSortView view) {
        return view.channels;
    }

    public static boolean isLoading(TVSettingsSortView view) {
        return view.loading;
    }

    /**
     * Returns the value it stores, so callers can use the call as an expression.
     */
    public static boolean resetLoading(TVSettingsSortView view) {
        view.loading = false;
        return false;
    }

    public static boolean markChanged(TVSettingsSortView view) {
        view.changed = true;
        return true;
    }

    public static void reloadChannels(TVSettingsSortView view) {
        view.loadChannels();
    }

    public TVSettingsSortView(Context context) {
        super(context);
        initView();
    }

    public TVSettingsSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TVSettingsSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        Context context = getContext();
        // With no context nothing is inflated, and the list, adapter and channels stay unset.
        if(context != null) {
            inflate(context, R.layout.view_sort_tv_channels, this);
            findViewById(R.id.buttonSortChannelList).setOnClickListener(clickListener);
            // Starts with an empty unmodifiable list until the loaded channels are supplied.
            adapter = new SortChannelsListAdapter(context, R.layout.item_channel_sort, Collections.<ContentValues>emptyList());
            channels = new ArrayList<ContentValues>();
            listView = (DragSortListView) findViewById(R.id.dragSortListView);
            // The empty header and footer shift adapter positions by one, which
            // ChannelFloatViewManager allows for through getHeaderViewsCount.
            listView.addHeaderView(new View(context), null, true);
            listView.addFooterView(new View(context), null, true);
            DragSortController controller = new DragSortController(listView);
            controller.setDragHandleId(R.id.itemDragIcon);
            controller.setSortEnabled(true);
            controller.setDragInitMode(0);
            listView.setFloatViewManager(controller);
            listView.setOnTouchListener(controller);
            listView.setDragEnabled(true);
            // This replaces the controller as float view manager, so drags are drawn through
            // ChannelFloatViewManager while the controller still handles touches.
            listView.setFloatViewManager(new ChannelFloatViewManager(listView, R.drawable.bg_item_channel_sort_transparent));
            listView.setDropListener(new ChannelDropListener(this));
            listView.setAdapter(adapter);
            loadChannels();
        }
    }

    private void loadChannels() {
        new ChannelsLoadTask(this).execute();
    }

    /**
     * Showing sets loading at once but makes the indicator visible only after a 200 ms delay.
     * Hiding clears loading and hides it immediately. If there is no progress view, loading is
     * left unchanged.
     */
    private void showProgress(boolean visible) {
        View v = findViewById(android.R.id.progress);
        if(v != null) {
            if(visible) {
                loading = true;
                postDelayed(new ShowProgressRunnable(this, v), 200L);
            } else {
                loading = false;
                v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showFragment() {
        setVisibility(View.VISIBLE);
        showProgress(true);
        loadChannels();
    }

    @Override
    public void hideFragment() {
        setVisibility(View.GONE);
    }

    @Override
    public boolean isChanged() {
        // Only markChanged sets this flag, and nothing in this class clears it.
        return changed;
    }
}
