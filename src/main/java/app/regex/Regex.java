package app.regex;

/**
 * The app's copy of kotlin.text.Regex; hands on to it.
 */
public final class Regex {
    public final kotlin.text.Regex regex;

    public Regex(String pattern) {
        this.regex = new kotlin.text.Regex(pattern);
    }

    /** The first match at or after startIndex, or null. */
    public kotlin.text.MatchResult find(CharSequence input, int startIndex) {
        return regex.find(input, startIndex);
    }

    /** find, as the compiled code names it. */
    public kotlin.text.MatchResult V(CharSequence input, int startIndex) {
        return find(input, startIndex);
    }
}
