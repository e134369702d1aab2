package app.playback;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that play video themselves (WelcomeVideoActivity) from onCreate to
 * onDestroy. Guess: the first-commit code only registers and unregisters; no reader is known.
 */
public final class ActivityRegistry {
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityRegistry() {
    }

    public static synchronized void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }
}
