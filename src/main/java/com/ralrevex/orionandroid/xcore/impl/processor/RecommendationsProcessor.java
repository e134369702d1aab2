/*
 * Stores recommendations responses in the database in three phases. Before parsing, onBeforeParse
 * deletes old rows of the same recommendation type. During parsing, the nested adapter stores
 * related listings, media groups and media items and writes their row ids back into the
 * recommendation values. After parsing, onFinished notifies observers of the media group URI named
 * by the request's last path segment.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentValues;
import android.net.Uri;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.database.listener.EntityListener;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.parse.gson.GsonLoader;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import database2.EntityMapper;
import dvr.provider.ContentProviderApi;

import by.eltafen.android.xcore.gson.DBContentValuesAdapter;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.xcore.impl.model.RecommendationsResult;
import com.ralrevex.orionandroid.xcore.gson.response.RecommendationsResponse;

import json.JsonObject;

import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

public class RecommendationsProcessor extends GsonLoader {
    public RecommendationsProcessor(ContentProviderApi contentProviderApi) {
        super(RecommendationsResult.class, RecommendationsResponse.class, contentProviderApi);
    }

    @Override
    public DBContentValuesAdapter createAdapter(Class cls, DataSourceRequest dataSourceRequest, ContentProviderApi contentProviderApi, DBContentValuesAdapter.Listener listener) {
        return new RecommendationDbContentValuesAdapter(cls, dataSourceRequest, contentProviderApi, null);
    }

    @Override
    public void onFinished(DataSourceRequest dataSourceRequest, Object obj) throws Exception {
        // The request URI's last path segment is appended to MediaGroup.URI; for example a request
        // path ending in "a/b/home" notifies MediaGroup.URI/home.
        CursorUtils.notifyUriChanged(Uri.withAppendedPath(MediaGroup.URI, Uri.parse(dataSourceRequest.getUri()).getLastPathSegment()));
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase sqlDatabase) {
        boolean matchUri;
        String recommendationType = dataSourceRequest.getString("recommendationType");
        String uri = dataSourceRequest.getUri();
        // Only the three listed type values limit the delete to the current request URI; every
        // other non-empty type goes to the else branch.
        if (!StringUtils.isEmptyValue(recommendationType) && (recommendationType.equals("vod") || recommendationType.equals("title_card") || recommendationType.equals("recommendationType"))) {
            matchUri = true;
        } else {
            matchUri = false;
        }
        if (matchUri) {
            // For example type "vod" with URI U deletes only rows with type vod and URI U, keeping
            // vod rows stored for other URIs.
            sqlDatabase.deleteRows(RecommendationsResult.TABLE, "recommendationType = ? AND uri = ?", new String[]{recommendationType, uri});
        } else {
            // A type such as "x" deletes every row of that type, whatever URI it was loaded from.
            sqlDatabase.deleteRows(RecommendationsResult.TABLE, "recommendationType = ?", new String[]{recommendationType});
        }
    }

    /**
     * Adapter for recommendation rows that inserts nested objects as separate rows and keeps only
     * their ids in the recommendation's own values.
     */
    public class RecommendationDbContentValuesAdapter extends DBContentValuesAdapter {
        /**
         * This constructor takes the database and operations directly; insertRelated uses it to
         * build nested adapters that share the current request, database and operations.
         */
        public RecommendationDbContentValuesAdapter(Class<?> cls, DataSourceRequest dataSourceRequest, SqlDatabase sqlDatabase, EntityOperations entityOperations) {
            super(cls, dataSourceRequest, sqlDatabase, entityOperations);
        }

        public RecommendationDbContentValuesAdapter(Class<?> cls, DataSourceRequest dataSourceRequest, ContentProviderApi contentProviderApi, DBContentValuesAdapter.Listener listener) {
            super(cls, dataSourceRequest, contentProviderApi, listener);
        }

        // Values are valid when they hold nothing but the related ids
        @Override
        public boolean isValidValues(ContentValues contentValues) {
            Boolean hasListingId;
            boolean isValid = true;
            int keyCount;
            if (contentValues != null) {
                if (contentValues.containsKey("listingId")) {
                    hasListingId = true;
                } else {
                    hasListingId = Boolean.FALSE;
                }
                if (contentValues.containsKey("mediaGroupId")) {
                    // keyCount is the number of the three id keys that are present, from 0 to 3.
                    keyCount = (hasListingId ? 1 : 0) + 1;
                } else {
                    keyCount = hasListingId ? 1 : 0;
                }
                if (contentValues.containsKey("mediaItemId")) {
                    keyCount++;
                }
                if (contentValues.size() != keyCount) {
                    isValid = false;
                }
            }
            return isValid;
        }

        @Override
        public void insertRelated(Type type, JsonDeserializationContext channelPresenter, ContentValues contentValues, EntityMapper.FieldMeta fieldMeta, Class<?> cls, JsonObject playoutData) {
            // The nested object is adapted by a fresh adapter of this same class, so its own
            // related objects pass through this method in turn.
            ContentValues adaptedValues = new RecommendationDbContentValuesAdapter(cls, this.request, this.database, this.operations).adapt(contentValues, -1, playoutData, type, channelPresenter);
            EntityListener entityListener = EntityMapper.getInstanceOf(cls, EntityListener.class);
            // A listener that returns true has handled the entity itself; then no row is inserted
            // and no id is written back. With no listener the row is always inserted.
            if (entityListener == null || !entityListener.onProceedEntity(this.operations, this.database, this.request, contentValues, adaptedValues, -1, playoutData)) {
                // The new row id is stored in the parent values under the key matching the class,
                // which are the same keys isValidValues counts; rows of any other class are
                // inserted but not linked.
                long rowId = this.operations.insertRow(this.request, this.database, cls, adaptedValues);
                if (cls == Listing.class) {
                    contentValues.put("listingId", Long.valueOf(rowId));
                } else if (cls == MediaGroup.class) {
                    contentValues.put("mediaGroupId", Long.valueOf(rowId));
                } else if (cls == MediaItem.class) {
                    contentValues.put("mediaItemId", Long.valueOf(rowId));
                }
            }
        }
    }
}
