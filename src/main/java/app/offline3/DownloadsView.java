package app.offline3;

/**
 * The drawer screen that hosts the downloads entry (PlayerBaseActivity, so NavigationFragment).
 * DownloadsClickHandler holds it and ButtonClickListener navigates through it.
 */
public interface DownloadsView {
}
