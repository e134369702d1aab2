/*
 * Replaces the stored replay channel list with the channels from a parsed ReplayChannelsResponse.
 * onBeforeParse empties the channel table with no selection, and onResult inserts one row per
 * channel holding its id, name and logo. If onBeforeParse runs before onResult, the table mirrors
 * the latest response. A null response or a null channel list inserts nothing, so the table stays
 * as onBeforeParse left it.
 */
package app.drateren.db;

import android.content.ContentValues;

import com.ralrevex.orionandroid.replaytvservice.data.entity.channel.DrateRenChannelDbEntity;

import java.util.Iterator;
import java.util.Objects;

import app.database.SqlDatabase;
import dvr.provider.ContentProviderApi;
import app.parse.gson.GsonLoader;
import app.replay2.ReplayChannelsResponse;
import app.cysalio.DrateRenChannelNetworkEntity;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.kotlin.internal.j;

public final class DrateRenChannelDbWriter extends GsonLoader {
    public DrateRenChannelDbWriter(ContentProviderApi dbContentProvider) {
        // The base loader gets the item class and the response class. onResult casts the response
        // to ReplayChannelsResponse, so the response class must stay in step with that cast.
        super(DrateRenChannelNetworkEntity.class, ReplayChannelsResponse.class, dbContentProvider);
        j.C(dbContentProvider, "dbContentProvider");
    }

    @Override
    public void onResult(DataSourceRequest dataSourceRequest, Object response, SqlDatabase dbConnection) {
        ReplayChannelsResponse channelsResponse = (ReplayChannelsResponse)response;
        j.C(dbConnection, "dbConnection");
        if (channelsResponse != null) {
            Iterable iterable = channelsResponse.getReplayChannels();
            // A missing list is skipped rather than iterated, so an empty or partial response
            // writes no rows and throws no error.
            if (iterable != null) {
                Iterator channelIterator = iterable.iterator();

                while(channelIterator.hasNext()) {
                    DrateRenChannelNetworkEntity channel = (DrateRenChannelNetworkEntity)channelIterator.next();
                    // Throws NullPointerException when the Companion field is null, before any
                    // table or column name is read.
                    Objects.requireNonNull(DrateRenChannelDbEntity.Companion);
                    String table = DrateRenChannelDbEntity.TABLE;
                    ContentValues values = new ContentValues();
                    values.put(DrateRenChannelDbEntity.ID, channel.getId());
                    values.put(DrateRenChannelDbEntity.NAME, channel.getName());
                    values.put(DrateRenChannelDbEntity.LOGO, channel.getLogo());
                    // There is one insert call per channel, in list order, with no check for ids
                    // repeated within the response.
                    dbConnection.insert(table, values);
                }
            }

        }
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        j.C(dbConnection, "dbConnection");
        Objects.requireNonNull(DrateRenChannelDbEntity.Companion);
        // Null selection and null arguments mean the delete is not scoped by any key, unlike the
        // tag- or program-keyed deletes of the other writers here.
        dbConnection.deleteRows(DrateRenChannelDbEntity.TABLE, null, null);
    }

}
