/*
 * The two states a saved-section panel is switched between.
 */
package app.callefen;

public enum PanelMode {
    DEFAULT, EDIT;
}
