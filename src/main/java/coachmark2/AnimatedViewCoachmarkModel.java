/*
 * Coachmark model whose target comes as a Lazy VisibilityListener, so the listener is only
 * produced once something reads the Lazy.
 */
package coachmark2;

import android.content.Context;

import app.util.text.StringHelper;

import kotlin.Lazy;

import playback.events.VisibilityListener;

public final class AnimatedViewCoachmarkModel extends CoachmarkModel {
  public final CoachmarkMetaDataModel metadata;
  public final Context context;
  public final Lazy<VisibilityListener> coachmarkView;

  @Override
  public boolean equals(Object other) {
    // Equality is the base class metadata check plus a type check, and context and coachmarkView
    // are ignored, so two instances with the same metadata are equal.
    if (!super.equals(other)) return false;
    if (!(other instanceof AnimatedViewCoachmarkModel)) return false;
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

  public AnimatedViewCoachmarkModel(
      CoachmarkMetaDataModel metadata,
      Context context,
      Lazy<? extends VisibilityListener> lazy
  ) {
    // Calls the marker constructor of CoachmarkModel, whose body is empty.
    super(null);
    this.metadata = metadata;
    this.context = context;
    // An unchecked cast lets the exactly typed field hold the wildcard-typed argument.
    Lazy<VisibilityListener> lazy2 = (Lazy<VisibilityListener>) lazy;
    this.coachmarkView = lazy2;
  }

  @Override
  public String toString() {
    return StringHelper.newBuilder("AnimatedViewCoachmarkModel(metadata=").append(metadata).append(", context=").append(context)
            .append(", coachmarkView=").append(coachmarkView).append(')').toString();
  }
}
