package callback;

/**
 * A completion hook that takes no arguments, so it carries no result.
 */
public interface Callback2 {
    void onDone();
}
