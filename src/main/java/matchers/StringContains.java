/*
 * Matches strings that contain substring, checked with indexOf; an empty substring matches every
 * string.
 */
package matchers;

public class StringContains extends tg0.h {
    public final String substring;

    public StringContains (final String substring) {
        this.substring = substring;
    }

    @Override
    public void describeMismatchSafely(final Object obj, final tg0.b_2 description) {
        final String s = (String) obj;
        // The mismatch quotes the actual string, for example was "abc".
        description.Z("was \"").Z(s).Z("\"");
    }

    @Override
    public void describeTo(final tg0.b_2 description) {
        description.Z("a string ").Z("containing").Z(" ").B(this.substring);
    }

    @Override
    public boolean matchesSafely(final Object o) {
        // indexOf returns -1 only when the substring is absent, so "abc" contains "b" at index 1
        // and matches.
        return ((String) o).indexOf(this.substring) >= 0;
    }
}
