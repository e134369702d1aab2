/*
 * Exposes a shared constant array of four integer values, named as card view attributes.
 */
package app.recording2;

public final class CardViewAttrs {
    public static final int[] CARD_VIEW_ATTRS = {2130969346, 2130969348, 2130969349, 2130969738};
}
