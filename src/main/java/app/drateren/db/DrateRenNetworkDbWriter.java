/*
 * Caches replay networks from a ReplayNetworksResponse, partitioned by the request parameter named
 * IS_FROM_GO_PLAYABLE_ONLY. onResult copies that parameter's value into every inserted row, and
 * onBeforeParse deletes only rows carrying the same value. Network lists fetched with different
 * parameter values can therefore coexist in one table. When the request or the parameter is
 * absent, the stored value is null and onBeforeParse clears the whole table instead.
 */
package app.drateren.db;

import android.content.ContentValues;

import com.ralrevex.orionandroid.replaytvservice.data.entity.network.DrateRenNetworkDbEntity;

import java.util.Iterator;
import java.util.Objects;

import app.database.SqlDatabase;
import dvr.provider.ContentProviderApi;
import app.parse.gson.GsonLoader;
import app.replay2.ReplayNetworksResponse;
import app.drateren.network.DrateRenNetwork;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.kotlin.internal.j;

public final class DrateRenNetworkDbWriter extends GsonLoader {
    public DrateRenNetworkDbWriter(ContentProviderApi dbContentProvider) {
        super(DrateRenNetwork.class, ReplayNetworksResponse.class, dbContentProvider);
        j.C(dbContentProvider, "dbContentProvider");
    }

    @Override
    public void onResult(DataSourceRequest dataSourceRequest, Object response, SqlDatabase dbConnection) {
        ReplayNetworksResponse networksResponse = (ReplayNetworksResponse)response;
        j.C(dbConnection, "dbConnection");
        // This is a null-safe read: a null request or a missing parameter gives null, which is
        // then stored on every row of the batch.
        String isFromGoPlayableOnly = dataSourceRequest == null ? null : dataSourceRequest.getParameter(DrateRenNetworkDbEntity.IS_FROM_GO_PLAYABLE_ONLY);
        if (networksResponse != null) {
            Iterable networks = networksResponse.getNetworks();
            if (networks != null) {
                Iterator networkIterator = networks.iterator();

                while(networkIterator.hasNext()) {
                    DrateRenNetwork network = (DrateRenNetwork)networkIterator.next();
                    Objects.requireNonNull(DrateRenNetworkDbEntity.Companion);
                    String table = DrateRenNetworkDbEntity.TABLE;
                    ContentValues values = new ContentValues();
                    values.put(DrateRenNetworkDbEntity.ID, network.getId());
                    values.put(DrateRenNetworkDbEntity.NAME, network.getName());
                    values.put(DrateRenNetworkDbEntity.REPLAY_DAYS, network.getReplayDays());
                    values.put(DrateRenNetworkDbEntity.BACKGROUND_IMAGE, network.getBackgroundImage());
                    values.put(DrateRenNetworkDbEntity.LOGO, network.getLogo());
                    // The value comes from the request, not from the network entity. It is the
                    // partition key that onBeforeParse deletes by.
                    values.put(DrateRenNetworkDbEntity.IS_FROM_GO_PLAYABLE_ONLY, isFromGoPlayableOnly);
                    values.put(DrateRenNetworkDbEntity.DUAL_BRANDING_LOGO, network.getDualBrandingLogo());
                    values.put(DrateRenNetworkDbEntity.TYPE, network.getType());
                    Boolean isGoPlayable = network.getIsGoPlayable();
                    // A missing flag is stored as false. Null gives false, FALSE gives false, and
                    // TRUE gives true, so the column never holds null.
                    values.put(DrateRenNetworkDbEntity.IS_GO_PLAYABLE, isGoPlayable == null ? false : isGoPlayable.booleanValue());
                    dbConnection.insert(table, values);
                }
            }

        }
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        j.C(dbConnection, "dbConnection");
        String isFromGoPlayableOnly;
        // This mirrors the read in onResult, so both methods derive the same partition key from
        // one request.
        if (dataSourceRequest == null) {
            isFromGoPlayableOnly = null;
        } else {
            isFromGoPlayableOnly = dataSourceRequest.getParameter(DrateRenNetworkDbEntity.IS_FROM_GO_PLAYABLE_ONLY);
        }

        // With no parameter, the delete has no selection and removes every row, including batches
        // stored under any parameter value. For example, a plain request after one with value V
        // clears V's rows too.
        if (isFromGoPlayableOnly == null) {
            Objects.requireNonNull(DrateRenNetworkDbEntity.Companion);
            dbConnection.deleteRows(DrateRenNetworkDbEntity.TABLE, null, null);
        } else {
            Objects.requireNonNull(DrateRenNetworkDbEntity.Companion);
            // With a value, only rows whose IS_FROM_GO_PLAYABLE_ONLY column equals it are
            // selected. Rows stored with other values are left in place, including rows from
            // requests without the parameter.
            dbConnection.deleteRows(
                DrateRenNetworkDbEntity.TABLE,
                j.a(DrateRenNetworkDbEntity.IS_FROM_GO_PLAYABLE_ONLY, " = ?"),
                new String[]{isFromGoPlayableOnly}
            );
        }
    }

}
