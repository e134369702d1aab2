package content;

/**
 * An activity that can put its default content back into the content container.
 */
public interface ContentHost {

    void showDefaultContent();
}
