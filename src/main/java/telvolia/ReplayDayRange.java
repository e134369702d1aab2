package telvolia;

/**
 * DrateRenDate parcels this by constant name, so renaming a constant breaks reading parcels
 * written before.
 */
public enum ReplayDayRange {
    ALL(),
    TODAY(),
    YESTERDAY(),
    ONE_DAY_BEFORE_YESTERDAY(),
    TWO_DAYS_BEFORE_YESTERDAY(),
    THREE_DAYS_BEFORE_YESTERDAY(),
    FOUR_DAYS_BEFORE_YESTERDAY(),
    FIVE_DAYS_BEFORE_YESTERDAY(),
    SIX_DAYS_BEFORE_YESTERDAY(),
    LAST_SEVEN_DAYS(),
    LAST_FOURTEEN_DAYS()
}
