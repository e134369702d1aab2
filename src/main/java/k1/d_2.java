package k1;

/**
 * The app's name for ConstraintLayout's solver widget (androidx.constraintlayout.solver.widgets.ConstraintWidget), as
 * the chain head b_2 holds it.
 */
public class d_2 extends androidx.constraintlayout.solver.widgets.ConstraintWidget {
}
