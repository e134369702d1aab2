package accessibility;

/**
 * Collects the content descriptions of a list's bound items into one description for the list.
 */
public interface AccessibilityHelper {
    /** Starts over; the collected description is cleared. */
    void reset();

    /** Adds one item's description. */
    void append(CharSequence text);
}
