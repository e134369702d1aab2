// The app's name for constraintlayout-solver's Grouping: addChildToSolver is its findDependents, which puts
// the widget and the widgets it depends on into the group (new groups it makes join the list as the
// served WidgetGroup).
package app.helper;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.analyzer.Grouping;
import androidx.constraintlayout.solver.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;

public final class ConstraintSystemHelper {
    private ConstraintSystemHelper() {
    }

    @SuppressWarnings("unchecked")
    public static WidgetGroup addChildToSolver(ConstraintWidget widget, int orientation,
            ArrayList<? extends WidgetGroup> groups, WidgetGroup group) {
        return Grouping.findDependents(widget, orientation, (ArrayList<WidgetGroup>) groups, group);
    }
}
