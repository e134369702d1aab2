package app.page;

/**
 * A fragment that shows one CQ page and names its title.
 */
public interface PageHost {
    String getTitle();
}
