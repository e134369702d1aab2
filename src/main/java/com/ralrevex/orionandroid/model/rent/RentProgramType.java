package com.ralrevex.orionandroid.model.rent;

/**
 * A rented program's type, matched by name against the upper-cased programType; callers branch on
 * the order: 0 title, 1 episode, 2 season, 3 show, 4 unknown.
 */
public enum RentProgramType {
    TITLE,
    EPISODE,
    SEASON,
    SHOW,
    UNKNOWN
}
