/*
 * Enumerates two padding kinds; POST_PADDING is declared first.
 */
package app.optin;

public enum PaddingType {
    POST_PADDING,
    PRE_PADDING;

    PaddingType() {
    }
}
