/*
 * Interface through which the tasks, state resolver and views drive the download bar;
 * DownloadBarPresenter implements it.
 */
package app.download5;

import app.downloadbar.DownloadBarView;

public interface DownloadBarContract {

    void start();

    void resetStateAsync();

    void resetState();

    void refreshState();

    void removeView(DownloadBarView view);

    void onPause();

    void addView(DownloadBarView view);

    void setState(DownloadState state);

    void handleEvent(DownloadBarEvent event);

    void onResume();
}
