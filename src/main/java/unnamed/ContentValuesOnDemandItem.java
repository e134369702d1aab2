package unnamed;

import android.content.ContentValues;

/** ContentValues as MediaItemValues; a missing key reads as null. */
public final class ContentValuesOnDemandItem implements MediaItemValues<String> {
    private final ContentValues values;

    public ContentValuesOnDemandItem(ContentValues values) {
        this.values = values;
    }

    @Override
    public String getValue(String key) {
        return values.getAsString(key);
    }
}
