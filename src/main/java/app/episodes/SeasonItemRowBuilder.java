/*
 * Appends one SeasonItem for the cursor's current row to the shared list, reading the id and the
 * season number through the column indices it was given rather than by column name.
 */
package app.episodes;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeasonItemRowBuilder extends rf0.Lambda implements Function0 {
    public final ArrayList seasonItems;
    public final Cursor cursor;
    public final int idColumnIndex;
    public final int seriesNumberColumnIndex;

    @Override
    public final Object invoke() {
        // Mask 4 leaves bit 2 clear, so a null seriesNumber stays null instead of becoming 0;
        // specialTitle is always null here.
        this.seasonItems.add(new SeasonItem(CommonExtensionsKt.getNullableString(this.cursor, this.idColumnIndex), CommonExtensionsKt.getNullableInt(this.cursor, this.seriesNumberColumnIndex), null, 4));
        return Unit.INSTANCE;
    }

    public SeasonItemRowBuilder(ArrayList arrayList, Cursor cursor, int i, int i2) {
        super(0);
        this.seasonItems = arrayList;
        this.cursor = cursor;
        this.idColumnIndex = i;
        this.seriesNumberColumnIndex = i2;
    }
}
