/*
 * Widget that owns a list of child widgets and walks it depth-first into nested groups; reset
 * empties the list before the base reset, and addChildrenToSolver runs the base step before each
 * child's.
 */
package app.constraint;

import app.solver.SolverContext;
import java.util.ArrayList;

public class WidgetGroup extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public void resolveDescendants() {
        ArrayList<ConstraintWidget> widgets = this.children;
        if (widgets == null) return;
        // The size is read once, so the list must not change while the loop runs.
        for (int i = 0, size = widgets.size(); i < size; i++) {
            ConstraintWidget widget = this.children.get(i);
            if (widget instanceof WidgetGroup) {
                ((WidgetGroup) widget).resolveDescendants();
            }
        }
    }

    @Override
    public void reset() {
        this.children.clear();
        super.reset();
    }

    @Override
    public void addChildrenToSolver(SolverContext system) {
        super.addChildrenToSolver(system);
        for (int i = 0, size = this.children.size(); i < size; i++) {
            this.children.get(i).addChildrenToSolver(system);
        }
    }
}
