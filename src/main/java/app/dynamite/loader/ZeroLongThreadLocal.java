/*
 * Gives each thread its own value, a Long that starts at 0 until that thread sets it.
 */
package app.dynamite.loader;

public final class ZeroLongThreadLocal extends ThreadLocal {

	@Override
	public final Object initialValue() {
		return 0L;
	}
}
