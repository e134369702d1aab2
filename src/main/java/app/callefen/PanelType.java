/*
 * FLEXIBLE selects the regular edit layout; other values select the small one.
 */
package app.callefen;

public enum PanelType {
    FLEXIBLE, SMALL
}
