package com.ixnotec.dragon.toolkit.vocon;

/**
 * One named value of a FuzzyMatchData, with its type and its importance in the match.
 */
final class FuzzyMatchEntry {
    final FuzzyMatchData owner;
    final FuzzyMatchEntryType type;
    final Object value;
    final int importance;

    FuzzyMatchEntry(FuzzyMatchData owner, FuzzyMatchEntryType type, Object value, int importance) {
        this.owner = owner;
        this.type = type;
        this.value = value;
        this.importance = importance;
    }
}
