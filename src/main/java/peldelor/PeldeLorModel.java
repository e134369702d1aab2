/*
 * Holds a feed id and its item list, and compares, hashes and prints by both.
 */
package peldelor;

import java.util.List;

import app.kotlin.internal.j;

public final class PeldeLorModel {
    public final String feedId;
    public final List<PeldeLorItem> items;

    public PeldeLorModel(String feedId, List<PeldeLorItem> items) {
        j.C(feedId, "feedId");
        j.C(items, "items");
        this.feedId = feedId;
        // The list is kept as passed, not copied, so later changes to it change the results of
        // equals and hashCode.
        this.items = items;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeldeLorModel)) {
            return false;
        }
        PeldeLorModel peldeLorModel = (PeldeLorModel) other;
        if (!j.V((Object) this.feedId, (Object) peldeLorModel.feedId)) {
            return false;
        }
        if (!j.V((Object) this.items, (Object) peldeLorModel.items)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A feed id with hash 5 and an empty list (hash 1) give 5*31+1 = 156.
        return (this.feedId.hashCode() * 31) + this.items.hashCode();
    }

    @Override
    public String toString() {
        return "PeldeLorModel(feedId=" + this.feedId + ", items=" + this.items + ')';
    }
}
