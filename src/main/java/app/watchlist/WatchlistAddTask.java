/*
 * Toggles one item on the active profile's watchlist and keeps the local entry table in step with
 * the server. executeChecked searches the local entry table for id and altId. When neither
 * matches, it reads the item from the listing, media item and media group tables, posts a JSON
 * body through postEntry, fetches the created entry, notifies observers of the entry URI and
 * returns true. When altId matches, the entry is deleted by merged id, otherwise by entry id,
 * first on the server and then locally, and the method returns false. getWatchlistId and
 * refreshWatchlist both fall back on WatchlistFetchTask.
 */
package app.watchlist;

import android.database.Cursor;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;
import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistProfileMap;
import com.ralrevex.orionandroid.xcore.gson.response.VPWatchlistResponse;

import app.theme2.CursorUtils;
import app.cursor2.CursorWrapper2;
import app.database.SqlDatabase;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.util.CommonExtensionsKt;
import auth.ProfileDataSource;
import processing.RecommendationResultProcessor;
import app.dvr.data.DataSourceLocationProcessor;
import app.dvr.data.VpWatchlistEntryProcessor;
import app.profiles2.TeltaRel2;
import app.profiles2.ProfileManager;
import provider2.Provider2;
import app.query.Query;
import app.query.TaskLauncher;
import request.cache.DeleteRequest;
import request.cache.PostRequest;
import app.task.ThrowingTask;
import app.util.text.StringHelper;
import app.watchlist.url.WatchlistUrls;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;

public final class WatchlistAddTask extends ThrowingTask implements zg0.d_2 {
    public static final Companion Companion = new Companion(null);
    /**
     * May be null. A null altId is searched as the empty string. A match on it makes
     * executeChecked delete by merged id, sending this value as the merged id.
     */
    public final String altId;
    public final String id;
    /**
     * Only the exact string "epg" makes the add path read ListingEpg's table; any other value
     * reads Listing.TABLE.
     */
    public final String listingContext;
    /**
     * The three Lazy fields hold the provider lambdas built in the constructor. Their values are
     * read through getValue in getProfileManager, getWatchlistUrls and executeChecked.
     */
    public final Lazy profileManager$delegate;
    public final Lazy httpClient$delegate;
    public final Lazy watchlistService$delegate;

    public WatchlistAddTask(String id, String altId, String listingContext) {
        super();
        // id and listingContext are checked non-null here, so a null throws at construction; altId
        // is stored unchecked.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(listingContext, "listingContext");
        this.id = id;
        this.altId = altId;
        this.listingContext = listingContext;
        ih0.a scope = nc0.a.E0().I;
        this.profileManager$delegate = nc0.a.k1(new WatchlistProfileManagerProvider(scope, null, null));
        ih0.a scope2 = nc0.a.E0().I;
        this.httpClient$delegate = nc0.a.k1(new HttpClientProvider(scope2, null, null));
        ih0.a scope3 = nc0.a.E0().I;
        this.watchlistService$delegate = nc0.a.k1(new WatchlistServiceProvider(scope3, null, null));
    }

    // Reloads the watchlist of the active profile; true when the request did not fail.
    public final boolean refreshWatchlist() {
        Object result;
        try {
            // A missing profile throws inside the try. Like any fetch failure, it is caught and
            // handed to nc0.a.d0 rather than escaping, and the instanceof test below then decides
            // the boolean.
            TeltaRel2 profile = getProfileManager().getActiveProfile();
            if (profile == null) {
                throw new IllegalArgumentException("Active profile cannot be null");
            }
            // Only the type of the outcome matters here; the response's contents are not read.
            result = (VPWatchlistResponse) new WatchlistFetchTask(profile.profileId, profile.isSharedProfile).runIfEnabled();
        } catch (Throwable t) {
            result = nc0.a.d0(t);
        }
        return !(result instanceof ff0.f.a);
    }

    public final WatchlistUrls getWatchlistUrls() {
        return (WatchlistUrls) this.watchlistService$delegate.getValue();
    }

    public final ProfileManager getProfileManager() {
        return (ProfileManager) this.profileManager$delegate.getValue();
    }

    public final void notifyWatchlistChanged() {
        CursorUtils.notifyChange(VPWatchlistEntry.URI);
    }

    public final String getWatchlistId() throws Exception {
        // No active profile yields null. postEntry and both delete paths turn that null into an
        // IllegalArgumentException.
        TeltaRel2 profile = getProfileManager().getActiveProfile();
        if (profile == null) {
            return null;
        }
        Query query = CursorUtils.newQuery();
        query.table = VPWatchlistProfileMap.TABLE;
        query.columns = new String[]{"watchlist_id"};
        query.selection = "profile_id = ?";
        query.selectionArgs(profile.profileId);
        // Only a null cursor triggers the server fetch. When a cursor comes back, its watchlist_id
        // value is returned even if that value is null.
        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            // Nothing cached yet, ask the server.
            VPWatchlistResponse response = (VPWatchlistResponse) new WatchlistFetchTask(profile.profileId, profile.isSharedProfile).runIfEnabled();
            // A null response gives null rather than an exception.
            return response != null ? response.getWatchlistId() : null;
        }
        String watchlistId;
        try {
            watchlistId = CommonExtensionsKt.getStringColumn(cursor, "watchlist_id");
        } catch (Throwable t) {
            CloseableKt.closeFinally(cursor, t);
            throw t;
        }
        // Both exits pass the cursor to CloseableKt.closeFinally, with the throwable on the failing path; keep that
        // pairing when editing.
        CloseableKt.closeFinally(cursor, null);
        return watchlistId;
    }

    // Posts a new entry and returns the location of the created entry.
    public final String postEntry(String body) throws Exception {
        // The watchlist id is resolved first, possibly via the server. A null id or a missing
        // profile aborts with IllegalArgumentException before any request is built.
        String watchlistId = getWatchlistId();
        if (watchlistId == null) {
            throw new IllegalArgumentException("watchlistId cannot be null");
        }
        TeltaRel2 profile = getProfileManager().getActiveProfile();
        if (profile == null) {
            throw new IllegalArgumentException("Active profile cannot be null");
        }
        // The entries URL depends on both the watchlist id and whether the profile is shared.
        String url = getWatchlistUrls().buildEntriesUrl(watchlistId, profile.isSharedProfile);
        DataSourceRequest request = new PostRequest(url, body);
        // Each parameter goes through prepareParam before putString on params, and both flags use
        // their own name as value.
        request.prepareParam("LOCATION_REQUIRED");
        request.params.putString("LOCATION_REQUIRED", "LOCATION_REQUIRED");
        request.prepareParam("obo_mqtt_client_id");
        request.params.putString("obo_mqtt_client_id", "obo_mqtt_client_id");
        // execute's return value, produced with DataSourceLocationProcessor as result class, is
        // cast to String. executeChecked treats a null or empty value as a failure.
        TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getContext());
        launcher.serviceClass = ProfileDataSource.class;
        launcher.resultClass = DataSourceLocationProcessor.class;
        launcher.request = request;
        return (String) launcher.execute();
    }

    // Adds the item when it is not on the watchlist yet (returns true), otherwise removes it (returns false).
    @Override
    public Object executeChecked() throws Exception {
        String id = this.id;
        Intrinsics.checkNotNullParameter(id, "id");
        // The selection matches a row when any of seriesId, id, listingId, titleId or mergedId
        // equals the given string, so all five placeholders get the same value. Only the id column
        // of the first row is used.
        Query idQuery = CursorUtils.newQuery();
        String table = VPWatchlistEntry.TABLE;
        idQuery.table = table;
        idQuery.columns = new String[]{"id"};
        idQuery.selection = "seriesId  = ?  OR  id  = ?  OR  listingId  = ?  OR  titleId  = ?  OR  mergedId  = ? ";
        Object[] args = new Object[5];
        args[0] = id;
        args[1] = id;
        args[2] = id;
        args[3] = id;
        args[4] = id;
        // A null cursor leaves entryId null, which the code treats the same as no matching row.
        CursorWrapper2 idCursor = StringHelper.buildWithArgs(idQuery, args, 1);
        String entryId = null;
        if (idCursor != null) {
            // The reader gives null for an empty cursor. closeFinally closes the cursor on the
            // normal path, and on the failing path it closes it with the throwable before
            // rethrowing.
            CursorIdReader reader = new CursorIdReader(idCursor);
            Object value;
            try {
                value = reader.invoke(idCursor);
            } catch (Throwable t) {
                CloseableKt.closeFinally(idCursor, t);
                throw t;
            }
            CloseableKt.closeFinally(idCursor, null);
            entryId = (String) value;
        }
        String altId = this.altId;
        // A null altId is searched as "", so it only matches rows holding an empty string in one
        // of the five columns.
        if (altId == null) {
            altId = "";
        }
        Intrinsics.checkNotNullParameter(altId, "id");
        Query altQuery = CursorUtils.newQuery();
        altQuery.table = table;
        altQuery.columns = new String[]{"id"};
        altQuery.selection = "seriesId  = ?  OR  id  = ?  OR  listingId  = ?  OR  titleId  = ?  OR  mergedId  = ? ";
        // This is the same five-column lookup as for id, now with altId. A non-null result here
        // selects the merged-id delete path below.
        CursorWrapper2 altCursor = StringHelper.buildWithArgs(altQuery, new Object[]{altId, altId, altId, altId, altId}, 1);
        String altEntryId;
        if (altCursor == null) {
            altEntryId = null;
        } else {
            CursorIdReader reader = new CursorIdReader(altCursor);
            Object value;
            try {
                value = reader.invoke(altCursor);
            } catch (Throwable t) {
                CloseableKt.closeFinally(altCursor, t);
                throw t;
            }
            CloseableKt.closeFinally(altCursor, null);
            altEntryId = (String) value;
        }
        // Neither id nor altId is on the local watchlist, so the item is added. Example: with id
        // "X", listingContext "epg" and no local match, the UNION query below searches
        // ListingEpg's table joined to the channels, then media items, then media groups, all with
        // "X". The first row returned describes the new entry.
        if (entryId == null && altEntryId == null) {
            SqlDatabase connection = CursorUtils.readableConnection();
            Intrinsics.checkNotNullExpressionValue(connection, "readableConnection()");
            String listingContext = this.listingContext;
            // All three SELECTs alias their columns to ID, TITLE, TYPE, SHOW_ID, MERGED_ID and
            // SERVICE_ID, so one cursor reads any branch. Only the listing branch can produce a
            // non-null SERVICE_ID, through the LEFT JOIN on the channel table.
            StringBuilder builder = StringHelper.newBuilder("SELECT l.scCridImi AS ID,l.program_title AS TITLE,l.program_mediaType AS TYPE,l.listing_root_id AS SHOW_ID,l.mergedId AS MERGED_ID,c.station_serviceId AS SERVICE_ID FROM ");
            String listingTable;
            if (Intrinsics.areEqual(listingContext, "epg")) {
                listingTable = ListingEpg.Companion.getTABLE();
            } else {
                listingTable = Listing.TABLE;
                Intrinsics.checkNotNullExpressionValue(listingTable, "TABLE");
            }
            String sql = StringHelper.appendTwoStrings(builder.append(listingTable).append(" AS l LEFT JOIN ").append((Object) Channel.TABLE)
                    .append(" AS c ON l.stationId = c.STATION_ID_FROM_CHANNEL WHERE l.listing_root_id = ? OR l.scCridImi = ? UNION ALL SELECT m.real_id AS ID,m.title AS TITLE,m.mediaType AS TYPE,m.rootId AS SHOW_ID,m.mergedId AS MERGED_ID,NULL AS SERVICE_ID FROM ")
                    .append((Object) MediaItem.TABLE)
                    .append(" AS m WHERE m.real_id = ? UNION ALL SELECT g.real_id AS ID,g.title AS TITLE,g.groupType AS TYPE,g.rootId AS SHOW_ID,g.mergedId AS MERGED_ID,NULL AS SERVICE_ID FROM "),
                    MediaGroup.TABLE, " AS g WHERE g.real_id = ?");
            // There are four placeholders: listing_root_id and scCridImi in the listing branch,
            // then real_id in media items and in media groups, all bound to this.id.
            String[] sqlArgs = new String[4];
            String itemId = this.id;
            sqlArgs[0] = itemId;
            sqlArgs[1] = itemId;
            sqlArgs[2] = itemId;
            sqlArgs[3] = itemId;
            Cursor cursor = connection.rawQuery(sql, sqlArgs);
            if (cursor != null) {
                boolean found;
                try {
                    found = cursor.moveToFirst();
                    if (found) {
                        String entryDataId = CommonExtensionsKt.getStringColumn(cursor, "ID");
                        String type = CommonExtensionsKt.getStringColumn(cursor, "TYPE");
                        // Null TYPE and TITLE become empty strings, so the type tests below and
                        // the request constructor get non-null values.
                        if (type == null) {
                            type = "";
                        }
                        String titleValue = CommonExtensionsKt.getStringColumn(cursor, "TITLE");
                        String title = titleValue == null ? "" : titleValue;
                        String serviceId = CommonExtensionsKt.getStringColumn(cursor, "SERVICE_ID");
                        // A non-null SERVICE_ID makes a REPLAY entry. Otherwise TYPE "series" or
                        // "show" gives SERIES, and every other type, including "", gives ASSET.
                        // Example: a media item of type "movie" has SERVICE_ID NULL and becomes
                        // ASSET.
                        WatchlistEntryType entryType;
                        if (serviceId != null) {
                            entryType = WatchlistEntryType.REPLAY;
                        } else if (!Intrinsics.areEqual(type, "series") && !Intrinsics.areEqual(type, "show")) {
                            entryType = WatchlistEntryType.ASSET;
                        } else {
                            entryType = WatchlistEntryType.SERIES;
                        }
                        String showId;
                        // showId is sent only for SERIES, or for REPLAY when TYPE is exactly
                        // "Episode", and a null SHOW_ID falls back to the entry's own ID. Example:
                        // a replay row with type "Episode", ID "c1" and null listing_root_id gives
                        // showId "c1".
                        if (entryType != WatchlistEntryType.SERIES && (entryType != WatchlistEntryType.REPLAY || !Intrinsics.areEqual(type, "Episode"))) {
                            showId = null;
                        } else {
                            showId = CommonExtensionsKt.getStringColumn(cursor, "SHOW_ID");
                            if (showId == null) {
                                showId = entryDataId;
                            }
                        }
                        // A null ID column throws here, before any request is built, and the outer
                        // catch still closes the cursor.
                        Intrinsics.checkNotNull(entryDataId);
                        String typeValue = entryType.getValue();
                        WatchlistItemRequest request = new WatchlistItemRequest(entryDataId, typeValue, title, showId, serviceId);
                        // Serialisation goes through toJson on the value of Provider2's get. The
                        // same body is reused unchanged if the post is retried.
                        String body = ((Provider2) this.httpClient$delegate.getValue()).get().toJson(request);
                        String location;
                        try {
                            Intrinsics.checkNotNullExpressionValue(body, "body");
                            location = postEntry(body);
                        } catch (IOStatusException e) {
                            if (e.statusCode == 404) {
                                // The cached watchlist is stale, reload it and try once more.
                                refreshWatchlist();
                                Intrinsics.checkNotNullExpressionValue(body, "body");
                                location = postEntry(body);
                            } else {
                                // Any other status, and any failure of the retried post, leaves
                                // executeChecked after the data cursor is closed, with nothing
                                // stored locally.
                                throw e;
                            }
                        }
                        // A null or empty location aborts with IllegalStateException. Observers
                        // are not notified and no local row is written here.
                        if (location == null || location.length() == 0) {
                            throw new IllegalStateException("locationUri is null");
                        }
                        // The location is passed through withLanguage before it is fetched.
                        String entryUrl = getWatchlistUrls().withLanguage(location);
                        try {
                            // The created entry is fetched with the active profile id as
                            // PROFILE_ID and VpWatchlistEntryProcessor as result class. If this
                            // throws any Exception, a full refreshWatchlist is tried instead. Only
                            // when that also reports failure is the error rethrown inside an
                            // IllegalStateException.
                            DataSourceRequest entryRequest = new DataSourceRequest(entryUrl, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
                            String profileId = getProfileManager().getActiveProfileId();
                            entryRequest.prepareParam("PROFILE_ID");
                            entryRequest.params.putString("PROFILE_ID", profileId);
                            TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getContext());
                            launcher.request = entryRequest;
                            launcher.serviceClass = ProfileDataSource.class;
                            launcher.resultClass = VpWatchlistEntryProcessor.class;
                            launcher.execute();
                        } catch (Exception e) {
                            if (!refreshWatchlist()) {
                                throw new IllegalStateException(e);
                            }
                        }
                        // Reached whether the entry fetch or the fallback refresh succeeded.
                        notifyWatchlistChanged();
                    }
                } catch (Throwable t) {
                    CloseableKt.closeFinally(cursor, t);
                    throw t;
                }
                CloseableKt.closeFinally(cursor, null);
                // With no rows found, found is false and control falls through to the exception
                // below, so an id unknown locally fails instead of returning false. A null cursor
                // ends there too.
                if (found) {
                    return true;
                }
            }
            throw new IllegalStateException("Entry data cursor is null");
        }
        // A match on altId wins over one on id: the entry is removed by merged id through a DELETE
        // request and then from the local table. The null check is needed because a null altId was
        // searched as "" and may still have matched.
        if (altEntryId != null) {
            String mergedId = this.altId;
            if (mergedId == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            String watchlistId = getWatchlistId();
            if (watchlistId == null) {
                throw new IllegalArgumentException("watchlistId cannot be null");
            }
            TeltaRel2 profile = getProfileManager().getActiveProfile();
            if (profile == null) {
                throw new IllegalArgumentException("Active profile cannot be null");
            }
            // The merged URL takes the watchlist id, altId as the merged id and the shared-profile
            // flag.
            String url = getWatchlistUrls().buildMergedEntriesUrl(watchlistId, mergedId, profile.isSharedProfile);
            TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getContext());
            launcher.serviceClass = ProfileDataSource.class;
            launcher.resultClass = RecommendationResultProcessor.class;
            DataSourceRequest request = new DeleteRequest(url);
            request.prepareParam("obo_mqtt_client_id");
            request.params.putString("obo_mqtt_client_id", "obo_mqtt_client_id");
            launcher.request = request;
            launcher.execute();
            // Local rows are removed only after execute returns. If the DELETE request throws, the
            // local table keeps them and observers are not notified.
            Query delete = CursorUtils.newQuery();
            delete.table = table;
            delete.selection = "mergedId = ?";
            delete.selectionArgs(mergedId);
            delete.execute();
            notifyWatchlistChanged();
        } else {
            // If both ids are null, execution always ends in the add branch, which returns or
            // throws, so entryId is non-null here.
            if (entryId == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            String watchlistId = getWatchlistId();
            if (watchlistId == null) {
                throw new IllegalArgumentException("watchlistId cannot be null");
            }
            TeltaRel2 profile = getProfileManager().getActiveProfile();
            if (profile == null) {
                throw new IllegalArgumentException("Active profile cannot be null");
            }
            // The single-entry URL uses the local row's id column. That value may differ from
            // this.id when the match was on seriesId, listingId, titleId or mergedId.
            String url = getWatchlistUrls().buildEntryUrl(watchlistId, entryId, profile.isSharedProfile);
            TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getContext());
            launcher.serviceClass = ProfileDataSource.class;
            launcher.resultClass = RecommendationResultProcessor.class;
            DataSourceRequest request = new DeleteRequest(url);
            request.prepareParam("obo_mqtt_client_id");
            request.params.putString("obo_mqtt_client_id", "obo_mqtt_client_id");
            launcher.request = request;
            launcher.execute();
            Query delete = CursorUtils.newQuery();
            delete.table = table;
            // Only rows whose id equals entryId are removed; other rows that also matched the
            // five-column search stay.
            delete.selection = "id = ?";
            delete.selectionArgs(entryId);
            delete.execute();
            notifyWatchlistChanged();
        }
        // Both delete paths return false, letting the caller tell a removal from an addition.
        return false;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    /**
     * Payload posted for a new entry. id, type and title are handed to
     * StringHelper.requireNonNullPairs with their names. showId and serviceId may be null, as they
     * are for non-series entries and for non-replay entries respectively.
     */
    public static final class WatchlistItemRequest {

        @SerializedName("id")
        private final String id;

        @SerializedName("serviceId")
        private final String serviceId;

        @SerializedName("showId")
        private final String showId;

        @SerializedName("title")
        private final String title;

        @SerializedName("type")
        private final String type;

        public WatchlistItemRequest(String id, String type, String title, String showId, String serviceId) {
            StringHelper.requireNonNullPairs(id, "id", type, "type", title, "title");
            this.id = id;
            this.type = type;
            this.title = title;
            this.showId = showId;
            this.serviceId = serviceId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Equal only to another WatchlistItemRequest whose five fields all match, with nulls
            // comparing equal to nulls.
            return !(obj instanceof WatchlistItemRequest) ? false : Intrinsics.areEqual(this.id, ((WatchlistItemRequest) obj).id) && Intrinsics.areEqual(this.type, ((WatchlistItemRequest) obj).type) && Intrinsics.areEqual(this.title, ((WatchlistItemRequest) obj).title) && Intrinsics.areEqual(this.showId, ((WatchlistItemRequest) obj).showId) && Intrinsics.areEqual(this.serviceId, ((WatchlistItemRequest) obj).serviceId);
        }

        @Override
        public int hashCode() {
            String showId = this.showId;
            // Folds id, type, title, showId and serviceId in that order with a factor of 31. A
            // null showId or serviceId adds 0, while id is dereferenced directly and must be
            // non-null.
            int iHashScaled = (StringHelper.hashScaled(this.title, StringHelper.hashScaled(this.type, this.id.hashCode() * 31, 31), 31) + (showId == null ? 0 : showId.hashCode())) * 31;
            String str = this.serviceId;
            return iHashScaled + (str != null ? str.hashCode() : 0);
        }

        @Override
        public String toString() {
            // The text labels itself AddWatchlistItemRequestModel and prints serviceId under the
            // key stationServiceId.
            StringBuilder sbNewBuilder = StringHelper.newBuilder("AddWatchlistItemRequestModel(id=");
            sbNewBuilder.append(this.id);
            sbNewBuilder.append(", type=");
            sbNewBuilder.append(this.type);
            sbNewBuilder.append(", title=");
            sbNewBuilder.append(this.title);
            sbNewBuilder.append(", showId=");
            sbNewBuilder.append((Object) this.showId);
            sbNewBuilder.append(", stationServiceId=");
            return StringHelper.appendStringChar(sbNewBuilder, this.serviceId, ')');
        }
    }
}
