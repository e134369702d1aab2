/*
 * Coachmark model anchored at a CoachmarkAnchorModel fixed when it is built, alongside its
 * metadata and Context.
 */
package coachmark2;

import android.content.Context;

import app.util.text.StringHelper;

public final class DefaultCoachmarkModel extends CoachmarkModel {
  public final CoachmarkMetaDataModel metadata;
  public final Context context;
  public final CoachmarkAnchorModel anchorModel;

  @Override
  public boolean equals(Object other) {
    // Only the metadata and the concrete type count. Two models for the same type and page at
    // different anchors are equal, so a hash set keeps just one of them.
    if (!super.equals(other)) return false;
    if (!(other instanceof DefaultCoachmarkModel)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public CoachmarkMetaDataModel getMetadata() {
    return metadata;
  }

  @Override
  public Context getContext() {
    return context;
  }

  public DefaultCoachmarkModel(CoachmarkMetaDataModel metadata, Context context, CoachmarkAnchorModel anchorModel) {
    // Calls the base marker constructor, whose body is empty.
    super(null);
    this.metadata = metadata;
    this.context = context;
    this.anchorModel = anchorModel;
  }

  @Override
  public String toString() {
    return StringHelper.newBuilder("DefaultCoachmarkModel(metadata=").append(metadata).append(", context=").append(context)
            .append(", anchorModel=").append(anchorModel).append(')').toString();
  }
}
