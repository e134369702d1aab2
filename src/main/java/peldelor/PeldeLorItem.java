/*
 * Immutable item holding an id, a title, a poster URL and the isDrateRen flag, with equality,
 * hashing and text built from all four fields.
 */
package peldelor;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class PeldeLorItem {
    public final String id;
    public final boolean isDrateRen;
    public final String posterUrl;
    public final String title;

    public PeldeLorItem(String id, String title, String posterUrl, boolean isDrateRen) {
        // Each string goes to StringHelper.requireNonNullPairs together with its field name before
        // anything is stored.
        StringHelper.requireNonNullPairs(id, "id", title, "title", posterUrl, "posterUrl");
        this.id = id;
        this.title = title;
        this.posterUrl = posterUrl;
        this.isDrateRen = isDrateRen;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeldeLorItem)) {
            return false;
        }
        PeldeLorItem to = (PeldeLorItem) other;
        // The strings are compared first, in field order; the flag is compared last.
        if (!j.V(this.id, to.id)) {
            return false;
        }
        if (!j.V(this.title, to.title)) {
            return false;
        }
        if (!j.V(this.posterUrl, to.posterUrl)) {
            return false;
        }
        return this.isDrateRen == to.isDrateRen;
    }

    @Override
    public int hashCode() {
        // With field hashes 1, 2, 3 and isDrateRen true, the result is ((1*31+2)*31+3)*31+1 =
        // 31807. Overflow wraps.
        int result = ((((this.id.hashCode() * 31) + this.title.hashCode()) * 31) + this.posterUrl.hashCode()) * 31;
        // The flag adds 1 when true and 0 when false to the shifted string hash.
        int z = this.isDrateRen ? 1 : 0;
        return result + z;
    }

    @Override
    public String toString() {
        // Strings appear as stored, without quoting, so a title that contains a comma reads
        // ambiguously.
        return "PeldeLorItem(id=" + this.id + ", title=" + this.title + ", posterUrl=" + this.posterUrl + ", isDrateRen=" + this.isDrateRen + ')';
    }
}
