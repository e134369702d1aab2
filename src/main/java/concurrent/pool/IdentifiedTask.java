/*
 * An abstract base for runnable tasks identified by a string, and the constructor keeps only that
 * string. needsExecutor returns false, so CnCThreadPoolExecutor.submit never hands these tasks a
 * listener unless a subclass overrides it.
 */
package concurrent.pool;

public abstract class IdentifiedTask<IMPL extends IdentifiedTask> implements Identifiable<IMPL>, Runnable, TaskListener.ExecutorAware {

    public final Object lock = new Object();

    public final String identifier;

    public IdentifiedTask(String identifier, int priority, Identifiable.Ordering ordering, Tag dep) {
        this.identifier = identifier;
    }

    @Override // concurrent.pool.TaskListener.ExecutorAware
    public boolean needsExecutor() {
        return false;
    }

    @Override // concurrent.pool.TaskListener.ExecutorAware
    public void setExecutor(TaskListener taskListener) {
        // only waits for the lock; the listener is not kept
        synchronized (this.lock) {
            return;
        }
    }

    @Override // concurrent.pool.Identifiable
    public String getIdentifier() {
        return this.identifier;
    }
}
