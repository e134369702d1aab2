package app.regex;

import java.util.Collection;

/**
 * Groups of a single match, as returned by MatchResult.groups().
 */
public interface MatchGroupCollection extends Collection<MatchGroup>, sf0.a {
}
