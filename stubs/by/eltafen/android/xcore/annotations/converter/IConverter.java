// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.annotations.converter;

import android.content.ContentValues;

/** Puts the column value for key, derived from value, into contentValues. */
public interface IConverter<Meta> {
    void convert(ContentValues contentValues, String key, Object value, Meta meta);
}
