/*
 * Pins a widget that matches its parent directly in the linear system. For each axis where the
 * widget is MATCH_PARENT and the parent is not WRAP_CONTENT, the widget's two edges get fixed
 * equalities at the parent's edges inset by the margins. Position and size are then stored on the
 * widget, with the size raised to its minimum.
 */
package app.constraint;

import app.solver.LinearSystem;

public class WidgetSizer
{
  public static boolean[] usedFlags = new boolean[3];

  /**
   * True when every bit of value is set in flags: flags 6 with value 4 gives true, and value 0
   * always gives true.
   */
  public static final boolean hasFlag(int flags, int value) {
    return (flags & value) == value;
  }

  public static void matchParentSize(ConstraintWidgetContainer parent, LinearSystem system, ConstraintWidget widget) {
    int left;
    int right;
    int top;
    int bottom;
    // An axis that is not pinned keeps -1; a pinned axis is set to 2.
    widget.horizontalResolution = -1;
    widget.verticalResolution = -1;
    if (parent.dimensionBehaviors[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && widget.dimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
      left = widget.left.connectionMargin;
      // Example: parent width 300 with margins 10 and 20 gives left 10, right 280 and width 270,
      // raised to minWidth if smaller.
      right = parent.getWidth() - widget.right.connectionMargin;
      widget.left.resolution = system.getResolutionAnchor(widget.left);
      widget.right.resolution = system.getResolutionAnchor(widget.right);
      system.addEquality(widget.left.resolution, left);
      system.addEquality(widget.right.resolution, right);
      widget.horizontalResolution = 2;
      widget.x = left;
      widget.width = right - left;
      if (widget.width < widget.minWidth)
        widget.width = widget.minWidth;
    }
    if (parent.dimensionBehaviors[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && widget.dimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
      top = widget.top.connectionMargin;
      bottom = parent.getHeight() - widget.bottom.connectionMargin;
      widget.top.resolution = system.getResolutionAnchor(widget.top);
      widget.bottom.resolution = system.getResolutionAnchor(widget.bottom);
      system.addEquality(widget.top.resolution, top);
      system.addEquality(widget.bottom.resolution, bottom);
      // The baseline is pinned at top plus baselineDistance only when that distance is positive or
      // visibility is 8.
      if (widget.baselineDistance > 0 || widget.visibility == 8) {
        widget.baseline.resolution = system.getResolutionAnchor(widget.baseline);
        system.addEquality(widget.baseline.resolution, top + widget.baselineDistance);
      }
      widget.verticalResolution = 2;
      widget.y = top;
      widget.height = bottom - top;
      if (widget.height < widget.minHeight)
        widget.height = widget.minHeight;
    }
  }
}
