/*
 * Immutable value holding a required id and ActionType plus an optional mergedId, with field-wise
 * equals, a 31-based hashCode and a readable toString.
 */
package app.actions4;

import java.io.Serializable;

import app.kotlin.internal.j;

public final class WatchlistAction implements Serializable {
    public final String id;
    public final ActionType type;
    /**
     * May be null; the constructor passes only id and type to j.C.
     */
    public final String mergedId;

    public WatchlistAction(String id, ActionType type, String mergedId) {
        j.C(id, "id");
        j.C(type, "type");

        this.id = id;
        this.type = type;
        this.mergedId = mergedId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WatchlistAction)) return false;

        WatchlistAction that = (WatchlistAction) other;
        if (!j.V(this.id, that.id)) return false;
        // Enum constants are singletons, so != is the exact test.
        if (this.type != that.type) return false;
        return j.V(this.mergedId, that.mergedId);
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        result = result * 31;
        result = result + this.type.hashCode();
        result = result * 31;
        // A null mergedId adds 0, so WatchlistAction("a", STATION, null) hashes to (97 * 31 +
        // STATION.hashCode()) * 31, where 97 is "a".hashCode().
        return result + (this.mergedId == null ? 0 : this.mergedId.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WatchlistAction(id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", mergedId=");
        sb.append(this.mergedId);
        sb.append(')');
        return sb.toString();
    }
}
