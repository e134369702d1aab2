/*
 * Value object whose equals and hashCode cover all four fields, so two entries with the same id
 * but a different title or active flag are unequal. The constructor stores its arguments unchanged
 * after passing the three strings to rf0.Intrinsics.C.
 */
package app.defaultbox;

/**
 * A box entry for the box pickers: id, box title, display title and whether the box is active.
 * toString prints active as isActive.
 */
public final class SettingsBoxPickerModel {
    public final String id;
    public final String boxTitle;
    public final String displayTitle;
    public final boolean active;

    public SettingsBoxPickerModel(String id, String boxTitle, String displayTitle, boolean isActive) {
            super();
            rf0.Intrinsics.C(id, "id");
            rf0.Intrinsics.C(boxTitle, "boxTitle");
            rf0.Intrinsics.C(displayTitle, "displayTitle");

            this.id = id;
            this.boxTitle = boxTitle;
            this.displayTitle = displayTitle;
            this.active = isActive;
        }

    @Override
    public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SettingsBoxPickerModel)) return false;
            SettingsBoxPickerModel other = (SettingsBoxPickerModel) o;
            if (!rf0.Intrinsics.areEqual(this.id, other.id)) return false;
            if (!rf0.Intrinsics.areEqual(this.boxTitle, other.boxTitle)) return false;
            if (!rf0.Intrinsics.areEqual(this.displayTitle, other.displayTitle)) return false;
            return this.active == other.active;
        }

    @Override
    public int hashCode() {
            int result = this.id.hashCode();
            result = 31 * result + this.boxTitle.hashCode();
            result = 31 * result + this.displayTitle.hashCode();
            result = 31 * result + (this.active ? 1 : 0);
            return result;
        }

    @Override
    public String toString() {
            return "SettingsBoxPickerModel(id=" + this.id + ", boxTitle=" + this.boxTitle + ", displayTitle=" + this.displayTitle + ", isActive=" + this.active + ')';
        }
}
