/*
 * Shows a limited row of channel logos on the home screen by narrowing the watch TV grid. The
 * channel count comes from an integer resource and caps both getSQL and the query URI built over
 * HomeTvCursor.SQL. Each row binds only the url column into the channel image. While the fragment
 * is resumed, it listens for local "ListingUpdated" broadcasts through ListingUpdatedReceiver.
 */
package com.ralrevex.orionandroid.ui.home;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;
import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.tablet.watchtv.WatchTvGridFragment;
import com.ralrevex.orionandroid.ui.watchtv.cursors.HomeTvCursor;

import unnamed.ListingUpdatedReceiver;

public class PhoneHomeChannelsFragment extends WatchTvGridFragment {

    @Override
    protected void trackState() {

    }

    @Override
    protected View onAdapterGetView(SimpleCursorAdapter adapter, int position, View view) {
        // Layouts without the section title are skipped. When the title is present, it shows only
        // on the first row, and then the parent binds the rest of the row.
        View titleSection = view.findViewById(R.id.titleSection);
        if (titleSection != null) {
            titleSection.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
        return super.onAdapterGetView(adapter, position, view);
    }

    @Override
    protected String getOmnitureIdentifier() {
        return "Home";
    }

    /**
     * The same receiver instance must be used for both registering and unregistering.
     */
    private BroadcastReceiver listingsReceiver = new ListingUpdatedReceiver(this);

    @Override
    public void onResume() {
        super.onResume();

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final IntentFilter listingsIntentFilter = new IntentFilter("ListingUpdated");
            // The receiver is registered in onResume and removed in onPause, so listing updates
            // arrive only while the fragment is resumed. With no attached activity, neither step
            // happens.
            LocalBroadcastManager.getInstance(activity).registerReceiver(listingsReceiver, listingsIntentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(listingsReceiver);
        }
    }

    @Override
    public String getSQL() {
        // Example: a limit resource of 6 appends " LIMIT 6" to the parent query.
        return super.getSQL() + " LIMIT " + getChannelsLimit();
    }

    public int getChannelsLimit() {
        return ContextHolder.get().getResources().getInteger(R.integer.home_channels_limit);
    }

    @Override
    public int getViewLayout() {
        return R.layout.grid_new_channel;
    }

    @Override
    public String[] getAdapterColumns() {
        // Parallel by index to getAdapterControlIds, so the url column is bound into the ivChannel
        // view.
        return new String[]{"url"};
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[]{R.id.ivChannel};
    }

    @Override
    public CursorModelCreator getCursorModelCreator() {
        return HomeTvCursor.CREATOR;
    }

    @Override
    public Uri getUri() {
        // Queries HomeTvCursor.SQL directly with the same limit and pairs it with the inherited
        // notify URI.
        return ModelContract.getSQLQueryUri(HomeTvCursor.SQL + " LIMIT " + getChannelsLimit(), getNotifyUri());
    }
}
