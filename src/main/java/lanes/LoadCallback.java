package lanes;

/**
 * Called by a poster line on every tile click, before tracking and navigation.
 */
public interface LoadCallback {

    void load();
}
