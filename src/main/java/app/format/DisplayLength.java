/*
 * Two display lengths, SHORT and LONG, with no other data.
 */
package app.format;

public enum DisplayLength {
    SHORT,
    LONG
}
