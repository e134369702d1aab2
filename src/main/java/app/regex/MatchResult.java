/*
 * Declares a match's groups, range and value, plus next() returning another MatchResult.
 */
package app.regex;

import kotlin.ranges.IntRange;

public interface MatchResult {
    MatchGroupCollection groups();

    IntRange range();

    String getValue();

    MatchResult next();
}
