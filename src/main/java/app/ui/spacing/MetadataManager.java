/*
 * Keeps the current metadata items in a TreeSet ordered by the items' compareTo and applies
 * visibility-driven changes to it. update searches by type and then adds, replaces or drops the
 * entry; dropping goes through remove, which deletes the first entry of the same type. The
 * StringCatalog comes from MetadataManagerProvider through a Lazy read by getEventBus.
 * visibilityFor and toTextValues give callers the visibility and value list for building items.
 */
package app.ui.spacing;

import app.metrics.StringCatalog;
import app.recycler3.ItemsListener;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public final class MetadataManager implements zg0.d_2 {
    public final Lazy eventBus$delegate;
    public final ItemsListener<MetadataItem> adapter;
    /**
     * update leaves at most one entry per type here.
     */
    public final TreeSet<MetadataItem> sortedMetadata;

    public MetadataManager(ItemsListener<MetadataItem> itemsListener) {
        this.adapter = itemsListener;
        this.sortedMetadata = new TreeSet<>();
        this.eventBus$delegate = AppUtils.lazyValue(new MetadataManagerProvider(AppUtils.getKoinContext().I, null, null));
    }

    public final StringCatalog getEventBus() {
        return (StringCatalog) this.eventBus$delegate.getValue();
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Wraps each string in a TextValue of the given type, keeping list order; an empty list gives
     * an empty result.
     */
    public final List<MetadataValue> toTextValues(MetadataType metadataType, List<String> list) {
        ArrayList<MetadataValue> arrayList = new ArrayList<>();
        for (String str : list) {
            arrayList.add(new TextValue(metadataType, str));
        }
        return arrayList;
    }

    /**
     * Matches by type only and stops after the first match, so the removed entry may differ in
     * content from the argument.
     */
    public final void remove(MetadataItem metadataItem) {
        Iterator<MetadataItem> it = this.sortedMetadata.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "metadataList.iterator()");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "iterator.next()");
            MetadataItem current = (MetadataItem) next;
            if (metadataItem.getType() == current.getType()) {
                it.remove();
                return;
            }
        }
    }

    public final int visibilityFor(List<?> list) {
        // Returns 8 for an empty list and 0 otherwise; update treats 8 as hidden.
        return !list.isEmpty() ^ true ? 8 : 0;
    }

    // Adds, replaces or removes the entry of the item's type; visibility 8 means hidden.
    public final void update(MetadataItem metadataItem) {
        boolean found;
        Iterator<MetadataItem> it = this.sortedMetadata.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            } else if (it.next().getType() == ((MetadataItemData) metadataItem).type) {
                found = true;
                break;
            }
        }
        // An absent item with visibility 8 falls through every branch, so hiding something not yet
        // shown changes nothing.
        if (!found && ((MetadataItemData) metadataItem).visibility != 8) {
            this.sortedMetadata.add(metadataItem);
        } else if (found && ((MetadataItemData) metadataItem).visibility == 8) {
            remove(metadataItem);
        } else if (found) {
            // The old entry is removed before adding. compareTo returns 0 only for equal items, so
            // a changed item of the same type would otherwise be stored beside the old one.
            remove(metadataItem);
            this.sortedMetadata.add(metadataItem);
        }
    }
}
