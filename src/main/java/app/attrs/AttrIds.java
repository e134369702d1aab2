/*
 * Exposes a fixed array of three integer attribute ids to other code.
 */
package app.attrs;

public final class AttrIds {
	public static final int[] attributeIds = {2130969555, 2130969556, 2130969557};

}
