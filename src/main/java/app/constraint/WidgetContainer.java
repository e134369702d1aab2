/*
 * Keeps children in an array whose first childCount slots are live, and passes them first to a
 * solver variable and then to the solver helper.
 */
package app.constraint;

import app.analyzer.SolverVariable;
import app.helper.ConstraintSystemHelper;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;
import java.util.ArrayList;

public class WidgetContainer extends ConstraintWidget implements ChangeListener
{
  public ConstraintWidget[] children = new ConstraintWidget[4];
  public int childCount = 0;

  @Override
  public void onLayout(ConstraintWidgetContainer parent) {
  }

  public void updateChildren(ArrayList<SolverVariable> variables, int type, SolverVariable variable) {
    for (int i = 0; i < childCount; i++) {
      ConstraintWidget child = children[i];
      variable.add(child);
    }
    // Runs after the first loop, so every child is already added to variable before any child
    // reaches addChildToSolver.
    for (int i = 0; i < childCount; i++) {
      ConstraintSystemHelper.addChildToSolver(children[i], type, variables, variable);
    }
  }

}
