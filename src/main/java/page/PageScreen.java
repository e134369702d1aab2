package page;

/**
 * A screen that shows one page: its title, whether back leaves it, and its analytics name.
 * PageScreens holds the default answers.
 */
public interface PageScreen {
    String getPageTitle();

    boolean isBackEnabled();

    String getScreenName();
}
