/*
 * Lists two PIN kinds, PARENTAL then ADULT.
 */
package app.norvaren;

public enum PinType {
    PARENTAL,
    ADULT;
}
