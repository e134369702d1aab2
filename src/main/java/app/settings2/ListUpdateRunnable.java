package app.settings2;

import java.util.List;

/**
 * Defers a profile-section refresh: run hands the captured items to the holder fragment's
 * updateProfileSection on whichever thread executes it.
 */
public class ListUpdateRunnable implements Runnable {
    public final SettingsPresenter.ProfilesSubscriber holder;
    public final List items;

    public ListUpdateRunnable(SettingsPresenter.ProfilesSubscriber holder, List items) {
        this.holder = holder;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public void run() {
        holder.fragment.updateProfileSection(items);
    }
}
