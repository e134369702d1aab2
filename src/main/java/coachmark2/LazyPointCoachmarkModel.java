/*
 * Coachmark model that holds a CoachmarkHost in place of a fixed anchor, with its metadata and
 * Context as in the sibling models.
 */
package coachmark2;

import android.content.Context;

import app.util.text.StringHelper;

import coachmark.CoachmarkHost;

public final class LazyPointCoachmarkModel extends CoachmarkModel {
  public final CoachmarkHost lazyPointCallback;
  public final Context context;
  public final CoachmarkMetaDataModel metadata;

  @Override
  public boolean equals(Object other) {
    // Uses the same metadata-only equality as the sibling models, so the host and context affect
    // neither equals nor hashCode.
    if (!super.equals(other)) return false;
    if (!(other instanceof LazyPointCoachmarkModel)) return false;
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

  public LazyPointCoachmarkModel(CoachmarkMetaDataModel metadata, Context context, CoachmarkHost coachmarkHost) {
    super(null);
    this.metadata = metadata;
    this.context = context;
    // The host argument is stored as lazyPointCallback, which is also the label toString prints.
    this.lazyPointCallback = coachmarkHost;
  }

  @Override
  public String toString() {
    return StringHelper
        .newBuilder("LazyPointCoachmarkModel(metadata=").append(metadata)
        .append(", context=").append(context)
        .append(", lazyPointCallback=").append(lazyPointCallback)
        .append(')')
        .toString();
  }
}
