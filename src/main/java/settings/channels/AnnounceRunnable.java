package settings.channels;

/**
 * Announces the reorder message through the fragment's channel list, as AccessibilityAnnounceTask
 * does for the favourites. channelsRecyclerView is set before any move can be announced.
 */
public final class AnnounceRunnable implements Runnable {
    public final SettingsTvChannelsFragment fragment;
    public final String message;

    public AnnounceRunnable(SettingsTvChannelsFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.channelsRecyclerView.announceForAccessibility(message);
    }
}
