package app.navigation;

/**
 * An activity that names the view id its overlay fragments are added to.
 */
public interface ContainerProvider {
    int getContainerId();
}
