package app.menu;

/**
 * The view a Presenter shows its menu in (appcompat's MenuView).
 */
public interface PresenterView {
}
