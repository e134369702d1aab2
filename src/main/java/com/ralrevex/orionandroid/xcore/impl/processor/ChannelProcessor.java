/*
 * Batch-parses the full channel list response and rebuilds the locally stored channel data. Before
 * any rows are written, onStartProcessing empties the channel table and removes every video row
 * tied to a channel, so the stored list matches only what was downloaded. When processing
 * finishes, observers of channels, EPG listings, the watch-TV grid and the live channel strip are
 * notified, and a local ChannelsUpdated broadcast is sent.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.ui.live.LiveListingsHelper;
import com.ralrevex.orionandroid.ui.watchtv.WatchTvListingsFragment;
import com.ralrevex.orionandroid.xcore.gson.response.ChannelsResponse;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

public class ChannelProcessor extends AbstractGsonBatchProcessor<ChannelsResponse> {


    public final static String SYSTEM_SERVICE_KEY = "xcore:channel:array:processor";

    public ChannelProcessor(IDBContentProviderSupport support) {
        super(Channel.class, ChannelsResponse.class, support);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    @Override
    protected void onStartProcessing(DataSourceRequest dataSourceRequest, IDBConnection writableDb) {
        String channelTable = DBHelper.getTableName(Channel.class);
        String videoTable = DBHelper.getTableName(Video.class);
        // A null where clause deletes every channel row.
        writableDb.delete(channelTable, null, null);
        // Videos with a null channel_id are left untouched; only channel-linked videos are
        // cleared.
        String videoWhere = "channel_id IS NOT NULL";
        writableDb.delete(videoTable, videoWhere, null);
    }

    @Override
    protected void onProcessingFinish(DataSourceRequest dataSourceRequest, ChannelsResponse xObject) {
        Log.xd(ChannelProcessor.this, "channels downloaded");
        // This hook receives no Context, so the process-wide holder supplies one for the
        // notifications.
        Context context = ContextHolder.get();
        notifyChange(context, Channel.class);
        notifyChange(context, ListingEpg.class);
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.notifyChange(WatchTvListingsFragment.getNotifyUri(), null);
        contentResolver.notifyChange(LiveListingsHelper.CHANNEL_STRIP_NOTIFY_URI, null);
        // Receivers must register for this exact action string with LocalBroadcastManager, so the
        // broadcast never leaves the app process.
        Intent intent = new Intent("ChannelsUpdated");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
