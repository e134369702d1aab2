/*
 * Replaces the stored genre list with the genres from a parsed ReplayGenresResponse. onBeforeParse
 * clears the genre table with no selection, and onResult writes one row per Genre2 with its id and
 * name. Called in that order, the table holds only the latest response's genres. A null response
 * or a null genre list leaves the table as it was after the delete.
 */
package app.drateren.db;

import android.content.ContentValues;

import com.ralrevex.orionandroid.replaytvservice.data.entity.genre.DrateRenGenreDbEntity;

import java.util.Iterator;
import java.util.Objects;

import app.database.SqlDatabase;
import dvr.provider.ContentProviderApi;
import app.model.Genre2;
import app.parse.gson.GsonLoader;
import app.replay2.ReplayGenresResponse;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.kotlin.internal.j;

public final class DrateRenGenreDbWriter extends GsonLoader {
    public DrateRenGenreDbWriter(ContentProviderApi dbContentProvider) {
        // Items are parsed as Genre2, and onResult casts each element of getGenres() to that
        // class.
        super(Genre2.class, ReplayGenresResponse.class, dbContentProvider);
        j.C(dbContentProvider, "dbContentProvider");
    }

    @Override
    public void onResult(DataSourceRequest dataSourceRequest, Object response, SqlDatabase dbConnection) {
        ReplayGenresResponse genresResponse = (ReplayGenresResponse)response;
        j.C(dbConnection, "dbConnection");
        if (genresResponse != null) {
            Iterable iterable = genresResponse.getGenres();
            // A null genre list is skipped, so nothing is inserted and no exception is raised.
            if (iterable != null) {
                Iterator genreIterator = iterable.iterator();

                while(genreIterator.hasNext()) {
                    Genre2 genre = (Genre2)genreIterator.next();
                    Objects.requireNonNull(DrateRenGenreDbEntity.Companion);
                    String table = DrateRenGenreDbEntity.TABLE;
                    ContentValues values = new ContentValues();
                    values.put(DrateRenGenreDbEntity.ID, genre.getId());
                    values.put(DrateRenGenreDbEntity.NAME, genre.getName());
                    // Each genre becomes one row, inserted in iteration order.
                    dbConnection.insert(table, values);
                }
            }

        }
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        j.C(dbConnection, "dbConnection");
        Objects.requireNonNull(DrateRenGenreDbEntity.Companion);
        // No selection or arguments are given, so the delete is not limited to any key.
        dbConnection.deleteRows(DrateRenGenreDbEntity.TABLE, null, null);
    }

}
