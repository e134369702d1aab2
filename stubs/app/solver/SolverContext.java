// The app's name for constraintlayout-solver's LinearSystem (the equation system widgets add their
// constraints to); it hands on.
package app.solver;

import androidx.constraintlayout.solver.LinearSystem;

public class SolverContext extends LinearSystem {
}
