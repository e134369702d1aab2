// Stands in for kotlin.text.MatcherMatchResult under its obfuscated name (yf0.f): a match of a Regex on an input; Z is groupValues.
package yf0;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class f {
    private final Matcher matcher;

    public f(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
    }

    /** groupValues: the whole match, then each group; "" for a group that took no part. */
    public List<String> Z() {
        List<String> values = new ArrayList<>();
        for (int i = 0; i <= matcher.groupCount(); i++) {
            String value = matcher.group(i);
            values.add(value == null ? "" : value);
        }
        return values;
    }
}
