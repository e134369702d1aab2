package com.ixnotec.dragon.toolkit.vocon;

/**
 * The kinds of value a FuzzyMatchData entry holds.
 */
enum FuzzyMatchEntryType {
    INTEGER,
    STRING,
    SPEAKABLE_STRING
}
