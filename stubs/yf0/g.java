// Stands in for kotlin.text.Regex under its obfuscated name (yf0.g): F is the compiled pattern, B splits around matches, I is matches, Z is replace.
package yf0;

import java.util.List;
import java.util.regex.Pattern;

public final class g {
    public final Pattern F;

    public g(String pattern) {
        this.F = Pattern.compile(pattern);
    }

    /** split(input, limit); a limit of 0 means no limit. */
    public List<String> B(CharSequence input, int limit) {
        return new kotlin.text.Regex(F).split(input, limit);
    }

    /** matches(input): the whole input matches the pattern. */
    public boolean I(CharSequence input) {
        return F.matcher(input).matches();
    }

    /** replace(input, replacement): every match replaced. */
    public String Z(CharSequence input, String replacement) {
        return F.matcher(input).replaceAll(replacement);
    }

    @Override
    public String toString() {
        return F.toString();
    }
}
