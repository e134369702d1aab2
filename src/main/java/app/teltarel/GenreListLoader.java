/*
 * Refreshes the stored genre table when the fetcher allows it, then reads every row in POSITION
 * order into TeltaRelGenreModel objects. Along the way it turns each image name into a full URL
 * and splits each comma-joined column back into a list.
 */
package app.teltarel;

import app.task.ThrowingTask;

import com.ralrevex.orionandroid.dbentities.vp.TeltaRelGenre;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;
import valdevo.ValdeVoUrlProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GenreListLoader extends ThrowingTask {
    public final ff0.c_2<ValdeVoUrlProvider> imageUrlBuilder = lh0.b_2.B(ValdeVoUrlProvider.class, null, null, 6);


    @Override
    public Object executeChecked() throws Exception {
        new TeltaRelGenreFetcher().runIfEnabled();

        Query query = CursorUtils.createQuery();
        query.table = TeltaRelGenre.TABLE;
        query.orderByAsc("POSITION");

        List<TeltaRelGenreModel> emit;
        // The do-while reads the current row before calling moveToNext, so the cursor must arrive
        // positioned on its first row; null gives the empty list below.
        CursorWrapper2 cursor = query.first();
        if (cursor != null) {
            try {
                ArrayList list = new ArrayList<>();
                do {
                    String image = CursorUtils.getString("IMAGE", cursor, "");
                    String termIds = CursorUtils.getString("TERM_IDS", cursor, "");
                    String features = CursorUtils.getString("FEATURES", cursor, "");
                    // Splitting "" yields a one-element list holding an empty string, not an empty
                    // list; "a,b" yields [a, b].
                    List<String> termIdList = Arrays.asList(
                            termIds.split(","));
                    List<String> featureList = Arrays.asList(
                            features.split(","));
                    list.add(new TeltaRelGenreModel(
                            imageUrlBuilder.getValue().getValdeVoUrl(image),
                            CursorUtils.getString("NAME", cursor, ""),
                            termIdList,
                            featureList));

                } while (cursor.moveToNext());
                emit = list;
            } finally {
                // Closing in finally releases the cursor even when a row fails to convert.
                CursorUtils.close(cursor);
            }
        } else {
            emit = Collections.emptyList();
        }
        return emit;
    }

}
