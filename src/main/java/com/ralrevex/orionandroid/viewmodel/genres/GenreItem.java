package com.ralrevex.orionandroid.viewmodel.genres;

import android.database.Cursor;

import com.ralrevex.orionandroid.dbentities.category.Category;

/**
 * A category row of GenresExecutable's query. Columns the query lacks read as null.
 */
public final class GenreItem implements IGenreItem {

    private static final String[] COLUMNS = {"_id", "real_id", "title", "level", "isAdult", "facetCount",
            "countryCode", "deviceCode", "imageUrl", "languageCode", Category.LISTING_ID, "mediaGroupCounts",
            Category.MEDIA_GROUP_ID, Category.MEDIA_ITEM_ID, "position", "scheme", "parentId", "mediaItemsCounts"};

    private final String[] values = new String[COLUMNS.length];

    public static GenreItem fromCursor(Cursor cursor, CursorIndexHolder holder) {
        GenreItem item = new GenreItem();
        for (int i = 0; i < COLUMNS.length; i++) {
            int index = holder.indexes[i];
            item.values[i] = index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
        }
        return item;
    }

    @Override
    public String getId() {
        return values[0];
    }

    @Override
    public String getRealId() {
        return values[1];
    }

    @Override
    public String getTitle() {
        return values[2];
    }

    @Override
    public int getLevel() {
        return values[3] == null ? 0 : Integer.parseInt(values[3]);
    }

    @Override
    public boolean getIsAdult() {
        return "1".equals(values[4]) || "true".equalsIgnoreCase(values[4]);
    }

    @Override
    public String getFacetCount() {
        return values[5];
    }

    @Override
    public String getCountryCode() {
        return values[6];
    }

    @Override
    public String getDeviceCode() {
        return values[7];
    }

    @Override
    public String getImageUrl() {
        return values[8];
    }

    @Override
    public String getLanguageCode() {
        return values[9];
    }

    @Override
    public String getListingId() {
        return values[10];
    }

    @Override
    public String getMediaGroupCounts() {
        return values[11];
    }

    @Override
    public String getMediaGroupId() {
        return values[12];
    }

    @Override
    public String getMediaItemId() {
        return values[13];
    }

    @Override
    public String getPosition() {
        return values[14];
    }

    @Override
    public String getScheme() {
        return values[15];
    }

    @Override
    public String getParentId() {
        return values[16];
    }

    @Override
    public String getMediaItemsCounts() {
        return values[17];
    }

    /**
     * The column indexes of a cursor, found once for all its rows (-1 for a missing column).
     */
    public static final class CursorIndexHolder {

        private final int[] indexes = new int[COLUMNS.length];

        public static CursorIndexHolder getDefaultHolder(Cursor cursor) {
            CursorIndexHolder holder = new CursorIndexHolder();
            for (int i = 0; i < COLUMNS.length; i++) {
                holder.indexes[i] = cursor.getColumnIndex(COLUMNS[i]);
            }
            return holder;
        }
    }
}
