/*
 * Keeps a card's RoundRectDrawable and the host's shadow padding in step. setRadius copies the
 * passed value and the host's compat-padding and overlap settings into the drawable. It recomputes
 * the drawable's bounds only when something changed, then always refreshes the padding.
 * updatePadding sets symmetric padding from CardShadowHelper, or zero padding when compat padding
 * is off.
 */
package ui.cardview;

import androidx.cardview.widget.CardView$a;

public class CardViewHelper implements CardViewBackend {
    public void setRadius(CardViewHost cardViewHost, float f) {
        RoundRectDrawable roundRectDrawable = getRoundRectDrawable(cardViewHost);
        boolean useCompatPadding = ((CardView$a) cardViewHost).this$0.getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView$a) cardViewHost).V();
        // Unchanged values skip the bounds recomputation and redraw, but the padding is still
        // refreshed below.
        if (f != roundRectDrawable.elevation || roundRectDrawable.useCompatPadding != useCompatPadding || roundRectDrawable.preventCornerOverlap != preventCornerOverlap) {
            roundRectDrawable.elevation = f;
            roundRectDrawable.useCompatPadding = useCompatPadding;
            roundRectDrawable.preventCornerOverlap = preventCornerOverlap;
            // Null makes updateBounds use the drawable's current bounds.
            roundRectDrawable.updateBounds(null);
            roundRectDrawable.invalidateSelf();
        }
        updatePadding(cardViewHost);
    }

    public final RoundRectDrawable getRoundRectDrawable(CardViewHost cardViewHost) {
        return (RoundRectDrawable) ((CardView$a) cardViewHost).V;
    }

    public void updatePadding(CardViewHost cardViewHost) {
        if (!((CardView$a) cardViewHost).this$0.getUseCompatPadding()) {
            ((CardView$a) cardViewHost).setShadowPadding(0, 0, 0, 0);
            return;
        }
        float f = this.getRoundRectDrawable(cardViewHost).elevation;
        float f2 = this.getRoundRectDrawable(cardViewHost).cornerRadius;
        // Partial pixels are rounded up, for example 6.93 to 7 horizontally and 8.93 to 9
        // vertically. The horizontal value is passed first and third, the vertical value second
        // and fourth.
        int ceil = (int) Math.ceil((double) CardShadowHelper.calculateHorizontalPadding(f, f2, ((CardView$a) cardViewHost).V()));
        int ceil2 = (int) Math.ceil((double) CardShadowHelper.calculateVerticalPadding(f, f2, ((CardView$a) cardViewHost).V()));
        ((CardView$a) cardViewHost).setShadowPadding(ceil, ceil2, ceil, ceil2);
    }
}
