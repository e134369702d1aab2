package app.regex;

/**
 * A single match: its text, range and groups, plus next().
 */
public interface MatchResult {
    MatchGroupCollection groups();

    vf0.c_2 range();

    String getValue();

    MatchResult next();
}
