package app.defaultbox;

/**
 * display holds the boxTitle argument and secondLine the displayTitle argument. toString prints
 * them under those argument names, and originalEnabled as isActive.
 */
public final class SettingsBoxPickerModel {
    public final String id;
    public final String display;
    public final String secondLine;
    public final boolean originalEnabled;

    public SettingsBoxPickerModel(String id, String boxTitle, String displayTitle, boolean isActive) {
            super();
            rf0.j.C(id, "id");
            rf0.j.C(boxTitle, "boxTitle");
            rf0.j.C(displayTitle, "displayTitle");

            this.id = id;
            this.display = boxTitle;
            this.secondLine = displayTitle;
            this.originalEnabled = isActive;
        }

    @Override
    public boolean equals(Object o) {
            // All four fields take part in equality, so the same id with a changed title or flag
            // is a different model.
            if (this == o) return true;
            if (!(o instanceof SettingsBoxPickerModel)) return false;
            SettingsBoxPickerModel other = (SettingsBoxPickerModel) o;
            if (!rf0.j.V(this.id, other.id)) return false;
            if (!rf0.j.V(this.display, other.display)) return false;
            if (!rf0.j.V(this.secondLine, other.secondLine)) return false;
            return this.originalEnabled == other.originalEnabled;
        }

    @Override
    public int hashCode() {
            int result = this.id.hashCode();
            result = 31 * result + this.display.hashCode();
            result = 31 * result + this.secondLine.hashCode();
            result = 31 * result + (this.originalEnabled ? 1 : 0);
            return result;
        }

    @Override
    public String toString() {
            return "SettingsBoxPickerModel(id=" + this.id + ", boxTitle=" + this.display + ", displayTitle=" + this.secondLine + ", isActive=" + this.originalEnabled + ')';
        }
}
