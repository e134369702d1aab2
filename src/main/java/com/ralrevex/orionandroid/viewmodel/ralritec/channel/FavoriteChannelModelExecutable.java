/*
 * Builds the favourite-channel model. It reads every channel row ordered by position, marks a
 * channel as favourite when its station service id is in the active profile's favourite id list,
 * and collects favourites separately in that list's order. The model also records whether the
 * active profile may edit favourites and whether another profile can still be created. Only the
 * profile table URI is observed, and each change there re-runs execute and pushes the model or the
 * exception to subscribers.
 */
package com.ralrevex.orionandroid.viewmodel.ralritec.channel;

import android.database.Cursor;
import android.net.Uri;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.viewmodel.base.BaseObserverExecutable;
import com.ralrevex.orionandroid.viewmodel.ralritec.profile.TeltaRelFavoriteChannelExecutable;
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class FavoriteChannelModelExecutable extends BaseObserverExecutable<IFavoriteChannelModel> {

    private final Lazy<IActiveTeltaRelHolder> activeProfileHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);

    @Override
    public void handleUpdate(boolean selfChange, Uri uri) {
        // selfChange and uri are ignored, so every notification triggers a full rebuild, and any
        // exception becomes a subscriber error instead of escaping the callback.
        try {
            sendResultToSubscribers(execute());
        } catch (Exception e) {
            sendErrorToSubscribers(e);
        }
    }

    @Override
    public List<Uri> getObservableUris() {
        return Collections.singletonList(TeltaRel.URI);
    }

    @Override
    public IFavoriteChannelModel execute() {
        CursorModel cursor = ContentProvider.core().table(Channel.TABLE)
                .projection("STATION_ID_FROM_CHANNEL", "station_serviceId", "station_title", "CHANNEL_IMAGE", "station_isOutOfHomeEnabled", "IS_ENTITLED")
                .asc("position")
                .cursor();
        List<IFavoriteChannelModel.IFavoriteChannelItem> availableChannels = new ArrayList<>();
        Map<String, IFavoriteChannelModel.IFavoriteChannelItem> favoriteChannelsMap = new HashMap<>();
        IRalriTecModel activeProfileModel = activeProfileHolder.getValue().getActiveProfileModel();
        // A null active profile or a shared one makes the list read-only. The create flag is true
        // for 0 to 6 profile rows; for example, 6 gives true and 7 gives false.
        IFavoriteChannelModel.AutoBuilder builder = IFavoriteChannelModel.Impl.getBuilder()
                .setEditable(activeProfileModel != null && !activeProfileModel.isSharedProfile())
                .setCreateProfileAvailable(ContentProvider.core().table(TeltaRel.TABLE).count() < 7);
        if (cursor != null) {
            try {
                ColumnIndexes indexes = new ColumnIndexes(cursor);
                // Fetched once before the loop; if the lookup fails the list is empty and no
                // channel is marked favourite.
                List<String> favoriteChannelIds = getFavoriteChannelIds();
                // The body reads the current row before the first moveToNext, so it relies on the
                // cursor already sitting on its first row.
                do {
                    String stationServiceId = CursorUtils.getString(indexes.stationServiceIdColumn, cursor, "");
                    IFavoriteChannelModel.IFavoriteChannelItem channel = IFavoriteChannelModel.IFavoriteChannelItem.Impl.getBuilder()
                            .setId(CursorUtils.getString(indexes.idColumn, cursor, ""))
                            .setStationServiceId(stationServiceId)
                            .setTitle(CursorUtils.getString(indexes.titleColumn, cursor, ""))
                            .setChannelLogo(CursorUtils.getString(indexes.logoColumn, cursor, ""))
                            .setOutOfHomeEnabled(CursorUtils.getBoolean(indexes.outOfHomeColumn, cursor))
                            .setEntitled(CursorUtils.getBoolean(indexes.entitledColumn, cursor))
                            .setFavorite(favoriteChannelIds.contains(stationServiceId))
                            .build();
                    availableChannels.add(channel);
                    // The map is keyed by station service id, so if two rows share one, the later
                    // row wins there while both stay in availableChannels.
                    if (channel.isFavorite()) {
                        favoriteChannelsMap.put(channel.getStationServiceId(), channel);
                    }
                } while (cursor.moveToNext());
                List<IFavoriteChannelModel.IFavoriteChannelItem> favoriteChannels = new ArrayList<>();
                // Walking the id list keeps the profile's own order: ids [B, A] give [B, A] even
                // if A sorts first by position. Ids with no channel are dropped, and a repeated id
                // adds its channel twice.
                for (String channelId : favoriteChannelIds) {
                    IFavoriteChannelModel.IFavoriteChannelItem item = favoriteChannelsMap.get(channelId);
                    if (item != null) {
                        favoriteChannels.add(item);
                    }
                }
                return builder.setChannels(availableChannels)
                        .setFavoriteChannels(favoriteChannels)
                        .build();
            } finally {
                CursorUtils.close(cursor);
            }
        }
        // With a null cursor only the two flags are set, and channels and favourites keep the
        // builder's defaults.
        return builder.build();
    }

    /**
     * Any exception, including one from resolving the active profile id, yields an empty list, so
     * a failed lookup shows no favourites rather than an error.
     */
    private List<String> getFavoriteChannelIds() {
        try {
            return new TeltaRelFavoriteChannelExecutable(activeProfileHolder.getValue().getActiveProfileId()).execute();
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    // Column positions of the channel projection, resolved once per cursor.
    static final class ColumnIndexes {
        final int idColumn;
        final int stationServiceIdColumn;
        final int titleColumn;
        final int logoColumn;
        final int outOfHomeColumn;
        final int entitledColumn;

        /**
         * Cursor.getColumnIndex returns -1 for a column missing from the result, and that -1 is
         * handed on to the CursorUtils reads.
         */
        ColumnIndexes(Cursor cursor) {
            idColumn = cursor.getColumnIndex("STATION_ID_FROM_CHANNEL");
            stationServiceIdColumn = cursor.getColumnIndex("station_serviceId");
            titleColumn = cursor.getColumnIndex("station_title");
            logoColumn = cursor.getColumnIndex("CHANNEL_IMAGE");
            outOfHomeColumn = cursor.getColumnIndex("station_isOutOfHomeEnabled");
            entitledColumn = cursor.getColumnIndex("IS_ENTITLED");
        }
    }

}
