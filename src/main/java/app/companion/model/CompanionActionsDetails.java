/*
 * Immutable pair of a playback type and an optional program item, with equals and hashCode based
 * on the values of both.
 */
package app.companion.model;

import app.kotlin.internal.Intrinsics;
import app.media.model.ProgramItem;
import app.companion.player.PlaybackType;

public final class CompanionActionsDetails {
  public final PlaybackType playbackType;
  public final ProgramItem detailsModel;

  public CompanionActionsDetails(PlaybackType playbackType,
                                 ProgramItem detailsModel) {
    super();
    // Only playbackType is checked. detailsModel may be null, and hashCode counts a null as 0.
    Intrinsics.checkParameter(playbackType, "playbackType");
    this.playbackType = playbackType;
    this.detailsModel = detailsModel;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof CompanionActionsDetails) {
        CompanionActionsDetails other = (CompanionActionsDetails) o;
        // playbackType is compared by reference with ==, and detailsModel through
        // Intrinsics.areEqual.
        if (this.playbackType == other.playbackType && Intrinsics.areEqual(this.detailsModel, other.detailsModel)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Example: a null detailsModel gives playbackType.hashCode() * 31 + 0.
    int result = this.playbackType.hashCode() * 31;
    ProgramItem details = this.detailsModel;
    return result + (details == null ? 0 : details.hashCode());
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("CompanionActionsDetails(playbackType=").append(this.playbackType).append(", detailsModel=").append(this.detailsModel).append(')');
    return builder.toString();
  }
}
