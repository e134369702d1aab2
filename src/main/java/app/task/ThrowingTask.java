/*
 * Lets subclasses write executeChecked with checked exceptions while execute declares none. Any
 * throwable is rethrown unchanged, so ExecutorTask.run still sees its original type and can tell a
 * CallInterruptedException from other failures.
 */
package app.task;

public abstract class ThrowingTask<T> extends SubscribableSource<T> {

    @Override
    public final T execute() {
        try {
            return executeChecked();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public abstract T executeChecked() throws Exception;

    public boolean shouldMeasurePerformance() {
        return false;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
