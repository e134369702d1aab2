package app.provider;

/**
 * Columns of the provider's cookie table (content://AUTHORITY/cookies): the id column holds the
 * cookie's URI followed by '|' and its name, the value column the encoded cookie.
 */
public final class CookieColumns {

	public static final String _ID = "_id";
	public static final String VALUE = "value";

	private CookieColumns() {
	}

	public static String[] projection() {
		return new String[] { _ID, VALUE };
	}
}
