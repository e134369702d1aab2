/*
 * Declares a pair of calls that an implementer uses to turn accessibility off and back on.
 */
package app.accessibility3;

public interface AccessibilityToggle {

    void disableAccessibility();

    void enableAccessibility();
}
