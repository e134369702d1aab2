package app.pool;

/**
 * Utility for objects to capture their state which can be verified later. Useful for catching
 * illegal states if methods are called.
 */
public abstract class StateVerifier {

  private StateVerifier() {
    // Force subclasses to be internal.
  }

  /**
   * Check the current state of the caller, and throws {@link IllegalStateException} if the state
   * is illegal.
   */
  public abstract void verify();

  public static class DefaultStateVerifier extends StateVerifier {

    /**
     * Volatile so a release on one thread is seen by verify() on another.
     */
    public volatile boolean isReleased;

    @Override
    public void verify() {
      // FactoryPool sets this to true on release and to false on acquire.
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
