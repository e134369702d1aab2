/*
 * Tooltip whose shown message can be set as any CharSequence.
 */
package tooltip;

public interface TooltipView extends Tooltip {
    void setMessage(CharSequence message);
}
