package app.defaultbox;

import java.util.List;

/**
 * Fields map to toString names in order: billingType is boxSelectionModel, itemFingerprint is
 * manageStorageModel, matcherProfile is paddingsModel, delegate is the retention list, and
 * dustListener and payloadFuture are the pre and post padding lists.
 */
public final class AdvancedBoxSettingsModel {
    public final BoxSelectionModel billingType;
    public final ManageStorageModel itemFingerprint;
    public final List<SettingsPaddingsPickerModel> matcherProfile;
    public final List<RetentionModel> delegate;
    public final List<ff0.e<Integer, String>> dustListener;
    public final List<ff0.e<Integer, String>> payloadFuture;

    public AdvancedBoxSettingsModel(BoxSelectionModel boxSelectionModel, ManageStorageModel manageStorageModel, List<SettingsPaddingsPickerModel> matcher, List<RetentionModel> retention, List<ff0.e<Integer, String>> pre, List<ff0.e<Integer, String>> post) {
  super();
  rf0.j.C(manageStorageModel, "manageStorageModel");
  rf0.j.C(matcher, "paddingsModel");
  rf0.j.C(retention, "globalRetentionPeriodList");
  rf0.j.C(pre, "globalPrePaddingList");
  rf0.j.C(post, "globalPostPaddingList");

  // Only boxSelectionModel skips the argument check. hashCode treats it as nullable.
  this.billingType = boxSelectionModel;
  this.itemFingerprint = manageStorageModel;
  this.matcherProfile = matcher;
  this.delegate = retention;
  this.dustListener = pre;
  this.payloadFuture = post;
 }

    @Override
    public boolean equals(Object o) {
  if (this == o) return true;
  if (!(o instanceof AdvancedBoxSettingsModel)) return false;
        AdvancedBoxSettingsModel other = (AdvancedBoxSettingsModel) o;
  if (!rf0.j.V(this.billingType, other.billingType)) return false;
  if (!rf0.j.V(this.itemFingerprint, other.itemFingerprint)) return false;
  if (!rf0.j.V(this.matcherProfile, other.matcherProfile)) return false;
  if (!rf0.j.V(this.delegate, other.delegate)) return false;
  if (!rf0.j.V(this.dustListener, other.dustListener)) return false;
  return rf0.j.V(this.payloadFuture, other.payloadFuture);

}

    @Override
    public int hashCode() {
  BoxSelectionModel a = this.billingType;
  ManageStorageModel b = this.itemFingerprint;
  // A null box selection contributes 0, so the hash still works without a selection.
  int result = (a == null ? 0 : a.hashCode());
  result = 31 * result + b.hashCode();
  // The lists are stored as passed, and List.hashCode follows their contents. Changing a list
  // later changes this hash.
  result = 31 * result + this.matcherProfile.hashCode();
  result = 31 * result + this.delegate.hashCode();
  result = 31 * result + this.dustListener.hashCode();
  result = 31 * result + this.payloadFuture.hashCode();
  return result;
}

    @Override
    public String toString() {
  return "AdvancedBoxSettingsModel(boxSelectionModel=" + this.billingType
  + ", manageStorageModel=" + this.itemFingerprint
  + ", paddingsModel=" + this.matcherProfile
  + ", globalRetentionPeriodList=" + this.delegate
  + ", globalPrePaddingList=" + this.dustListener
  + ", globalPostPaddingList=" + this.payloadFuture
  + ')';
}
}
