/*
 * Shows the home screen's row of channels: one equally weighted view per cursor row inside a
 * horizontal container, padded with blank spaces up to a fixed channel count. Cursors from the
 * query built in getUri reach onLoadFinished. On the first load it creates the cursor adapter; on
 * later loads it swaps the cursor. recreateItems then turns the adapter's rows into child views.
 * The container must be captured in onViewCreated before the first load arrives, and the local
 * broadcast receiver is registered only while the fragment is resumed.
 */
package com.ralrevex.orionandroid.ui.tablet.home;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Space;

import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.tablet.watchtv.WatchTvGridFragment;
import com.ralrevex.orionandroid.ui.watchtv.cursors.HomeTvCursor;

import unnamed.ChannelClickListener;
import unnamed.ChannelsDataSetObserver;
import unnamed.ListingUpdatedReceiver;

public class TabletHomeChannelsFragment extends WatchTvGridFragment {

    private SimpleCursorAdapter cursorAdapter;
    private ViewGroup container;
    /**
     * Registered on the cursor adapter when the adapter is first created in onLoadFinished.
     */
    private DataSetObserver dataSetObserver = new ChannelsDataSetObserver(this);
    private BroadcastReceiver updateReceiver = new ListingUpdatedReceiver(this);

    /**
     * These static accessors let code outside the class read the private container and cursor
     * adapter.
     */
    public static ViewGroup getContainer(TabletHomeChannelsFragment fragment) {
        return fragment.container;
    }

    public static SimpleCursorAdapter getCursorAdapter(TabletHomeChannelsFragment fragment) {
        return fragment.cursorAdapter;
    }

    @Override
    protected void trackState() {
        //do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // Registered here and unregistered in onPause, so listing-update broadcasts reach
            // updateReceiver only while the fragment is resumed.
            final IntentFilter filter = new IntentFilter("ListingUpdated");
            LocalBroadcastManager.getInstance(activity).registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(updateReceiver);
        }
    }
    @Override
    protected String getOmnitureIdentifier() {
        return "Home";
    }

    @Override
    public void onViewCreated(View view) {
        container = (ViewGroup) view.findViewById(R.id.vTabletTVChannelsContainer);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
        if (getActivity() != null) {
            setUpdating(false);
            View view = getView();
            if (view != null) {
                // The progress indicator stays visible while the cursor has no rows and is hidden
                // once channels arrive.
                view.findViewById(R.id.vChannelsProgress).setVisibility(CursorUtils.isEmpty(cursor) ? View.VISIBLE : View.GONE);
            }
            // Only the first load builds the adapter, registers the observer, builds the row and
            // notifies the IHomeCallback responder. Later loads just swap the cursor, so
            // onChannelsReady fires once per adapter.
            if (cursorAdapter == null) {
                cursorAdapter = createAdapter(getActivity(), cursor);
                cursorAdapter.registerDataSetObserver(dataSetObserver);
                recreateItems();

                IHomeCallback iHomeCallback = findFirstResponderFor(IHomeCallback.class);
                if (iHomeCallback != null) iHomeCallback.onChannelsReady();
            } else {
                cursorAdapter.swapCursor(cursor);
            }
        }
    }

    /**
     * Rebuilds the whole row from the adapter's current cursor and needs a non-null cursorAdapter
     * and container. A closed cursor triggers refresh instead of building views.
     */
    public void recreateItems(){
        container.removeAllViews();
        Cursor cursor = cursorAdapter.getCursor();
        if (CursorUtils.isClosed(cursor)) {
            refresh();
            return;
        }

        // Rewinds before the loop because the cursor may already have been read; moveToNext then
        // starts at row 0.
        cursor.moveToPosition(-1);

        while (cursor.moveToNext()) {
            int position = cursor.getPosition();
            View view = cursorAdapter.getView(position, null, container);
            // A missing view ends the method at once, leaving the row partly built and with no
            // padding spaces.
            if (view == null) {
                return;
            }
            view.setOnClickListener(new ChannelClickListener(this, position));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
            if (params != null) {
                // Zero width with weight 1 gives every channel an equal share of the row width.
                params.width = 0;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.weight = 1f;
                int margin = (int) getResources().getDimension(R.dimen.channel_offset_margin);

                // Margins go only between neighbours: with 3 channels, position 0 gets a right
                // margin, position 1 gets both and position 2 only a left margin.
                if (position != 0) {
                    params.leftMargin = margin;
                }

                if (position != cursor.getCount() - 1) {
                    params.rightMargin = margin;
                }
            }
            container.addView(view);
        }

        // fill the remaining slots with empty spaces so the row keeps its width
        int channelsLimit = getChannelsLimit();
        while (container.getChildCount() != channelsLimit) {
            Space space = new Space(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            space.setLayoutParams(params);
            container.addView(space);
        }

    }

    @Override
    public String getSQL() {
        return "";
    }

    /**
     * The same value caps the query in getUri and sets how many slots recreateItems pads the row
     * to.
     */
    public int getChannelsLimit(){
        return getResources().getInteger(R.integer.channels_limit);
    }

    @Override
    public int getViewLayout() {
        return R.layout.item_g_home_channels;
    }

    @Override
    public ListAdapter getListAdapter() {
        return cursorAdapter;
    }

    @Override
    public String[] getAdapterColumns() {
        // Binds the url column to the vThumbnail view; this array and getAdapterControlIds pair up
        // by index.
        return new String[]{"url"};
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[]{R.id.vThumbnail};
    }

    @Override
    public CursorModel.CursorModelCreator getCursorModelCreator() {
        return HomeTvCursor.CREATOR;
    }

    @Override
    public Uri getUri() {
        // Appends a LIMIT of getChannelsLimit to the channel query, so the cursor holds at most as
        // many rows as the row has slots.
        return ModelContract.getSQLQueryUri(HomeTvCursor.SQL + " LIMIT " + getChannelsLimit(), getNotifyUri());
    }
}
