package app.profiles;

import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;

/**
 * Empty adapter: each callback does nothing, so a subclass overrides only the ones it needs.
 */
public class EmptyProfileListener implements ProfileManager.ProfileListener {
    @Override
    public void onProfileAdded(TeltaRel2 profile) {

    }

    @Override
    public void onProfileRemoved(TeltaRel2 profile) {

    }

    @Override
    public void onProfileChanged(TeltaRel2 profile) {

    }
}
