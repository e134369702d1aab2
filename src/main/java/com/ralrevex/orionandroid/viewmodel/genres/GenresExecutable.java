/*
 * Refreshes the genre catalogue over the network, then reads the top-level genres back from the
 * local database into a model. execute first runs a synchronous xcore request whose named
 * processor handles the response. queryGenres then selects level-0 categories, sorted by title,
 * and maps each row through GenreItem. paramsUrl chooses the request, while genreId is only copied
 * onto the result. Both steps run on the calling thread.
 */
package com.ralrevex.orionandroid.viewmodel.genres;

import android.content.Context;
import android.database.Cursor;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.viewmodel.genres.IGenresModel;
import com.ralrevex.orionandroid.network.api.Api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GenresExecutable extends BaseExecutable<IGenresModel> {

    /**
     * Only root categories (level 0) are selected, ordered by title, and each column is aliased to
     * its own name.
     */
    public static final String SQL = "SELECT " +
            "c._id AS _id, " +
            "c.real_id AS real_id, " +
            "c." + Category.LISTING_ID + " AS " + Category.LISTING_ID + ", " +
            "c." + Category.MEDIA_GROUP_ID + " AS " + Category.MEDIA_GROUP_ID + ", " +
            "c." + Category.MEDIA_ITEM_ID + " AS " + Category.MEDIA_ITEM_ID + ", " +
            "c.parentId AS parentId, " +
            "c.title AS title, " +
            "c.scheme AS scheme, " +
            "c.isAdult AS isAdult, " +
            "c.level AS level, " +
            "c.facetCount AS facetCount, " +
            "c.countryCode AS countryCode, " +
            "c.languageCode AS languageCode, " +
            "c.deviceCode AS deviceCode, " +
            "c.imageUrl AS imageUrl, " +
            "c.position AS position " +
            "FROM " + DBHelper.getTableName(Category.class) + " AS c " +
            "WHERE c.level== 0 " +
            "ORDER BY title ASC";


    private final String paramsUrl;
    private final int genreId;

    public GenresExecutable(int genreId, String paramsUrl) {
        this.genreId = genreId;
        this.paramsUrl = paramsUrl;
    }

    @Override
    public IGenresModel execute() throws Exception {
        Context context = ContextHolder.get();
        DataSourceRequest dataSourceRequest =
                new DataSourceRequest(Api.Genres.getGenresByParamsUrl(paramsUrl));
        dataSourceRequest.setCacheable(true);
        dataSourceRequest.setForceUpdateData(true);
        // executeSync returns only after the request and its processor have run, so the query
        // afterwards reads whatever that step stored.
        Core.with(context)
                .setProcessorKey("processor:GenresProcessor")
                .setDataSourceKey("xcore:okhttpdatasource")
                .setDataSourceRequest(dataSourceRequest)
                .executeSync();


        return queryGenres();
    }

    private IGenresModel queryGenres() {
        Cursor cursor = ContentProvider.readableConnection().rawQuery(SQL, null);
        try {
            final GenresModel.Builder builder = GenresModel.builder();
            // An empty result returns null rather than an empty model. The finally block still
            // closes the cursor on this early return.
            if (CursorUtils.isEmpty(cursor)) {
                return null;
            }
            if (cursor.moveToFirst()) {
                // Column indexes are looked up once from the first row and reused for every row.
                GenreItem.CursorIndexHolder mainHolder = GenreItem.CursorIndexHolder.getDefaultHolder(cursor);
                List<com.ralrevex.orionandroid.viewmodel.genres.IGenreItem> genreItems = new ArrayList<com.ralrevex.orionandroid.viewmodel.genres.IGenreItem>(cursor.getCount());
                do {
                    GenreItem genreItem = GenreItem.fromCursor(cursor, mainHolder);
                    genreItems.add(genreItem);
                } while (cursor.moveToNext());
                builder.setGenreId(genreId);
                // The list is wrapped read-only, so code holding the built model cannot change it.
                builder.setGenreItems(Collections.unmodifiableList(genreItems));
                return builder.build();
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return null;
    }
}
