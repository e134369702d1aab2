package app.screen;

/**
 * A screen that is opened from the menu; its menu title names it.
 */
public interface ScreenTracked {
    String getMenuTitle();
}
