/*
 * Identifies a coachmark by its CoachmarkType and page id, and CoachmarkModel and its subclasses
 * compare and hash by this pair alone.
 */
package coachmark2;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class CoachmarkMetaDataModel {
  public final CoachmarkType type;
  public final String pageId;

  public CoachmarkMetaDataModel(CoachmarkType type, String pageId) {
    this.type = type;
    this.pageId = pageId;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof CoachmarkMetaDataModel)) return false;
    CoachmarkMetaDataModel o = (CoachmarkMetaDataModel) other;
    if (this.type != o.type) return false;
    if (!Intrinsics.areEqual(this.pageId, o.pageId)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // pageId and type must be non-null for hashing, while equals accepts a null pageId through
    // Intrinsics.areEqual.
    int result = type.hashCode();
    result = 31 * result + pageId.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return StringHelper.appendStringChar(StringHelper.newBuilder("CoachmarkMetaDataModel(type=").append(type).append(", pageId="), pageId, ')');
  }
}
