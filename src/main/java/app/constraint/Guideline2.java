/*
 * Places a guide line widget inside its parent container through a single anchor, left when
 * orientation is 1 and top otherwise. addToSolver turns the placement into solver constraints,
 * taking a position fixed by setGuidePosition first, then guideBegin, guideEnd and guidePercent in
 * that order, with -1 meaning unset. applyResolution then reads the solved value back and
 * stretches the widget across the parent.
 */
package app.constraint;

import app.solver.ArrayRow;
import app.solver.LinearSystem;
import app.solver.ResolutionAnchor;

public class Guideline2 extends ConstraintWidget {
 public boolean needsUpdate;
 public int orientation;
 public ConstraintAnchor anchor;
 public float guidePercent;
 public int guideBegin;
 public int guideEnd;

 @Override
 public boolean isGuideline() {
  return true;
 }

 @Override
 public boolean isSolveNeeded() {
  return needsUpdate;
 }

 @Override
 public boolean hasPendingUpdate() {
  return needsUpdate;
 }

 /**
  * The anchors list and every anchorArray slot point at the one active anchor, so lookups through
  * either reach it.
  */
 public Guideline2() {
  anchor = top;
  guidePercent = -1.0f;
  guideBegin = -1;
  guideEnd = -1;
  orientation = 0;
  anchors.clear();
  anchors.add(anchor);
  int length = anchorArray.length;
  for (int i = 0; i < length; i++)
   anchorArray[i] = anchor;
 }

 /**
  * left and right are swapped for top and bottom when orientation is 0, so below they always mean
  * the near and far parent edge on the guide's axis, and parentWrapContent reads that same axis.
  */
 @Override
 public void addToSolver(LinearSystem system, boolean optimize) {
  ConstraintWidgetContainer parent = (ConstraintWidgetContainer) this.parent;
  if (parent == null)
   return;
  ConstraintAnchor left = parent.getAnchor(ConstraintAnchor.Type2.LEFT);
  ConstraintAnchor right = parent.getAnchor(ConstraintAnchor.Type2.RIGHT);
  boolean parentWrapContent = this.parent != null &&
    this.parent.dimensionBehaviors[0] == DimensionBehaviour.WRAP_CONTENT;
  if (orientation == 0) {
   left = parent.getAnchor(ConstraintAnchor.Type2.TOP);
   right = parent.getAnchor(ConstraintAnchor.Type2.BOTTOM);
   parentWrapContent = this.parent != null && this.parent.dimensionBehaviors[1] ==
     DimensionBehaviour.WRAP_CONTENT;
  }
  // A fixed position pins the anchor to finalValue and returns early, so begin, end and percent
  // are skipped; clearing needsUpdate lets the next pass use them again.
  if (needsUpdate && anchor.hasFinalValue) {
   ResolutionAnchor begin = system.getResolutionAnchor(anchor);
   system.addEquality(begin, anchor.getFinalValue());
   if (guideBegin != -1) {
    if (parentWrapContent)
     system.addGreaterThan(system.getResolutionAnchor(right), begin, 0, 5);
   } else if (guideEnd != -1 && parentWrapContent) {
    ResolutionAnchor end = system.getResolutionAnchor(right);
    system.addGreaterThan(begin, system.getResolutionAnchor(left), 0, 5);
    system.addGreaterThan(end, begin, 0, 5);
   }
   needsUpdate = false;
   return;
  }
  if (guideBegin != -1) {
   ResolutionAnchor begin = system.getResolutionAnchor(anchor);
   system.addEqualityWithStrength(begin, system.getResolutionAnchor(left), guideBegin, 8);
   if (parentWrapContent)
    system.addGreaterThan(system.getResolutionAnchor(right), begin, 0, 5);
  } else if (guideEnd != -1) {
   ResolutionAnchor begin = system.getResolutionAnchor(anchor);
   ResolutionAnchor end = system.getResolutionAnchor(right);
   // Negated because guideEnd counts back from the far edge: guideEnd 40 ties the guide to the far
   // edge minus 40.
   system.addEqualityWithStrength(begin, end, -guideEnd, 8);
   if (parentWrapContent) {
    system.addGreaterThan(begin, system.getResolutionAnchor(left), 0, 5);
    system.addGreaterThan(end, begin, 0, 5);
   }
  } else if (guidePercent != -1.0f) {
   ResolutionAnchor begin = system.getResolutionAnchor(anchor);
   ResolutionAnchor end = system.getResolutionAnchor(right);
   float bias = guidePercent;
   // The row puts coefficient -1 on the guide and guidePercent on the far edge; balanced,
   // guidePercent 0.25 with the far edge at 400 gives 100.
   ArrayRow row = system.createRow();
   row.variables.put(begin, -1.0f);
   row.variables.put(end, bias);
   system.addConstraint(row);
  }
 }

 /**
  * Orientation 1 sets x and spans the parent's height; any other value sets y and spans the
  * parent's width.
  */
 @Override
 public void applyResolution(LinearSystem system, boolean optimize) {
  if (parent == null)
   return;
  int value = system.getValue(anchor);
  if (orientation == 1) {
   this.x = value;
   this.y = 0;
   setHeight(parent.getHeight());
   setWidth(0);
  } else {
   this.x = 0;
   this.y = value;
   setWidth(parent.getWidth());
   setHeight(0);
  }
 }

 public void setGuidePosition(int position) {
  anchor.finalValue = position;
  anchor.hasFinalValue = true;
  needsUpdate = true;
 }

 public void setOrientation(int orientation) {
  if (this.orientation == orientation)
   return;
  this.orientation = orientation;
  anchors.clear();
  // orientation 1 follows the left anchor, any other value the top anchor
  if (this.orientation == 1) {
   anchor = left;
  } else {
   anchor = top;
  }
  anchors.add(anchor);
  int length = anchorArray.length;
  for (int i = 0; i < length; i++)
   anchorArray[i] = anchor;
 }

 /**
  * Switches on the enum ordinal: 0 and 5 to 8 give null, 1 and 3 give the anchor only for
  * orientation 1, 2 and 4 only for orientation 0, and anything else throws AssertionError.
  */
 @Override
 public ConstraintAnchor getAnchor(ConstraintAnchor.Type2 anchorType) {
  switch (anchorType.ordinal()) {
   case 0:
   case 5:
   case 6:
   case 7:
   case 8:
    return null;
   case 1:
   case 3:
    if (this.orientation == 1)
     return anchor;
    break;
   case 2:
   case 4:
    if (this.orientation == 0)
     return anchor;
    break;
   default:
    break;
  }
  throw new AssertionError(anchorType.name());
 }
}
