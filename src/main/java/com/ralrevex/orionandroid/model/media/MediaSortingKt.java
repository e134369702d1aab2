package com.ralrevex.orionandroid.model.media;

/**
 * Sorting helpers (the file-level functions of MediaSorting).
 */
public final class MediaSortingKt {

    private MediaSortingKt() {
    }

    /**
     * The ordinal of the MediaSorting named by sorting: an enum name (a feed's default sorting) or a
     * request's "sort" parameter "&lt;sorting&gt;|&lt;direction&gt;"; NONE when neither matches.
     */
    public static int getSortingOrdinal(String sorting) {
        if (sorting == null) {
            return MediaSorting.NONE.ordinal();
        }
        String field = sorting.split("\\|")[0];
        for (MediaSorting value : MediaSorting.values()) {
            if (value.name().equals(sorting) || field.equals(value.getSorting())) {
                return value.ordinal();
            }
        }
        return MediaSorting.NONE.ordinal();
    }
}
