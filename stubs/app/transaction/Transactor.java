// Stand-in for the data transport's SynchronizationGuard (com.google.android.datatransport.runtime.synchronization
// .SynchronizationGuard) under the name app.transport.runtime uses: runs a task as one critical section.
package app.transaction;

public interface Transactor {
    Object run(Task task);

    interface Task {
        Object execute();
    }
}
