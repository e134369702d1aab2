package options;

/**
 * The modes a screen asks of the activity's header, navigation, toolbar and menu.
 */
public interface ScreenOptions {
    int getHeaderMode();

    int getNavigationMode();

    int getToolbarMode();

    int getMenuMode();
}
