/*
 * Immutable wrapper around a list of EpgItem values. The no-argument constructor supplies Kotlin's
 * empty list. equals passes both lists to j.V, while hashCode and toString use the list's own
 * methods.
 */
package app.epg2;

import java.util.List;

import app.kotlin.internal.j;

public final class EpgModel {

    public final List<EpgItem> epgItems;

    public EpgModel(List<EpgItem> epgItems) {
        j.C(epgItems, "epgItems");
        this.epgItems = epgItems;
    }

    public EpgModel() {
        this(kotlin.collections.CollectionsKt.emptyList());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof EpgModel)) {
            return false;
        }
        EpgModel other = (EpgModel) o;
        if (j.V(epgItems, other.epgItems)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Delegates to the list, so the hash follows any later change to the list's contents.
        return epgItems.hashCode();
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder
                .append("EpgModel(")
                .append("epgItems=");
        StringBuilder result =
                builder.append(this.epgItems).append(')');
        return result
                .toString();
    }
}
