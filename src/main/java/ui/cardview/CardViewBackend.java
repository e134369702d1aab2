package ui.cardview;

/**
 * Draws a card's rounded background and shadow padding (cardview's CardViewImpl).
 */
public interface CardViewBackend {
    void setRadius(CardViewHost cardViewHost, float radius);

    void updatePadding(CardViewHost cardViewHost);
}
