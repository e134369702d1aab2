/*
 * Contract for a download bar that callers fill in with a title, state text (as a string or
 * resource id), icon, link text and progress. Callers also attach swipe and view-downloads
 * listeners, and can reset or dismiss the bar.
 */
package app.downloadbar;

public interface DownloadBarView {

    public interface SwipeListener {
    }

    public interface ViewDownloadsListener {
    }

    void dismiss();

    void reset();

    void setIconResourceId(int i);

    void setLinkText(String str);

    void setProgress(int i);

    void setStateText(String str);

    void setStateTextResId(int i);

    void setSwipeListener(SwipeListener swipeListener);

    void setTitle(String str);

    void setViewDownloadsListener(ViewDownloadsListener viewDownloadsListener);
}
