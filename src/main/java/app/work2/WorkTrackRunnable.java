/*
 * Loads one work spec from the database. When that spec is running, it records it in the
 * dispatcher's tracked map and pending collection and notifies the dispatcher's listener.
 */
package app.work2;

import androidx.work.impl.WorkDatabase;

import app.workmodel.WorkSpec;
import app.workmodel.WorkSpecDao;
import app.workmodel.WorkSpecDaoImpl;

public class WorkTrackRunnable implements Runnable {
    public final SystemForegroundDispatcher processor;
    public final WorkDatabase database;
    public final String workSpecId;

    public WorkTrackRunnable(SystemForegroundDispatcher processor, WorkDatabase database, String str) {
        this.processor = processor;
        this.database = database;
        this.workSpecId = str;
    }

    @Override
    public void run() {
        WorkSpecDao workSpecDao = this.database.workSpecDao();
        String id = this.workSpecId;
        // The database read happens outside the lock; a missing or non-running spec leaves the
        // dispatcher untouched.
        WorkSpec workSpec = ((WorkSpecDaoImpl) workSpecDao).getWorkSpec(id);
        if (workSpec != null && workSpec.isRunning()) {
            // Both updates and the listener call share processor.lock, so the listener sees
            // tracked and pending updated together.
            synchronized (this.processor.lock) {
                this.processor.tracked.put(this.workSpecId, workSpec);
                this.processor.pending.add(workSpec);
                SystemForegroundDispatcher systemForegroundDispatcher = this.processor;
                systemForegroundDispatcher.listener.onChanged(systemForegroundDispatcher.pending);
            }
        }
    }
}
