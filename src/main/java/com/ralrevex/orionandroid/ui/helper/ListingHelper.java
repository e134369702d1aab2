/*
 * Reads channel and program-guide rows from the local database and decides whether replay applies
 * to a listing. The three get...CurrentListing methods find a channel row and hand it to
 * buildListingValues. One finds it directly by id; the other two pick a neighbour of a given
 * channel in position order through a ChannelSelector. buildListingValues merges channel fields
 * into the guide entry airing at the current server time. updatePlaybackContent fills in a
 * PlaybackContent from cached channel and listing rows. It falls back to fetching the full listing
 * through the Core HTTP data source, with a one-hour cache, when the cached listing lacks an image
 * or no callback was given.
 */
package com.ralrevex.orionandroid.ui.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.utils.ConvertUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

import java.util.List;

import unnamed.ChannelSelector;
import unnamed.ListingUpdateCallback;
import unnamed.NextChannelSelector;
import unnamed.PrevChannelSelector;

public class ListingHelper {

    /**
     * buildListingValues stores the channel's _id under this key in the values it returns.
     */
    public static final String CHANNEL_ID = "NOTIFICATION_CHANNEL_ID";

    /**
     * Returns true only when VersionUtils allows replay, the flag is set, both times are present,
     * and serverTime is past endTime. For example, with start=100 and end=200: serverTime 250
     * gives true, serverTime 150 counts as live and gives false, and serverTime 50 counts as an
     * upcoming event and gives false.
     */
    public static boolean isDrateRen(Long startTime, Long endTime, boolean isDrateRenAvailable) {
        boolean isDrateRen = false;
        if (!VersionUtils.isShowReplay()) {
            return isDrateRen;
        }
        boolean isEvent;
        boolean isLive;
        // Missing times are treated as live, so a listing without times never yields replay.
        if (startTime == null || endTime == null) {
            isEvent = false;
            isLive = true;
        } else {
            final long serverTime = ServerTimeUtils.getServerTime();
            isEvent = startTime > serverTime;
            isLive = startTime <= serverTime && serverTime <= endTime;
        }
        // replay is only offered for listings that have already ended
        if (isDrateRenAvailable && !isEvent && !isLive) {
            isDrateRen = true;
        }

        return isDrateRen;
    }

    /**
     * Reads the startTime, endTime and drateRenAvailable columns of the cursor's current row, so
     * the cursor must already be on a row.
     */
    public static boolean isDrateRen(Cursor cursor) {
        if (!VersionUtils.isShowReplay()) {
            return false;
        }
        Long startTime = CursorUtils.getLong("startTime", cursor);
        Long endTime = CursorUtils.getLong("endTime", cursor);
        return isDrateRen(startTime, endTime, CursorUtils.getBoolean("drateRenAvailable", cursor));
    }

    /**
     * Returns null when no neighbouring channel is found or when nothing airs on it now.
     * getPrevChannelCurrentListing works the same way.
     */
    public static ContentValues getNextChannelCurrentListing(Context context, String channelId) {
        final ContentValues adjacentChannelListing = findAdjacentChannelListing(context, channelId, new NextChannelSelector());
        return buildListingValues(context, adjacentChannelListing);
    }

    public static ContentValues getPrevChannelCurrentListing(Context context, String channelId) {
        final ContentValues adjacentChannelListing = findAdjacentChannelListing(context, channelId, new PrevChannelSelector());
        return buildListingValues(context, adjacentChannelListing);
    }

    /**
     * channelId is parsed to a long and used as the Channel row id.
     */
    public static ContentValues getChannelCurrentListing(Context context, String channelId) {
        ContentValues channelEntity = ContentUtils.getEntity(context, Channel.class, ConvertUtils.parseLong(channelId));
        return buildListingValues(context, channelEntity);
    }

    /**
     * Returns the ListingEpg row for the channel's station_id where startTime < now < endTime,
     * with channel fields added. The bounds are strict, so an entry starting or ending exactly at
     * the server time does not match. Returns null for a null channel or when no entry matches.
     */
    private static ContentValues buildListingValues(Context context, ContentValues channelListing) {
        if (channelListing == null) {
            return null;
        }
        // A single server-time reading is used for both bounds, so both comparisons test the same
        // instant.
        String time = String.valueOf(ServerTimeUtils.getServerTime());
        // The Video row is matched on channel id and the current player factory's asset type. Only
        // its protectionKey is used, and that key stays null when no row is found.
        ContentValues videoEntity = ContentUtils.getEntity(
                context,
                Video.class,
                "channel_id = ? AND assetType = '" + OrionPlayerFactory.getVideoType().getValue() + "'",
                String.valueOf(channelListing.getAsLong("_id")));

        ContentValues listingEpgValues = ContentUtils.getEntity(context,
                ListingEpg.class,
                ListingEpg.STATION_ID + " = ? AND startTime < ? AND endTime > ?",
                String.valueOf(channelListing.getAsLong("station_id")),
                time, time);
        if (listingEpgValues == null) {
            return null;
        }
        listingEpgValues.put(CHANNEL_ID, channelListing.getAsLong("_id"));
        listingEpgValues.put("station_title", channelListing.getAsString("station_title"));
        listingEpgValues.put("CHANNEL_IMAGE", channelListing.getAsString("CHANNEL_IMAGE"));
        listingEpgValues.put("STATION_VIDEO", channelListing.getAsString("STATION_VIDEO"));
        listingEpgValues.put("protectionKey", videoEntity == null ? null : videoEntity.getAsString("protectionKey"));

        // The stored column may be null. Only the value 1 becomes true; null and every other value
        // become false.
        final Integer isChromeCastEnabled = channelListing.getAsInteger("IS_CHROME_CAST_ENABLE");
        final boolean isEnabled = isChromeCastEnabled != null && isChromeCastEnabled == 1;
        listingEpgValues.put("IS_CHROME_CAST_ENABLE", isEnabled);
        return listingEpgValues;
    }

    /**
     * Candidates are visible channels with a STATION_VIDEO, sorted by position. With exactly one
     * candidate, that channel is returned whatever channelId is. Otherwise the selector gets the
     * index of the row whose _id matches channelId, the list size and the list. The method returns
     * null when the list is empty or channelId is not in it.
     */
    private static ContentValues findAdjacentChannelListing(final Context context, final String channelId, final ChannelSelector selector) {
        final List<ContentValues> channels = ContentUtils.getEntitiesFromSQL(context, "SELECT * FROM " + DBHelper.getTableName(Channel.class) + " " +
                "WHERE  STATION_VIDEO IS NOT NULL " +
                " AND visible = 1 " +
                "ORDER BY position ASC");
        if (channels == null) {
            return null;
        }
        final int size = channels.size();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            return channels.get(0);
        }
        final long _id = ConvertUtils.parseLong(channelId);
        for (ContentValues channel : channels) {
            final Long rowChannelId = channel.getAsLong("_id");
            if (rowChannelId == _id) {
                return selector.select(channels.indexOf(channel), size, channels);
            }
        }
        return null;
    }

    /**
     * The callback may be null. When it is non-null and there is no content or no listing id, the
     * content is handed straight back.
     */
    public static void updatePlaybackContent(final PlaybackContent playbackContent,  ISuccess<PlaybackContent> success) {
        // without a listing id there is nothing to update, unless there is no callback to report to
        if ((playbackContent == null || StringUtil.isEmpty(playbackContent.getListingId())) && success != null) {
            success.success(playbackContent);
            return;

        }

        // The logo is looked up only when it is missing, by matching the channel row _id to
        // getChannelId.
        if (StringUtil.isEmpty(playbackContent.getChannelLogoUrl())) {
            ContentValues entity = ContentUtils.getEntity(ContextHolder.get(), Channel.class, "_id = ? ", playbackContent.getChannelId());
            if (entity != null) {
                playbackContent.setChannelLogoUrl(entity.getAsString("CHANNEL_IMAGE"));
            }
        }

        ContentValues listing = ContentUtils.getEntity(ContextHolder.get(), Listing.class, "id_as_string = ? ", playbackContent.getListingId());
        // A cached listing is used only when it has a non-empty LISTING_IMAGE. Then the poster and
        // times are copied and the callback returns early. Without a callback, the code still
        // falls through to the network request below.
        if (listing != null && !StringUtil.isEmpty(listing.getAsString("LISTING_IMAGE"))) {
            playbackContent.setPosterUrl(listing.getAsString("LISTING_IMAGE"));
            playbackContent.setListingStartTime(listing.getAsLong("startTime"));
            playbackContent.setListingEndTime(listing.getAsLong("endTime"));

            if (success != null) {
                success.success(playbackContent);
                return;
            }
        }

        String fullListingURI = Api.getFullListingURI(playbackContent.getListingId(), null);
        DataSourceRequest request = new DataSourceRequest(fullListingURI);
        request.setCacheable(true);
        request.setCacheExpiration(DateUtils.HOUR_IN_MILLIS);
        Core.ExecuteOperationBuilder executeOperationBuilder = new Core.ExecuteOperationBuilder();
        // These keys select the HTTP data source and the full-listing processor.
        // ListingUpdateCallback receives the content and the caller's callback.
        Core.IExecuteOperation operation = executeOperationBuilder
                .setDataSourceKey("xcore:httpdatasource")
                .setProcessorKey("xcore:fulllisting:object:processor")
                .setDataSourceRequest(request)
                .setSuccess(new ListingUpdateCallback(playbackContent, success))
                .build();
        final Context context = ContextHolder.get();
        Core core = Core.get(context);
        core.execute(operation);
    }

}
