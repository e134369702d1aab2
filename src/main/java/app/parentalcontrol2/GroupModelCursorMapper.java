/*
 * Turns the current row of a database cursor into a GroupModel holding exactly one RatingModel.
 * Columns are read by name, so their position in the row does not matter.
 */
package app.parentalcontrol2;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import java.util.List;

import app.functional2.l;

import app.kotlin.internal.j;

public final class GroupModelCursorMapper implements l {

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        j.C(cursor, "cursor");
        Integer _ordinal = CommonExtensionsKt.getNullableIntByName(cursor, "ordinal");

        // A null ordinal and an ordinal of 0 both give order 0. The same order is then given to
        // the group and to its single rating.
        int order = 0; if (_ordinal == null || _ordinal.intValue() == 0);else order = _ordinal.intValue();

        String name = CommonExtensionsKt.getNullableStringByName(cursor, "name");

        Boolean _visible = CommonExtensionsKt.getNullableBooleanByName(cursor, "visible");
        // A null visible column reads as false.
        boolean visible = false; if (_visible != null) visible = _visible.booleanValue();
        String rating = CommonExtensionsKt.getNullableStringByName(cursor, "rating");
        List ratings = AppUtils.listOfSingle(new RatingModel(rating, order));
        return new GroupModel(name, ratings, order, visible);
    }

}
