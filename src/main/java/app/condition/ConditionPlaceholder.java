package app.condition;

/**
 * Marks a placeholder fragment shown while a condition is not met. The download bar is never shown
 * over it.
 */
public interface ConditionPlaceholder {
}
