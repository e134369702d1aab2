// Stands in for WorkManager's NetworkType under the name the constraint controllers use (work.NetworkType): the network a work item needs.
package work;

public enum NetworkType {
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED
}
