// Stands in for CardView's own delegate under its obfuscated name (CardView$a), which the served cardview keeps
// private: it hands on to the card's delegate. V is the card background, V() the corner-overlap switch.
package androidx.cardview.widget;

import android.graphics.drawable.Drawable;

public class CardView$a {
    public final CardView this$0;
    public final CardViewDelegate delegate;
    public Drawable V;

    public CardView$a(CardView cardView) {
        this.this$0 = cardView;
        try {
            java.lang.reflect.Field field = CardView.class.getDeclaredField("mCardViewDelegate");
            field.setAccessible(true);
            this.delegate = (CardViewDelegate) field.get(cardView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        this.V = delegate.getCardBackground();
    }

    public boolean V() {
        return delegate.getPreventCornerOverlap();
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        delegate.setShadowPadding(left, top, right, bottom);
    }
}
