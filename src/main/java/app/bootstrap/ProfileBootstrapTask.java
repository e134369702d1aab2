package app.bootstrap;

import app.profiles2.ProfileManager;

/**
 * First step of the profile start-up (ProfileStartupTask): starts the profile manager's watch of
 * the active profile (its first refreshProfiles call schedules the profile subscription), so the
 * profile rows loaded by the next steps reach the active profile and its listeners.
 */
public final class ProfileBootstrapTask implements Runnable {
    public final ff0.c_2<ProfileManager> profileManager = lh0.b_2.B(ProfileManager.class, null, null, 6);

    @Override
    public void run() {
        profileManager.getValue().refreshProfiles();
    }
}
