/*
 * Holds one constant array of twelve int values named attributes.
 */
package app.theme2;

public final class ThemeAttributes {
    public static final int[] attributes = {16842948, 16842987, 16842993, 2130969060, 2130969061, 2130969062, 2130969063,
            2130969064, 2130969257, 2130969565, 2130969636, 2130969642};
}
