/*
 * Stores a parsed genre array as the whole contents of the genre table. Each entry becomes one row
 * whose POSITION is its index in the response, and both lists are joined with commas into single
 * columns.
 */
package app.teltarel;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.ralrevex.orionandroid.dbentities.vp.TeltaRelGenre;

import app.database.SqlDatabase;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;

import java.util.ArrayList;

public class TeltaRelGenreProcessor extends AbstractGsonProcessor<GenreDto[]> {
    public TeltaRelGenreProcessor() {
        super(TeltaRelGenre.class, GenreDto[].class);
    }

    @Override
    public void cache(final Context context, final by.eltafen.android.xcore.source.DataSourceRequest request, final GenreDto[] entityObject) throws Exception {
        GenreDto[] genres = entityObject;

        ArrayList<ContentValues> list = new ArrayList();
        for (int i = 0; i < genres.length; i++) {
            ContentValues values = new ContentValues();
            GenreDto genreDto = genres[i];
            values.put("NAME", genreDto.getName());
            values.put("IMAGE", genreDto.getImage());
            values.put("TERM_IDS", StringUtils.joinIterable(",", genreDto.getTermIds(), true));
            values.put("FEATURES", StringUtils.joinIterable(",", genreDto.getFeatures(), true));
            // Using the index as POSITION keeps the response order; the loader sorts by it
            // ascending, so the first genre is row 0.
            values.put("POSITION", Integer.valueOf(i));
            list.add(values);
        }

        SqlDatabase db = CursorUtils.getDatabase();
        // Every row is built before the unfiltered delete clears the table, so an exception while
        // converting leaves the old genres in place.
        db.deleteRows(TeltaRelGenre.TABLE,null ,null);
        for (ContentValues entry : list) {
            db.insert(TeltaRelGenre.TABLE, entry);
        }

    }

}
