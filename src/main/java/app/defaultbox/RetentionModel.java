/*
 * Value object for one retention choice, pairing an int value with a display title and an enabled
 * flag; equals, hashCode and toString all use these three fields.
 */
package app.defaultbox;

public final class RetentionModel {
    public final int value;
    public final String title;
    public final boolean isEnabled;

    public RetentionModel(int data, String label, boolean isEnabled) {
            super();
            rf0.Intrinsics.C(label, "title");
            this.value = data;
            this.title = label;
            this.isEnabled = isEnabled;
        }

    @Override
    public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RetentionModel)) return false;
            RetentionModel other = (RetentionModel) o;
            if (this.value != other.value) return false;
            if (!rf0.Intrinsics.areEqual(this.title, other.title)) return false;
            return this.isEnabled == other.isEnabled;
        }

    @Override
    public int hashCode() {
            int result = Integer.hashCode(this.value);
            result = 31 * result + this.title.hashCode();
            result = 31 * result + (this.isEnabled ? 1 : 0);
            return result;
        }

    @Override
    public String toString() {
            return "RetentionModel(value=" + this.value + ", title=" + this.title + ", isEnabled=" + this.isEnabled + ')';
        }
}
