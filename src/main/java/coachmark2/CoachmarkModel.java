/*
 * Base for coachmark models, each of which supplies metadata and a Context. Its equals accepts any
 * CoachmarkModel, and the subclasses add their own type check on top.
 */
package coachmark2;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dalmedex compare and hash by their metadata only.
 */
public abstract class CoachmarkModel {
  public abstract CoachmarkMetaDataModel getMetadata();

  public abstract Context getContext();

  @Override
  public boolean equals(Object other) {
    if (other instanceof CoachmarkModel) {
      return Intrinsics.areEqual(getMetadata(), ((CoachmarkModel) other).getMetadata());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return getMetadata().hashCode();
  }

  public CoachmarkModel() {
  }

  /**
   * Empty like the no-argument constructor, and subclasses reach it with super(null).
   */
  public CoachmarkModel(DefaultConstructorMarker marker) {
  }
}
