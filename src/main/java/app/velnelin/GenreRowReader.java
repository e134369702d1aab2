/*
 * Callback run for a cursor row by GenreListTask: reads id and name from the cursor's current
 * position and appends a DrateRenGenreModel to the shared list only when both are non-empty,
 * returning Unit.INSTANCE.
 */
package app.velnelin;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.replaytvservice.data.entity.genre.DrateRenGenreDbEntity;

import java.util.List;

import replay2.DrateRenGenreModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GenreRowReader extends rf0.Lambda implements Function0 {

    public final GenreListTask owner;
    public final Cursor cursor;
    public final List<DrateRenGenreModel> genres;

    public GenreRowReader(GenreListTask owner, Cursor cursor, List<DrateRenGenreModel> genres) {
        super(0);
        this.owner = owner;
        this.cursor = cursor;
        this.genres = genres;
    }

    @Override
    public Object invoke() {
        String id = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenGenreDbEntity.ID);
        String name = CommonExtensionsKt.getNullableStringByName(cursor, DrateRenGenreDbEntity.NAME);
        DrateRenGenreModel forEachRow;
        // Rows with a null or empty id or name are skipped silently; for example, id "7" with name
        // "" adds nothing.
        if (!(id == null || id.length() == 0) && !(name == null || name.length() == 0)) {
            forEachRow = new DrateRenGenreModel(id, name);
        } else {
            forEachRow = null;
        }
        if (forEachRow != null) {
            genres.add(forEachRow);
        }

        return Unit.INSTANCE;
    }
}
