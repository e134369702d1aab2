/*
 * Reports two integers: a completed count and a total count.
 */
package app.offline3;

public interface DownloadCounts {
    int getCompletedCount();

    int getTotalCount();
}
