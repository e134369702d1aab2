package ui.cardview;

/**
 * The card a CardViewBackend draws (cardview's CardViewDelegate).
 */
public interface CardViewHost {
}
