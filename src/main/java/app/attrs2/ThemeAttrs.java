/*
 * Holds fixed arrays of framework attribute ids, one array per drawable element. The class has no
 * state, and its constructor does nothing.
 */
package app.attrs2;

public final class ThemeAttrs {
	// Framework attribute ids
	public static final int[] animatedStateListDrawable = new int[] {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533,
	};

	public static final int[] animatedStateListDrawableItem = new int[] {
		16842960,
		16843161,
	};

	public static final int[] animatedStateListDrawableTransition = new int[] {
		16843161,
		16843849,
		16843850,
		16843851,
	};

	public ThemeAttrs() { }
}
