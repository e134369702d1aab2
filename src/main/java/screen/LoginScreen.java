package screen;

/**
 * A login screen that handles the back key itself.
 */
public interface LoginScreen {
    void backPressed();
}
