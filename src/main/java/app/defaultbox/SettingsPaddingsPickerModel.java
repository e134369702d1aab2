/*
 * One entry for the paddings picker: an id, a display string passed in as boxTitle, and two
 * mutable ff0.e fields. As the constructor order and toString labels show, atom holds the selected
 * pre padding and tint holds the selected post padding. PrePaddingSelectionAction and
 * PostPaddingSelectionAction replace atom and tint in place. Because equals and hashCode read both
 * fields, an instance's equality and hash change after such a selection.
 */
package app.defaultbox;

public final class SettingsPaddingsPickerModel {
    public final String id;
    public final String display;
    public ff0.e<Integer, String> atom;
    public ff0.e<Integer, String> tint;

    public SettingsPaddingsPickerModel(String id, String boxTitle, ff0.e<Integer, String> pre, ff0.e<Integer, String> post) {
  super();
  rf0.Intrinsics.C(id, "id");
  rf0.Intrinsics.C(boxTitle, "boxTitle");
  rf0.Intrinsics.C(pre, "selectedPrePadding");
  rf0.Intrinsics.C(post, "selectedPostPadding");
  this.id = id;
  this.display = boxTitle;
  this.atom = pre;
  this.tint = post;
 }

    @Override
    public boolean equals(Object o) {
  if (this == o) return true;
  if (!(o instanceof SettingsPaddingsPickerModel))
   return false;
  SettingsPaddingsPickerModel other = (SettingsPaddingsPickerModel) o;
  if (!rf0.Intrinsics.areEqual(this.id, other.id)) return false;
  if (!rf0.Intrinsics.areEqual(this.display, other.display)) return false;
  if (!rf0.Intrinsics.areEqual(this.atom, other.atom)) return false;
  return rf0.Intrinsics.areEqual(this.tint, other.tint);

}

    @Override
    public int hashCode() {
  int result = this.id.hashCode();
  result = 31 * result + this.display.hashCode();
  result = 31 * result + this.atom.hashCode();
  result = 31 * result + this.tint.hashCode();
  return result;
}

    @Override
    public String toString() {
  return "SettingsPaddingsPickerModel(id=" + this.id
  + ", boxTitle=" + this.display
  + ", selectedPrePadding=" + this.atom
  + ", selectedPostPadding=" + this.tint
  + ')';
}
}
