/*
 * Available sort orders, each carrying the string that getValue returns.
 */
package app.sort3;

public enum SortType {
	POPULARITY("popularity"),
	A_Z("az"),
	START_TIME("startTime");

	private final String value;

	SortType(String value) {
		this.value = value;
	}


	public final String getValue() {
		return value;
	}
}
