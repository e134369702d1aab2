/*
 * Declares one callback that hands a constraint widget container to the implementer.
 */
package app.constraint;

import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;

public interface ChangeListener
{
  void onLayout(ConstraintWidgetContainer parent);
}
