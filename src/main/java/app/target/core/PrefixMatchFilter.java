/*
 * Matches a string or number value whose text begins with any string prefix, ignoring case. Other
 * value types and non-string prefixes never match.
 */
package app.target.core;

import app.util.text.StringHelper;

import java.util.regex.Pattern;

public final class PrefixMatchFilter extends FilterRule {

    @Override
    public boolean matches(Object actualValue) {
        // Skip non-string-based or non-numeric keys
        final boolean isString = actualValue instanceof String;
        final boolean isNumber = actualValue instanceof Number;
        if (!isString && !isNumber) {
            return false;
        }
        
        final String actual = actualValue.toString();
        for (Object prefix : prefixes) {
            if (prefix instanceof String) {
                // Quoting makes the prefix literal: prefix "a.b" builds (?i)\Qa.b\E.*, which
                // matches "A.bcd" but not "axbcd".
                final String pattern = StringHelper.newBuilder("(?i)").append(Pattern.quote(prefix.toString())).append(".*").toString();
                if (actual.matches(pattern)) {
                    return true;
                }
            }
        }
        
        return false;
    }

}
