/*
 * Turns a cached bookmark into an immutable continue-watching item by looking up the bookmarked
 * item in the local database and copying its columns into an AutoValue-generated instance.
 * fromCachedBookmark chooses the lookup by bookmark type: type 0 reads the media item table joined
 * to its provider, and types 1 and 2 read the listing table joined to its channel. Both lookups
 * compute the watched progress with BookMarkKt.getProgress from the bookmark and the item's
 * duration. Any lookup that finds no row or throws yields null rather than an item, so callers
 * must filter nulls.
 */
package com.ralrevex.orionandroid.viewmodel.continuewatching;

import android.database.Cursor;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.google.auto.value.AutoValue;
import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.MediaItemType;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem;

@AutoValue
public abstract class ContinueWatchingItem implements IContinueWatchingItem {

    /**
     * Binds the bookmark item id to real_id and adds the provider's title as PROVIDER_TITLE; the
     * LEFT OUTER JOIN keeps the media item row even when it has no matching provider, leaving
     * PROVIDER_TITLE null.
     */
    private static final String MEDIA_ITEM_QUERY = "SELECT " + MediaItem.TABLE + ".*, " + Provider.TABLE + ".title AS PROVIDER_TITLE FROM " + MediaItem.TABLE + " LEFT OUTER JOIN " + Provider.TABLE + " ON " + MediaItem.TABLE + ".providerId = " + Provider.TABLE + ".id WHERE real_id = ?";
    /**
     * COALESCE takes the stored duration when it is not null, else the actual end minus actual
     * start divided by 1000, else the scheduled end minus start divided by 1000. For example, with
     * duration and actualEndTime null, startTime 0 and endTime 3600000 give 3600, which
     * fromListingBookmark multiplies back by 1000. The channel join supplies the station title and
     * recording padding, and finds the channel by matching the listing's stationId to
     * STATION_ID_FROM_CHANNEL.
     */
    private static final String LISTING_QUERY = "SELECT " + Listing.TABLE + ".*,  COALESCE  ( duration, ( actualEndTime - actualStartTime ) / 1000, ( endTime - startTime ) / 1000 )  AS duration , " + Channel.TABLE + ".station_title AS PROVIDER_TITLE , " + Channel.TABLE + ".station_recordingPadding AS STATION_RECORDING_PADDING FROM " + Listing.TABLE + " LEFT OUTER JOIN " + Channel.TABLE + " ON " + Listing.TABLE + ".stationId = " + Channel.TABLE + ".STATION_ID_FROM_CHANNEL WHERE id_as_string = ?";

    /**
     * Returns null for a null bookmark and for any type other than 0, 1 or 2, so an unknown type
     * is dropped instead of failing.
     */
    public static IContinueWatchingItem fromCachedBookmark(IBookmark bookmark) {
        if (bookmark == null) {
            return null;
        }
        switch (bookmark.getType()) {
            case 0:
                return fromMediaItemBookmark(bookmark);
            case 1:
            case 2:
                return fromListingBookmark(bookmark);
            default:
                return null;
        }
    }

    private static IContinueWatchingItem fromListingBookmark(IBookmark bookmark) {
        Cursor cursor = null;
        try {
            // The item id is passed as a bound argument for the single placeholder rather than
            // concatenated into the SQL.
            cursor = ContentProvider.readableConnection().rawQuery(LISTING_QUERY, new String[]{bookmark.getItemId()});
            // When no listing row matches, the method skips the builder and falls through to
            // return null.
            if (cursor.moveToFirst()) {
                // Both the duration and the station recording padding are multiplied by 1000L
                // before getProgress sees them; the long literal makes the product a long, so a
                // large int padding cannot overflow during the multiplication.
                int duration = BookMarkKt.getProgress(bookmark, CursorUtils.getSafeLong("duration", cursor) * 1000L, CursorUtils.getSafeInt("STATION_RECORDING_PADDING", cursor) * 1000L);
                return ContinueWatchingItem
                        .builder()
                        .setItemId(bookmark.getItemId())
                        .setType(bookmark.getType())
                        .setMediaGroupId(CursorUtils.getSafeString("program_mediaGroupId", cursor))
                        .setTitle(CursorUtils.getSafeString("program_title", cursor))
                        .setSecondaryTitle(CursorUtils.getSafeString("program_secondaryTitle", cursor))
                        .setImage(CursorUtils.getSafeString("LISTING_IMAGE", cursor))
                        .setImagePortrait(CursorUtils.getSafeString("LISTING_IMAGE_PORTRAIT", cursor))
                        .setImageLand(CursorUtils.getSafeString("LISTING_IMAGE_LAND", cursor))
                        .finishImages()
                        .setAdult(CursorUtils.getBoolean("program_isAdult", cursor))
                        .setDrateRenAvailable(CursorUtils.getBoolean("drateRenAvailable", cursor))
                        .setProgress(duration)
                        .setEpisode(StringUtil.isEquals(CursorUtils.getSafeString("program_mediaType", cursor), MediaItemType.EPISODE.value()))
                        .setSeriesNumber(CursorUtils.getSafeString("program_seriesNumber", cursor))
                        .setSeriesEpisodeNumber(CursorUtils.getSafeString("program_seriesEpisodeNumber", cursor))
                        .setStartTime(CursorUtils.getSafeLong("startTime", cursor))
                        .setExpirationDate(CursorUtils.getSafeLong("expirationDate", cursor))
                        .setProviderTitle(CursorUtils.getSafeString("PROVIDER_TITLE", cursor))
                        .setBroadcastStartTime(CursorUtils.getSafeLong("startTime", cursor))
                        .setEndTime(CursorUtils.getSafeLong("endTime", cursor))
                        .setIdAsString(CursorUtils.getSafeString("id_as_string", cursor))
                        .build();
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on every exit path, including the early return from inside the try, so the
            // cursor is closed once the item has been built.
            CursorUtils.close(cursor);
        }
        return null;
    }

    /**
     * Media-item counterpart of fromListingBookmark: it reads un-prefixed column names and passes
     * zero padding to getProgress. It also sets realId and groupId, where the listing version sets
     * expirationDate, broadcastStartTime, endTime and idAsString.
     */
    private static IContinueWatchingItem fromMediaItemBookmark(IBookmark bookmark) {
        Cursor cursor = null;
        try {
            cursor = ContentProvider.readableConnection().rawQuery(MEDIA_ITEM_QUERY, new String[]{bookmark.getItemId()});
            if (cursor.moveToFirst()) {
                // Duration is read as an int here but is still widened by the 1000L factor, so for
                // example 5400 becomes 5400000 before getProgress computes the progress.
                int duration = BookMarkKt.getProgress(bookmark, CursorUtils.getSafeInt("duration", cursor) * 1000L, 0L);
                // For media items the start time comes from the latest broadcast start rather than
                // from a listing's own start time.
                long latestBroadcastStartTime = CursorUtils.getSafeLong("latestBroadcastStartTime", cursor);
                return ContinueWatchingItem
                        .builder()
                        .setItemId(bookmark.getItemId())
                        .setType(bookmark.getType())
                        .setMediaGroupId(CursorUtils.getSafeString("mediaGroupId", cursor))
                        .setTitle(CursorUtils.getSafeString("title", cursor))
                        .setSecondaryTitle(CursorUtils.getSafeString("secondaryTitle", cursor))
                        .setImage(CursorUtils.getSafeString("IMAGE", cursor))
                        .setImagePortrait(CursorUtils.getSafeString("IMAGE_PORTRAIT", cursor))
                        .setImageLand(CursorUtils.getSafeString("IMAGE_LAND", cursor))
                        .finishImages()
                        .setDrateRenAvailable(CursorUtils.getBoolean("isDrateRen", cursor))
                        .setAdult(CursorUtils.getBoolean("isAdult", cursor))
                        .setProgress(duration)
                        .setEpisode(StringUtil.isEquals(CursorUtils.getSafeString("mediaType", cursor), MediaItemType.EPISODE.value()))
                        .setSeriesNumber(CursorUtils.getSafeString("seriesNumber", cursor))
                        .setSeriesEpisodeNumber(CursorUtils.getSafeString("seriesEpisodeNumber", cursor))
                        .setStartTime(latestBroadcastStartTime)
                        .setProviderTitle(CursorUtils.getSafeString("PROVIDER_TITLE", cursor))
                        .setRealId(CursorUtils.getSafeString("real_id", cursor))
                        .setGroupId(CursorUtils.getSafeString("mediaGroupId", cursor))
                        .build();
            }
        } catch (Exception ignored) {
        } finally {
            CursorUtils.close(cursor);
        }
        return null;
    }

    /**
     * Returns the builder generated by AutoValue, which is the only way to create an instance from
     * outside the generated code.
     */
    public static Builder builder() {
        return new AutoValue_ContinueWatchingItem.Builder();
    }

    /**
     * Gives a builder preloaded with this item's values, so a caller can derive a changed copy
     * while this instance stays immutable.
     */
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public static abstract class Builder {

        abstract Builder setStartTime(Long startTime);

        abstract Builder setItemId(String itemId);

        abstract Builder setType(int type);

        abstract Builder setMediaGroupId(String mediaGroupId);

        abstract Builder setTitle(String title);

        abstract Builder setSecondaryTitle(String secondaryTitle);

        abstract Builder setImage(String image);

        abstract Builder setImagePortrait(String imagePortrait);

        abstract Builder setImageLand(String imageLand);

        abstract Builder setAdult(boolean adult);

        abstract Builder setDrateRenAvailable(boolean drateRenAvailable);

        abstract Builder setProgress(int progress);

        abstract Builder setEpisode(boolean episode);

        abstract Builder setSeriesNumber(String seriesNumber);

        abstract Builder setSeriesEpisodeNumber(String seriesEpisodeNumber);

        abstract Builder setExpirationDate(Long expirationDate);

        abstract Builder setProviderTitle(String providerTitle);

        abstract Builder setBroadcastStartTime(Long broadcastStartTime);

        abstract Builder setEndTime(Long endTime);

        abstract Builder setRealId(String realId);

        abstract Builder setIdAsString(String idAsString);

        abstract Builder setGroupId(String groupId);

        abstract Builder finishImages();

        /**
         * Apart from build, this is the only public setter, so code outside this package can
         * attach a rented item to a copy obtained from toBuilder but cannot change any other
         * value.
         */
        public abstract Builder setRentedItem(IRentedItem rentedItem);

        public abstract ContinueWatchingItem build();
    }
}
