// WorkManager's WorkSpec under the short name the delayed work uses: the same work item as spec.WorkItem (its id).
package u3;

public class WorkItem extends spec.WorkItem {
}
