// The app's name for constraintlayout-solver's analyzer WidgetGroup (widgets solved together along one
// orientation); it hands on.
package app.analyzer;

import androidx.constraintlayout.solver.widgets.analyzer.WidgetGroup;

public class SolverVariable extends WidgetGroup {
    public SolverVariable(int orientation) {
        super(orientation);
    }
}
