/*
 * Maps the current cursor row to a SolroLinGenreModel built from its REAL_ID and TITLE columns. It
 * returns null instead when either value is null or empty.
 */
package app.solrolin.genre;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.solroLinGrid.data.entity.SolroLinGenreDbEntity;

import app.functional2.l;

import kotlin.jvm.internal.Intrinsics;

public final class SolroLinGenreCursorMapper implements l {
    @Override
    public Object invoke(Object item) {
        Cursor cursor = (Cursor) item;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        String stringByName = CommonExtensionsKt.getNullableStringByName(cursor, SolroLinGenreDbEntity.REAL_ID);
        String stringByName2 = CommonExtensionsKt.getNullableStringByName(cursor, SolroLinGenreDbEntity.TITLE);
        // A row with realId "7" and title "" maps to null.
        return (stringByName == null || stringByName.length() == 0) || (stringByName2 == null || stringByName2.length() == 0) ? null : new SolroLinGenreModel(stringByName, stringByName2);
    }
}
