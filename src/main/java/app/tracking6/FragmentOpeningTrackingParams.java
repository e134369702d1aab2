/*
 * Value holder for three strings that may be null. It has field-by-field equals, a 31-based
 * hashCode and a toString of the form FragmentOpeningTrackingParams(category3=..., genreTitle=...,
 * sorting=...).
 */
package app.tracking6;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

/**
 * Parameters specific to tracking fragment opening events.
 */
public final class FragmentOpeningTrackingParams {
    public final String category3;

    public final String genreTitle;

    public final String sorting;

    public FragmentOpeningTrackingParams(String category3, String genreTitle, String sorting) {
        this.category3 = category3;
        this.genreTitle = genreTitle;
        this.sorting = sorting;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof FragmentOpeningTrackingParams)) {
            return false;
        }

        FragmentOpeningTrackingParams that = (FragmentOpeningTrackingParams) other;
        // Fields are compared with j.V in declaration order, and the first mismatch returns false.
        if (!j.V(category3, that.category3)) return false;
        if (!j.V(genreTitle, that.genreTitle)) return false;
        if (!j.V(sorting, that.sorting)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0; e.g. category3 "a" (hash 97) with the other two fields null
        // gives 97, then 3007, then 93217.
        int result = category3 != null ? category3.hashCode() : 0;

        result = 31 * result + (genreTitle != null ? genreTitle.hashCode() : 0);
        result = 31 * result + (sorting != null ? sorting.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("FragmentOpeningTrackingParams(category3=").append(category3).append(", genreTitle=").append(genreTitle).append(", sorting="), sorting, ')');
    }
}
