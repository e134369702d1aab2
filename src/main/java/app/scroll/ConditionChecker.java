/*
 * Single-method contract that reports whether some condition currently holds.
 */
package app.scroll;

public interface ConditionChecker {
    boolean checkCondition();
}
