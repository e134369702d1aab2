/*
 * Holds one immutable piece of preview metadata: a type plus optional text, icon resource and
 * drawable. The five-argument constructor can clear chosen fields through a bit mask.
 * TypeComparator sorts instances by each type's position. Equality and hashing take all four
 * fields into account.
 */
package app.preview;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

import app.kotlin.internal.j;

public final class PreviewMetadata {
    /**
     * Each constant carries an explicit position that the comparator sorts by; here the positions
     * run from 0 to 11 in declaration order.
     */
    public enum PreviewType {
        RECORDING_STATE(0), NOW_ICON(1), REPLAY_ICON(2), AIRING_DATE(3), RENTED_TIME(4), PRICE(5),
        AVAILABILITY(6), IMDB_RATING(7), DURATION(8), YEAR(9), GENRES(10), AGE_RATING(11);

        private final int position;

        PreviewType(int position) {
            this.position = position;
        }

        public final int getPosition() {
            return this.position;
        }
    }

    public final Integer iconRes;
    public final Drawable iconDrawable;
    public final PreviewType type;
    public final String text;

    public PreviewMetadata(PreviewType type, String text, Integer iconRes, Drawable iconDrawable) {
        // A mask of 0 keeps every argument as given.
        this(type, text, iconRes, iconDrawable, 0);
    }

    // Each set bit in defaultsMask replaces the matching argument with null.
    public PreviewMetadata(PreviewType type, String text, Integer iconRes, Drawable iconDrawable, int defaultsMask) {
        j.C(type, "type");
        // Bit values: 2 clears text, 4 clears iconRes and 8 clears iconDrawable, so a mask of 6
        // leaves only type and iconDrawable set.
        if ((defaultsMask & 2) != 0)
            text = null;

        if ((defaultsMask & 4) != 0)
            iconRes = null;

        if ((defaultsMask & 8) != 0)
            iconDrawable = null;

        this.type = type;
        this.text = text;
        this.iconRes = iconRes;
        this.iconDrawable = iconDrawable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PreviewMetadata)) return false;
        PreviewMetadata that = (PreviewMetadata) o;
        // Enum constants are singletons, so reference comparison is enough for type.
        if (this.type != that.type)
            return false;
        if (!j.V(this.text, that.text)) return false;
        if (!j.V(this.iconRes, that.iconRes)) return false;
        if (!j.V(this.iconDrawable, that.iconDrawable)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        // Null fields contribute 0, so an instance whose optional fields are all null hashes from
        // its type alone.
        result = 31 * result + (this.text == null ? 0 : this.text.hashCode());
        result = 31 * result + (this.iconRes == null ? 0 : this.iconRes.hashCode());
        result = 31 * result + (this.iconDrawable == null ? 0 : this.iconDrawable.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PreviewMetadata(type=" +
            this.type +
            ", text=" +
            this.text +
            ", iconRes=" +
            this.iconRes +
            ", iconDrawable=" +
            this.iconDrawable +
            ')';
    }

    public static final class TypeComparator implements Comparator<PreviewMetadata> {
        @Override
        public int compare(PreviewMetadata lhs, PreviewMetadata rhs) {
            j.C(lhs, "left");
            j.C(rhs, "right");
            // Ascending by position, so RECORDING_STATE (0) sorts before PRICE (5), and entries of
            // the same type compare as 0.
            return lhs.type.getPosition() > rhs.type.getPosition() ? 1 :
                    lhs.type.getPosition() < rhs.type.getPosition() ? -1 :
                            0;
        }
    }
}
