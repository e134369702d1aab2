/*
 * Builds the channel list shown for the active profile and wraps it in a ChannelListResult.
 * executeChecked first runs a ChannelsRequest. It then picks a SQL query: favourites when a
 * non-shared profile has any, otherwise entitled channels bound to the last sync time. Each row is
 * mapped to a ChannelItem through ChannelRowAction. If stationId is not among the loaded channels,
 * its own row is looked up with queryChannelItem and put at the front. The ProfileManager and
 * ClockService come from the Koin root scope through two lazies, so neither is resolved until
 * first used.
 */
package app.channellist;

import android.database.Cursor;

import app.collections.EmptyList;
import app.collections.SetFactory;
import app.cursor2.CursorWrapper2;
import app.di.scope.KoinScope;
import app.kotlin.internal.Intrinsics;
import functional.Lazy;
import app.profile.vp.FetchFavoriteChannelsTask;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.channel.ChannelItem;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import time.ClockService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Task for loading the user's channels.
 */
public final class ChannelLoader extends ThrowingTask implements KoinComponent {
    /**
     * This property is lazy injected using Koin.
     */
    public final Lazy config;
    /**
     * Resolves a ClockService through ProfileFactory on first getValue; getProfile casts it and
     * reads the last sync time from it.
     */
    public final Lazy profile;
    /**
     * Supplies the SQL strings, a base Query and the column index lookup that both the list load
     * and the single-station lookup share.
     */
    public final ChannelQueries cursorMapper;

    /**
     * Station ID to search for in addition to the loaded channels.
     * Its channel is inserted at the top of the list if it is not already in it.
     */
    public final String stationId;


    /**
     * Throws if stationId is null; the lazies are only wrapped here, so building the task touches
     * no Koin state.
     */
    public ChannelLoader(String stationId) {
        super();
        Intrinsics.checkNotNullParameter(stationId, "stationId");
        this.stationId = stationId;
        KoinScope configScope = AppUtils.getKoinContext().rootScope;
        // Resolves ProfileManager, not a config object, when executeChecked first calls getValue.
        this.config = AppUtils.lazyValue(new ConfigFactory(configScope, null, null));
        KoinScope profileScope = AppUtils.getKoinContext().rootScope;
        this.profile = AppUtils.lazyValue(new ProfileFactory(profileScope, null, null));
        this.cursorMapper = new ChannelQueries();
    }

    /**
     * Returns the first matching row for stationId, or null when no cursor comes back; uses the
     * same mapper settings as the list load so the extra item looks like the others.
     */
    public final ChannelItem queryChannelItem() {
        ChannelItemMapper mapper = ChannelItemMapper.StateFactory.createWithoutPpv(getProfile().getLastSyncTime());
        Query q = cursorMapper.newChannelQuery();
        q.selection = "STATION_ID_FROM_CHANNEL = ?";
        CursorWrapper2 cursor = StringHelper.buildWithArgs(q, new Object[]{this.stationId}, 1);
        if (cursor == null) {
            return null;
        }
        ChannelItem item;
        try {
            // Column indexes are read from this cursor, because its column layout may differ from
            // the list query's.
            item = mapper.toChannelItem(cursor, this.cursorMapper.columnIndexesFor(cursor));
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // The cursor is closed with the thrown error passed in before the rethrow, so a
                // mapping failure never leaves it open.
                AppUtils.closeWithSuppressed(cursor, e);
            }
        }
        AppUtils.closeWithSuppressed(cursor, null);
        return item;
    }

    public final ClockService getProfile() {
        return (ClockService) this.profile.getValue();
    }

    /**
     * The labelled blocks pick the result: break loaded keeps a built list, while break noChannels
     * or a missing profile or cursor falls through to the empty list.
     */
    @Override
    public Object executeChecked() throws Exception {
        ProfileManager profileManager = (ProfileManager) this.config.getValue();
        TeltaRel2 profile = profileManager.getActiveProfile();
        List result;
        loaded:
        {
            if (profile != null) {
                (new ChannelsRequest()).runIfEnabled();
                String[] args;
                String query;
                // Shared profiles skip the favourites lookup and always get the entitled channels
                // for the current sync time.
                if (profile.isSharedProfile) {
                    query = this.cursorMapper.entitledChannelsQuery;
                    args = new String[]{String.valueOf(getProfile().getLastSyncTime())};
                } else {
                    String profileId = profile.profileId;
                    FetchFavoriteChannelsTask task = new FetchFavoriteChannelsTask(profileId);
                    // Runs synchronously on this thread; a non-empty result switches the query to
                    // favourites bound to the profile ID.
                    List favoriteChannels = (List) task.execute();
                    if (CommonExtensionsKt.isNotEmpty(favoriteChannels)) {
                        query = this.cursorMapper.favoriteChannelsQuery;
                        args = new String[]{profile.profileId};
                    } else {
                        query = this.cursorMapper.entitledChannelsQuery;
                        args = new String[]{String.valueOf(getProfile().getLastSyncTime())};
                    }
                }

                Cursor cursor = CursorUtils.getDatabase().rawQuery(query, args);
                if (cursor != null) {
                    noChannels:
                    {
                        try {
                            // An empty cursor or a failed moveToFirst closes the cursor at the
                            // noChannels exit and yields an empty list.
                            if (!CommonExtensionsKt.hasRows(cursor) || !cursor.moveToFirst()) {
                                break noChannels;
                            }
                            ArrayList<ChannelItem> channels = new ArrayList<>();
                            ChannelQueries.ColumnIndexes columnIndexes = this.cursorMapper.columnIndexesFor(cursor);
                            ChannelItemMapper mapper = ChannelItemMapper.StateFactory.createWithoutPpv(this.getProfile().getLastSyncTime());
                            CommonExtensionsKt.forEachRow(cursor, new ChannelRowAction(channels, mapper, cursor, columnIndexes));

                            // Linear scan with a null-safe equality check; stops at the first
                            // channel whose station ID matches.
                            boolean containsStation = false;
                            if (!channels.isEmpty()) {
                                Iterator<ChannelItem> iterator = channels.iterator();
                                while (iterator.hasNext()) {
                                    if (Intrinsics.areEqual(iterator.next().getStationId(), this.stationId)) {
                                        containsStation = true;
                                        break;
                                    }
                                }
                            }

                            listBuilt:
                            {
                                // Example: loaded [B, C] with stationId A gives [A, B, C]. If A
                                // has no row, queryChannelItem returns null and the loaded list is
                                // used unchanged.
                                if (!containsStation) {
                                    ChannelItem item = this.queryChannelItem();
                                    if (item != null) {
                                        List jointList = SetFactory.mutableListOf(new ChannelItem[]{item});
                                        jointList.addAll(channels);
                                        result = Collections.unmodifiableList(jointList);
                                        Intrinsics.checkNotNullExpressionValue(result, "unmodifiableList(jointList)");
                                        break listBuilt;
                                    }
                                }

                                // An empty mapped list is treated like no rows and ends in the
                                // empty result.
                                if (!CommonExtensionsKt.isNotEmpty(channels)) {
                                    break noChannels;
                                }
                                result = Collections.unmodifiableList(channels);
                                Intrinsics.checkNotNullExpressionValue(result, "unmodifiableList(channels)");
                            }
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                AppUtils.closeWithSuppressed(cursor, e);
                            }
                        }

                        AppUtils.closeWithSuppressed(cursor, null);
                        // Skips the empty-list assignment so the built result reaches the return.
                        break loaded;
                    }

                    AppUtils.closeWithSuppressed(cursor, null);
                }
            }

            // Reached when there is no active profile, no cursor, or no channels.
            result = Collections.emptyList();
            Intrinsics.checkNotNullExpressionValue(result, "emptyList()");
        }
        // The result always carries the label "Default" and an empty second list; only the channel
        // list varies.
        return new ChannelListResult(true, "Default", result, (List) EmptyList.INSTANCE);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
