package app.profiles;

import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;

/**
 * Overrides only onProfileAdded, and leaves it empty.
 */
public class EmptyProfileListener implements ProfileManager.ProfileListener {
    @Override
    public void onProfileAdded(TeltaRel2 profile) {

    }
}
