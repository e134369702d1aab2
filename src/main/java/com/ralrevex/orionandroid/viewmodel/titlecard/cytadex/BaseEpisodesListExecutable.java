/*
 * Builds the episode list for one parent title. A subclass first loads the episodes from the
 * network. Then execute reads the stored rows for the parent with the subclass's SQL, attaches
 * entitlements and the parent's bookmarks to each row, and turns every row into an IEpisode
 * through Episode.getEpisodeByData. Subclasses supply the SQL, the network load, the episode ids,
 * the entitlements URL and the item type, while this class fixes the order of those steps and
 * closes the cursor.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.cytadex;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule;
import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.entitlement.MultiEntitledRequest;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.network.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.utils.MapWithDefaultValue;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.CachedEntitlementsExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.ListingEntitlementsExecutable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public abstract class BaseEpisodesListExecutable extends BaseExecutable<List<IEpisode>> {

    private final String parentId;
    private final String firstContextId;
    private final String secondContextId;
    private final Lazy<IListingReplayRule> listingReplayRule = KoinJavaComponent.inject(IListingReplayRule.class);

    /**
     * Set through forceUpdate and exposed to subclasses through isForceUpdate; execute and
     * loadEntitlements in this class never read it.
     */
    private boolean forceUpdateEnabled;
    /**
     * Refilled on every execute before any row is read, and handed unchanged to each item model.
     */
    private List<IBookmark> parentBookmarks;

    /**
     * Source-only int constants. execute compares getItemType only against VOD, so every other
     * value, LINEAR included, takes the per-row entitlements path.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EpisodesType {
        int VOD = 0;
        int LINEAR = 1;
    }

    public BaseEpisodesListExecutable(final String parentId, final String firstContextId, final String secondContextId) {
        this.parentId = parentId;
        this.firstContextId = firstContextId;
        this.secondContextId = secondContextId;
    }

    @Override
    public List<IEpisode> execute() throws Exception {
        // The network load runs before the query so the rows read below reflect it; an exception
        // here ends execute before any query runs.
        loadEpisodesListFromNetwork(this.parentId);
        this.parentBookmarks = loadParentBookmark(this.parentId);

        // Entitlements are requested only for a logged-in user; signed-out users still get rows,
        // built from whatever the later lookups return.
        if (HorizonConfig.getInstance().isLoggedIn()) {
            loadEntitlements(this.parentId);
        }

        final IDBConnection connection = ContentProvider.readableConnection();
        final CursorModel cursor =
                new CursorModel(connection.rawQuery(getEpisodesByParentIdSql(), new String[] { this.parentId }));
        try {
            final String firstContextId = BaseEpisodesListExecutable.this.firstContextId;
            final String secondContextId = BaseEpisodesListExecutable.this.secondContextId;

            final List<IEpisode> out;
            // An empty result returns the shared immutable empty list, so callers cannot add to
            // it.
            if (CursorUtils.isEmpty(cursor)) {
                out = Collections.emptyList();
            } else {
                out = new ArrayList<>();
                final int type = getItemType();
                if (type == EpisodesType.VOD) {
                    // VOD makes two passes over the cursor. The first pass collects every
                    // LISTING_ID_AS_STRING so all entitlements come from one batch call, and the
                    // second pass builds the episodes.
                    final List<String> listingsId = new ArrayList<>();
                    if (cursor.moveToFirst()) {
                        do {
                            listingsId.add(cursor.getString("LISTING_ID_AS_STRING"));
                        } while (cursor.moveToNext());
                    }

                    final Map<String, IEntitlementsModel> entitlementsModelMap =
                            loadListingEntitlements(listingsId);
                    if (cursor.moveToFirst()) {
                        do {
                            final IEntitlementsModel entitlementsModel =
                                    entitlementsModelMap.get(cursor.getString("LISTING_ID_AS_STRING"));
                            final IEpisodeCardItem itemModel =
                                    new IEpisodeCardItem.Impl()
                                            .getModelByCursor(cursor, entitlementsModel, this.parentBookmarks, type,
                                                    this.listingReplayRule.getValue());
                            final IEpisode episode = Episode.getEpisodeByData(itemModel, firstContextId, secondContextId, type);
                            out.add(episode);
                        } while (cursor.moveToNext());
                    }
                } else {
                    if (cursor.moveToFirst()) {
                        do {
                            // Makes one CachedEntitlementsExecutable call per row, keyed by that
                            // row's MEDIAITEM_ID_AS_STRING.
                            final IEntitlementsModel entitlementsModel = loadMediaItemEntitlements(cursor);

                            final IEpisodeCardItem itemModel =
                                    new IEpisodeCardItem.Impl()
                                            .getModelByCursor(cursor, entitlementsModel, this.parentBookmarks, type,
                                                    this.listingReplayRule.getValue());
                            final IEpisode episode = Episode.getEpisodeByData(itemModel, firstContextId, secondContextId, type);
                            out.add(episode);
                        } while (cursor.moveToNext());
                    }
                }
            }

            return out;
        } finally {
            // Closing in finally releases the cursor even when building an item throws.
            CursorUtils.close(cursor);
        }
    }

    /**
     * Fluent setter that returns this, so it can be chained before execute.
     */
    public BaseEpisodesListExecutable forceUpdate(final boolean force){
        this.forceUpdateEnabled = force;
        return this;
    }

    abstract String getEpisodesByParentIdSql();

    abstract void loadEpisodesListFromNetwork(final String parentId) throws Exception;

    abstract List<String> getEpisodesIds(final String parentId);

    abstract int getItemType();

    protected void loadEntitlements(final String parentId) {
        // When the subclass returns no ids, no request is sent.
        final List<String> episodesIds = getEpisodesIds(parentId);
        if (episodesIds.isEmpty()) {
            return;
        }

        final String requestJson = IGsonFactory.Impl.get().getInstance()
                .toJson(new MultiEntitledRequest(episodesIds), MultiEntitledRequest.class);
        // The request is cached for 180000 ms (three minutes) and never forced, so a repeat within
        // that window may be served from cache whatever forceUpdate was set to.
        final DataSourceRequest dataSourceRequest =
                new PostDataSourceRequest(getEntitlementsUrl(), requestJson)
                        .setCacheExpiration(180000L)
                        .setForceUpdateData(false)
                        .setCacheable(true);
        // Runs synchronously on the calling thread. Every exception is swallowed, so the episode
        // list still loads without fresh entitlements.
        try {
            Core.with(ContextHolder.get())
                    .setDataSourceRequest(dataSourceRequest)
                    .setProcessorKey("processor:EntitledInfoArrayProcessor")
                    .setDataSourceKey("xcore:okhttpdatasource")
                    .executeSync();
        } catch (final Exception ignore) {
        }
    }

    abstract String getEntitlementsUrl();

    protected boolean isForceUpdate() {
        return this.forceUpdateEnabled;
    }

    /**
     * Picks the bookmarks model by isVPBookmarksAvailable; any exception from the call gives an
     * empty list instead.
     */
    @SuppressWarnings("unchecked")
    List<IBookmark> loadParentBookmark(String parentId) {
        try {
            return (List<IBookmark>) IBookmarksModelFactory.Impl.get(HorizonConfig.getInstance().isVPBookmarksAvailable()).getBookmarksByParentIdCall(parentId).execute();
        } catch (final Exception ignore) {}

        return Collections.emptyList();
    }

    /**
     * On failure returns a MapWithDefaultValue built around the not-entitled model, so the lookups
     * in execute still receive a model.
     */
    private static Map<String, IEntitlementsModel> loadListingEntitlements(List<String> ids) {
        try {
            return new ListingEntitlementsExecutable(ids).execute();
        } catch (final Exception ignore) {}

        return new MapWithDefaultValue<>(IEntitlementsModel.Factory.getNotEntitledModel());
    }

    /**
     * Returns the entry for this row's media item id, or null when the call throws; a null is
     * passed straight on to getModelByCursor.
     */
    private static IEntitlementsModel loadMediaItemEntitlements(final CursorModel cursor) {
        final String entitlementsId = cursor.getString("MEDIAITEM_ID_AS_STRING");
        try {
            return new CachedEntitlementsExecutable(Collections.singletonList(entitlementsId))
                    .execute().get(entitlementsId);
        } catch (final Exception e) {
            return null;
        }
    }
}
