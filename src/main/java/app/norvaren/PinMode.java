/*
 * Enumerates the four PIN modes VERIFY, CHANGE, CONFIRM and RESET, in ordinal order.
 */
package app.norvaren;

public enum PinMode {
   VERIFY,
   CHANGE,
   CONFIRM,
   RESET;
}
