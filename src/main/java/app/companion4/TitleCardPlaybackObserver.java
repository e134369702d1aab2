package app.companion4;

/**
 * Follows offline playback started from the title card: when the engine reports the downloaded
 * assets wiped on a deregistered device, the activity tells the user.
 */
public final class TitleCardPlaybackObserver {
    public final CompanionBaseActivity activity;

    public TitleCardPlaybackObserver(CompanionBaseActivity activity) {
        this.activity = activity;
    }

    public void onAssetsWiped() {
        activity.runOnUiThread(new WipedAssetsRunnable(this));
    }
}
