package app.bootstrap;

import app.profiles2.ProfileManager;
import drateren.cache.DrateRenCacheLoader;

/**
 * First step of the profile start-up (ProfileStartupTask): fetches and stores the customer (city, paddings, opt-ins)
 * the personalization service holds for the signed-in account, then starts the profile manager's watch of the active
 * profile (its first refreshProfiles call schedules the profile subscription), so the profile rows loaded by the next
 * steps reach the active profile and its listeners.
 */
public final class ProfileBootstrapTask {
    public final ff0.c_2<ProfileManager> profileManager = lh0.b_2.B(ProfileManager.class, null, null, 6);

    public void run() throws Exception {
        new DrateRenCacheLoader().runIfEnabled();
        profileManager.getValue().refreshProfiles();
    }
}
