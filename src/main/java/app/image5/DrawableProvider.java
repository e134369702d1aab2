/*
 * Deferred lookup of one ImageLoader drawable, used by buildRequest to read the placeholder or
 * error drawable at the moment it is applied.
 */
package app.image5;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DrawableProvider extends Lambda implements Function0 {

	public final Object owner;
	public final int index;

	@Override
	public final Object invoke() {
		final Object obj;
		// Index 0 yields placeholderDrawable and 1 yields errorDrawable; any other index reaches
		// throw null, which throws a NullPointerException.
		switch (index) {
			case 0:
				obj = ((ImageLoader) owner).imageResource.placeholderDrawable;
				break;
			case 1:
				obj = ((ImageLoader) owner).imageResource.errorDrawable;
				break;
			default:
				throw null;
		}
		return obj;
	}

	public DrawableProvider(int index, Object owner) {
		super(0);

		this.index = index;
		this.owner = owner;
	}
}
