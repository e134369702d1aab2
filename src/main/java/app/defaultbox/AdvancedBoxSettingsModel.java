/*
 * Value holder for the advanced box settings data: a box selection, a storage model, and lists of
 * paddings models, retention choices, and pre and post padding pairs. The constructor passes every
 * argument except boxSelectionModel to rf0.Intrinsics.C before storing it. equals, hashCode and
 * toString all read the same six fields in the same order, so two instances are equal when every
 * field compares equal.
 */
package app.defaultbox;

import java.util.List;

/**
 * Fields carry the toString names: the box selection, the storage model, the paddings model, the
 * retention list and the pre and post padding lists.
 */
public final class AdvancedBoxSettingsModel {
    public final BoxSelectionModel boxSelectionModel;
    public final ManageStorageModel manageStorageModel;
    public final List<SettingsPaddingsPickerModel> paddingsModel;
    public final List<RetentionModel> globalRetentionPeriodList;
    public final List<ff0.e<Integer, String>> globalPrePaddingList;
    public final List<ff0.e<Integer, String>> globalPostPaddingList;

    /**
     * The third parameter, named matcher, is stored in paddingsModel. boxSelectionModel is the
     * only argument that does not go through rf0.Intrinsics.C.
     */
    public AdvancedBoxSettingsModel(BoxSelectionModel boxSelectionModel, ManageStorageModel manageStorageModel, List<SettingsPaddingsPickerModel> matcher, List<RetentionModel> retention, List<ff0.e<Integer, String>> pre, List<ff0.e<Integer, String>> post) {
  super();
  rf0.Intrinsics.C(manageStorageModel, "manageStorageModel");
  rf0.Intrinsics.C(matcher, "paddingsModel");
  rf0.Intrinsics.C(retention, "globalRetentionPeriodList");
  rf0.Intrinsics.C(pre, "globalPrePaddingList");
  rf0.Intrinsics.C(post, "globalPostPaddingList");

  this.boxSelectionModel = boxSelectionModel;
  this.manageStorageModel = manageStorageModel;
  this.paddingsModel = matcher;
  this.globalRetentionPeriodList = retention;
  this.globalPrePaddingList = pre;
  this.globalPostPaddingList = post;
 }

    @Override
    public boolean equals(Object o) {
  if (this == o) return true;
  // Anything that is not an AdvancedBoxSettingsModel, null included, is unequal. Fields are then
  // compared one at a time with rf0.Intrinsics.areEqual, and the first mismatch returns false.
  if (!(o instanceof AdvancedBoxSettingsModel)) return false;
        AdvancedBoxSettingsModel other = (AdvancedBoxSettingsModel) o;
  if (!rf0.Intrinsics.areEqual(this.boxSelectionModel, other.boxSelectionModel)) return false;
  if (!rf0.Intrinsics.areEqual(this.manageStorageModel, other.manageStorageModel)) return false;
  if (!rf0.Intrinsics.areEqual(this.paddingsModel, other.paddingsModel)) return false;
  if (!rf0.Intrinsics.areEqual(this.globalRetentionPeriodList, other.globalRetentionPeriodList)) return false;
  if (!rf0.Intrinsics.areEqual(this.globalPrePaddingList, other.globalPrePaddingList)) return false;
  return rf0.Intrinsics.areEqual(this.globalPostPaddingList, other.globalPostPaddingList);

}

    @Override
    public int hashCode() {
  BoxSelectionModel a = this.boxSelectionModel;
  ManageStorageModel b = this.manageStorageModel;
  // boxSelectionModel is the only field hashed as 0 when null; the other five are dereferenced
  // directly. Each step multiplies the running result by 31 and adds the next field's hash, in
  // declaration order.
  int result = (a == null ? 0 : a.hashCode());
  result = 31 * result + b.hashCode();
  result = 31 * result + this.paddingsModel.hashCode();
  result = 31 * result + this.globalRetentionPeriodList.hashCode();
  result = 31 * result + this.globalPrePaddingList.hashCode();
  result = 31 * result + this.globalPostPaddingList.hashCode();
  return result;
}

    @Override
    public String toString() {
  // Lists print through their own toString, so each padding pair and retention entry appears
  // inline in the output.
  return "AdvancedBoxSettingsModel(boxSelectionModel=" + this.boxSelectionModel
  + ", manageStorageModel=" + this.manageStorageModel
  + ", paddingsModel=" + this.paddingsModel
  + ", globalRetentionPeriodList=" + this.globalRetentionPeriodList
  + ", globalPrePaddingList=" + this.globalPrePaddingList
  + ", globalPostPaddingList=" + this.globalPostPaddingList
  + ')';
}
}
