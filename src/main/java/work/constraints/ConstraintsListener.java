/*
 * Callback pair that reports the work spec ids whose constraints all became met or not met.
 */
package work.constraints;

import java.util.List;

public interface ConstraintsListener {

    void onAllConstraintsMet(List<String> workSpecIds);
    void onAllConstraintsNotMet(List<String> workSpecIds);
}
