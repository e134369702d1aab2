package k1;

/**
 * The app's subclass of ConstraintLayout's solver widget (androidx.constraintlayout.solver.widgets.ConstraintWidget), as
 * the chain head (ChainHead) holds it.
 */
public class ConstraintWidget extends androidx.constraintlayout.solver.widgets.ConstraintWidget {
}
