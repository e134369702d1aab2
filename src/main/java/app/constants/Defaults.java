/*
 * Holds the shared integer constant DEFAULT_VALUE, assigned zero once at class load.
 */
package app.constants;

public final class Defaults {

	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
	}
}
