/*
 * Immutable row descriptor for a devices popup: a type code, a required title, an int icon, an
 * enabled flag and an optional id. Equality, hashing and the text form all cover these five
 * fields.
 */
package popup2;

import app.kotlin.internal.Intrinsics;

import app.util.text.StringHelper;

public final class DevicesPopupItem {
    public final int type;
    public final String title;
    public final String id;
    public final boolean isEnabled;
    public final int icon;

    public DevicesPopupItem(int type, String title, int icon, boolean isEnabled, String id) {
        // Only title is checked, so id may be null, and the four-argument constructor relies on
        // that.
        Intrinsics.checkNotNullParameter(title, "title");
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.isEnabled = isEnabled;
        this.id = id;
    }

    /** A row with no id (the G1 device popup's form). */
    public DevicesPopupItem(int type, String title, int icon, boolean isEnabled) {
        this(type, title, icon, isEnabled, null);
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DevicesPopupItem)) {
            return false;
        }
        DevicesPopupItem devicesPopupItem = (DevicesPopupItem) obj;
        return this.type == devicesPopupItem.type && Intrinsics.areEqual(this.title, devicesPopupItem.title) && this.icon == devicesPopupItem.icon && this.isEnabled == devicesPopupItem.isEnabled && Intrinsics.areEqual(this.id, devicesPopupItem.id);
    }

    public int hashCode() {
        // The helper combines the title with type*31 and 31. The icon is added to its result, and
        // the sum is multiplied by 31 before the flag is mixed in.
        int hashScaled = (StringHelper.hashScaled(this.title, this.type * 31, 31) + this.icon) * 31;
        boolean enabled = this.isEnabled;
        if (enabled) {
            enabled = true;
        }
        // The enabled flag adds 1 or 0 before the final multiply by 31.
        int result = (hashScaled + (enabled ? 1 : 0)) * 31;
        String itemId = this.id;
        // A null id adds 0, so items without an id hash by their other four fields alone.
        return result + (itemId == null ? 0 : itemId.hashCode());
    }

    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("DevicesPopupItem(type=");
        builder.append(this.type);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", icon=");
        builder.append(this.icon);
        builder.append(", isEnabled=");
        builder.append(this.isEnabled);
        builder.append(", id=");
        // The helper receives the id, which may be null, and the closing ')'.
        return StringHelper.appendStringChar(builder, this.id, ')');
    }
}
