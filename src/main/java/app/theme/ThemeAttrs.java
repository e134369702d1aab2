/*
 * Two fixed integer arrays of attribute identifiers, for theme and styleable lookups.
 */
package app.theme;

public final class ThemeAttrs {
    public static final int[] THEME_ATTRS = {2130969247, 2130969655};
    public static final int[] STYLEABLE_ATTRS = {16842931, 2130969259, 2130969260, 2130969262, 2130969307, 2130969320, 2130969321};
}
