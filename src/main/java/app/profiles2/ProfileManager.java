/*
 * Declares operations for selecting, loading, saving, updating, resetting and clearing profiles
 * held as TeltaRel2 values, plus adding and removing listeners.
 */
package app.profiles2;

public interface ProfileManager {

    void selectProfile(String id);

    void load();

    TeltaRel2 getActiveProfile();

    void refreshProfiles();

    String getActiveProfileId();

    void save();

    void clear();

    void updateProfile(TeltaRel2 profile);

    void addListener(ProfileListener listener);

    void removeListener(ProfileListener listener);

    void reset();

    /**
     * Listeners are told about profile changes, additions and removals, each with the affected
     * TeltaRel2.
     */
    public interface ProfileListener {
        void onProfileChanged(TeltaRel2 p);
        void onProfileAdded(TeltaRel2 p);
        void onProfileRemoved(TeltaRel2 p);
    }
}
