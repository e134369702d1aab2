/*
 * Pairs an item id with its merged id as a small value object whose equality and hash depend on
 * both strings, either of which may be null.
 */
package watchlist;

import app.kotlin.internal.Intrinsics;

public final class WatchListItemIds {
    public final String id;
    public final String mergedId;

    public WatchListItemIds(String id, String mergedId) {
        this.id = id;
        this.mergedId = mergedId;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WatchListItemIds)) {
            return false;
        }
        WatchListItemIds ids = (WatchListItemIds) object;
        if (!Intrinsics.areEqual(id, ids.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(mergedId, ids.mergedId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int i = 0;
        // The result is 31 times the hash of id plus the hash of mergedId, with null counting as
        // 0, which keeps it consistent with equals.
        int hashCode = (id == null ? 0 : id.hashCode()) * 31;
        if (mergedId != null) {
            i = mergedId.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "WatchListItemIds(id=" + id + ", mergedId=" + mergedId + ')';
    }
}
