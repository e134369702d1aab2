/*
 * Loads a channel list through the base Gson batch processor into the Channel table as a full
 * replacement. Before rows are written, onStartProcessing optionally saves the ids of hidden
 * channels into the request, then deletes every channel row and every video tied to a channel.
 * When processing ends it sends a local ACTION_CHANNELS_UPDATED broadcast and notifies content
 * observers of the live listing URI and of the Channel table.
 */
package com.ralrevex.orionandroid.xcore.impl.processor.channel;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.Gson;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;
import com.ralrevex.orionandroid.xcore.gson.response.ChannelsResponse;
import com.ralrevex.orionandroid.xcore.processor.ListingEpgProcessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChannelsProcessor extends AbstractGsonBatchProcessor<ChannelsResponse> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:channel:array:processor";

    public ChannelsProcessor(IDBContentProviderSupport pSupport) {
        super(Channel.class, ChannelsResponse.class, pSupport);
    }

    @Override
    public void onStartProcessing(DataSourceRequest request, IDBConnection connection) {
        // Only the presence of this parameter matters; any non-null value triggers collecting the
        // hidden channels.
        String resetSortMode = request.getParam("is_reset_sort_order");
        if (resetSortMode != null) {
            // The hidden ids must be read before the delete below, which removes the very rows
            // they come from.
            List<ContentValues> channels = ChannelCursor.getChannels();
            Collection<String> channelIds = new ArrayList<>();
            for (ContentValues channel : channels) {
                // A visible value of 0 marks a hidden channel; a row without that column would
                // unbox null and throw.
                if (channel.getAsInteger("visible") == 0) {
                    channelIds.add(channel.getAsString("channel_id"));
                }
            }
            // Stored as a JSON array of ids, e.g. ids "7" and "9" become ["7","9"], for later
            // stages that read the same request.
            request.putParam("reset_param_ids", new Gson().toJson(channelIds));
        }
        // Every channel row is dropped, but only videos with a channel_id; videos not linked to a
        // channel are kept.
        connection.delete(DBHelper.getTableName(Channel.class), null, null);
        connection.delete(DBHelper.getTableName(Video.class), "channel_id IS NOT NULL", null);
    }

    @Override
    protected void onProcessingFinish(DataSourceRequest pRequest, ChannelsResponse pEpgResponse) {
        // Listeners hear about the update in three ways: a local broadcast, a change on the live
        // listing URI, and a change on the Channel table.
        Context context = ContextHolder.get();
        Intent broadcast = new Intent("ACTION_CHANNELS_UPDATED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
        context.getContentResolver().notifyChange(ListingEpgProcessor.LIVE_CHANGED_URI, null);
        notifyChange(context, Channel.class);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

}
