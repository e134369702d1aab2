package app.constraint;

import app.solver.SolverContext;

/**
 * A widget of the layout solver, on the served solver's ConstraintWidget: addChildrenToSolver puts
 * the widget's constraints into the system.
 */
public class ConstraintWidget extends androidx.constraintlayout.solver.widgets.ConstraintWidget {
    public void addChildrenToSolver(SolverContext system) {
        addToSolver(system, false);
    }
}
