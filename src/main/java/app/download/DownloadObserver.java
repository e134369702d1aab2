/*
 * Empty marker interface; FastPlayDownloadManager implements it.
 */
package app.download;

public interface DownloadObserver {
}
