// Stands in for WorkManager's WorkSpec under the name the constraint controllers use (spec.WorkItem): a work item's id and constraints.
package spec;

import work.NetworkType;

public class WorkItem {
    public String id;
    public final Constraints constraints = new Constraints();

    /** The conditions a work item waits for. */
    public static final class Constraints {
        public boolean requiresCharging;
        public boolean requiresBatteryNotLow;
        public boolean requiresStorageNotLow;
        public NetworkType requiredNetworkType;
    }
}
