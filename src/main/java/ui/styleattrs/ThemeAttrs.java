/*
 * Holds a fixed array of four integer ids, nothing else.
 */
package ui.styleattrs;

public final class ThemeAttrs {
    public static final int[] styleableIds = new int[]{2130968808, 2130968809, 2130968810, 2130968811};
}
