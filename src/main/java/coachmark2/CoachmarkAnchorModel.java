/*
 * Describes where a coachmark is anchored: a tooltip gravity, a screen point and a width and
 * height. These are either passed in or read from a View by fromView, and instances compare and
 * hash by all four values.
 */
package coachmark2;

import android.graphics.Point;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.util.CommonExtensionsKt;

import app.util.text.StringHelper;

import tooltip.Tooltip;

public final class CoachmarkAnchorModel {
  public final Tooltip.Position gravity;
  public final Point point;
  public final int width;
  public final int height;

  public CoachmarkAnchorModel(Tooltip.Position gravity, Point point, int width, int height) {
    this.gravity = gravity;
    this.point = point;
    this.width = width;
    this.height = height;
  }

  /**
   * Reads the view's measured size, which stays zero until the view has been measured, so call
   * this after layout, and takes the screen location from the extension helper.
   */
  public static final CoachmarkAnchorModel fromView(View view, Tooltip.Position gravity) {
    Point location = CommonExtensionsKt.getLocationOnScreen(view);
    int measuredWidth = view.getMeasuredWidth();
    int measuredHeight = view.getMeasuredHeight();

    return new CoachmarkAnchorModel(gravity, location, measuredWidth, measuredHeight);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof CoachmarkAnchorModel)) return false;
    CoachmarkAnchorModel o = (CoachmarkAnchorModel) other;
    // Gravity is an enum constant, so an identity comparison is enough.
    if (this.gravity != o.gravity) return false;
    if (!Intrinsics.areEqual(this.point, o.point)) return false;
    if (this.width != o.width) return false;
    if (this.height != o.height) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Calls hashCode on gravity and point directly, so both must be non-null here even though
    // equals accepts a null point.
    int result = gravity.hashCode();
    result = 31 * result + point.hashCode();
    result = 31 * result + width;
    result = 31 * result + height;
    return result;
  }

  @Override
  public String toString() {
    return StringHelper.appendIntChar(StringHelper.newBuilder("CoachmarkAnchorModel(gravity=").append(gravity).append(", point=").append(point).append(", width=")
            .append(width).append(", height="), height, ')');
  }
}
