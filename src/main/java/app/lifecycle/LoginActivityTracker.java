package app.lifecycle;

import app.scroll.ActivityCallbacksAdapter;

/**
 * Registered by BaseApplication in the main process. What it tracks is not in the tree (no caller
 * reads it), so it reacts to no lifecycle event yet.
 */
public final class LoginActivityTracker extends ActivityCallbacksAdapter {
}
