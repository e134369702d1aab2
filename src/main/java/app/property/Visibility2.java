/*
 * Four visibility levels, from PUBLIC through PROTECTED and INTERNAL to PRIVATE, in declared
 * ordinal order.
 */
package app.property;

public enum Visibility2 {
    PUBLIC,

    PROTECTED,

    INTERNAL,

    PRIVATE
}
