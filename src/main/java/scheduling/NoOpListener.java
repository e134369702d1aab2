/*
 * Shared task listener whose finish callback does nothing and whose priority is always zero.
 */
package scheduling;

public final class NoOpListener implements TaskListener {

    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public void onFinish() {

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
