package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.ui.helper.ListingHelper;
import com.ralrevex.orionandroid.ui.player.containers.LivePlayerContainerFragment;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import java.util.Locale;

/**
 * The cast controls switched channel (ACTION_UPDATE_LISTING): off the main thread, the listing now
 * airing on the new channel's station is read through SQL_LISTING; the live player then switches
 * to it on the main thread.
 */
public final class ListingUpdateRunnable implements Runnable {
    private final LivePlayerContainerFragment fragment;
    private final Bundle args;

    public ListingUpdateRunnable(LivePlayerContainerFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void run() {
        ContentValues item = args.getParcelable("extra_title_card_item");
        Long channelId = item == null ? null : item.getAsLong(ListingHelper.CHANNEL_ID);
        ContentValues channel = channelId == null ? null : ContentUtils.getEntity(ContextHolder.get(), Channel.class, channelId);
        if (channel == null || channel.getAsLong("station_id") == null) {
            return;
        }
        long now = ServerTimeUtils.getServerTime();
        String sql = String.format(Locale.US, LivePlayerContainerFragment.SQL_LISTING, channel.getAsLong("station_id"), now, now);
        Cursor cursor = ContextHolder.get().getContentResolver().query(ModelContract.getSQLQueryUri(sql, ModelContract.getUri(Listing.class)), null, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                final long id = cursor.getLong(cursor.getColumnIndex("_id"));
                final String idAsString = cursor.getString(cursor.getColumnIndex("id_as_string"));
                final long listingChannelId = cursor.getLong(cursor.getColumnIndex(LivePlayerContainerFragment.CHANNEL_ID));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.updateCurrentListing(id, idAsString, listingChannelId, false);
                    }
                });
            }
        } finally {
            cursor.close();
        }
    }
}
