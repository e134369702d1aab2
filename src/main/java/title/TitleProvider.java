package title;

/**
 * A screen that names its title.
 */
public interface TitleProvider {
    String getTitle();
}
