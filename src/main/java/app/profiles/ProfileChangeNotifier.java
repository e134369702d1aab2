/*
 * Runnable posted to the main thread that tells the companion controller its session changed
 * because of a profile change.
 */
package app.profiles;

import app.companion.model.CompanionController;
import app.companion.player.PlaybackChangeReason;

public final class ProfileChangeNotifier implements Runnable {

    public final CompanionController eventBus;

    public ProfileChangeNotifier(CompanionController eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public final void run() {
        eventBus.setSession(PlaybackChangeReason.PROFILE_CHANGE);
    }
}
