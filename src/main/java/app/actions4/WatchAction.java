/*
 * Immutable value binding an ActionType, an ItemDescription and an InaccessibleDevicesVisibility,
 * all three of which go through j.C on construction. A static copy rebuilds an instance, taking
 * from the source each field whose mask bit is set. A masked constructor substitutes
 * Visible.INSTANCE for the visibility when bit 4 is set. Actions stores WatchAction values both as
 * single fields and as map values.
 */
package app.actions4;

import com.ralrevex.orionandroid.model.base.ItemDescription;

import java.io.Serializable;

import app.kotlin.internal.j;

public final class WatchAction implements Serializable {
    public final ActionType actionType;
    public final ItemDescription itemDescription;
    public final InaccessibleDevicesVisibility inaccessibleDevicesVisibility;

    public WatchAction(ActionType actionType, ItemDescription itemDescription,
            InaccessibleDevicesVisibility inaccessibleDevicesVisibility) {
        j.C(actionType, "actionType");
        j.C(itemDescription, "itemDescription");
        j.C(inaccessibleDevicesVisibility,
                "inaccessibleDevicesVisibility");
        this.actionType = actionType;
        this.itemDescription = itemDescription;
        this.inaccessibleDevicesVisibility = inaccessibleDevicesVisibility;
    }

    // Copies source; each field whose bit is set in mask keeps the source's value.
    public static WatchAction copy(WatchAction source, ActionType actionType, ItemDescription itemDescription,
            InaccessibleDevicesVisibility inaccessibleDevicesVisibility, int mask) {
        // This starts from the argument and is overwritten below only when bit 2 asks for the
        // source's description; the visibility parameter is reassigned the same way under bit 4.
        ItemDescription newItemDescription = itemDescription;
        ActionType newActionType;
        if ((mask & 1) != 0) {
            newActionType = source.actionType;
        } else {
            newActionType = actionType;
        }
        if ((mask & 2) != 0) {
            newItemDescription = source.itemDescription;
        }
        if ((mask & 4) != 0) {
            inaccessibleDevicesVisibility = source.inaccessibleDevicesVisibility;
        }
        // Each chosen value goes through j.C here and again in the constructor called below.
        j.C(newActionType, "actionType");
        j.C(newItemDescription, "itemDescription");
        j.C(inaccessibleDevicesVisibility, "inaccessibleDevicesVisibility");
        return new WatchAction(newActionType, newItemDescription, inaccessibleDevicesVisibility);
    }

    // Bit 4 of mask uses the visible default for inaccessibleDevicesVisibility.
    public WatchAction(ActionType actionType, ItemDescription itemDescription,
            InaccessibleDevicesVisibility inaccessibleDevicesVisibility, int mask) {
        // Only bit 4 is read: mask 5 behaves like mask 4, and mask 3 passes every argument through
        // unchanged.
        this(actionType, itemDescription, (mask & 4) != 0 ? InaccessibleDevicesVisibility.Visible.INSTANCE : inaccessibleDevicesVisibility);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WatchAction)) return false;
        WatchAction that = (WatchAction) other;

        if (this.actionType != that.actionType) return false;
        if (!j.V(this.itemDescription, that.itemDescription)) return false;

        return j.V(this.inaccessibleDevicesVisibility, that.inaccessibleDevicesVisibility);
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order, with each step multiplying by 31. None is
        // null-tested, because all three go through j.C in the constructor.
        int result = this.actionType.hashCode();
        result = result * 31;
        result = result + this.itemDescription.hashCode();
        result = result * 31;
        // Visible and Hidden keep Object's identity hashCode, so this term differs between
        // Visible.INSTANCE and a new Visible().
        result = result + this.inaccessibleDevicesVisibility.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("WatchAction(actionType=")
                .append(this.actionType)
                .append(", itemDescription=")
                .append(this.itemDescription)
                .append(", inaccessibleDevicesVisibility=")
                .append(this.inaccessibleDevicesVisibility)
                .append(')')
                .toString();
    }
}
