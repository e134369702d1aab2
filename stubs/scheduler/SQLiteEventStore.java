// Stand-in for the data transport's JobInfoScheduler (com.google.android.datatransport.runtime.scheduling.jobscheduling
// .JobInfoScheduler) under the name SQLiteEventStoreFactory builds: the context, the event store and the scheduler config.
package scheduler;

import android.content.Context;

import persistence.WorkScheduler;

public final class SQLiteEventStore {
    private final Context context;
    private final WorkScheduler eventStore;
    private final SchedulerConfig config;

    public SQLiteEventStore(Context context, WorkScheduler eventStore, SchedulerConfig config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }
}
