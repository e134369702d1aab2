/*
 * Mode of the PIN flow; updateDescriptions and onPinEntered branch on it, and UNDEFINED is the
 * default.
 */
package app.norvaren;

public enum PinVerificationMode {
    UNDEFINED,
    VERIFY_ONLY,
    CHANGE_ONLY,
    VERIFY_AND_CHANGE
}
