/*
 * Two platform attribute-id arrays that differ only in leaving out android.R.attr.id.
 */
package ui.attrs;

public final class StyleAttrs {

    public final static int[] fullAttrIds = new int[]{android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public final static int[] shortAttrIds = new int[]{android.R.attr.name, android.R.attr.tag};
}
