/*
 * Dismissible tooltip with an id, plus the positions it can take.
 */
package tooltip;

public interface Tooltip {
    String getTooltipId();

    void dismiss();

    enum Position {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        CENTER
    }
}
