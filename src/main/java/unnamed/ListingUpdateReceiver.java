package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;
import com.ralrevex.orionandroid.ui.player.containers.LivePlayerContainerFragment;
import com.ralrevex.orionandroid.ui.titlecard.presenter.impl.ReplayPresenter;

/**
 * The listing update receiver of three screens: on "ListingUpdated" the replay title card reloads
 * its next section and the phone home reloads its channels; on the Chromecast's
 * ACTION_UPDATE_LISTING the live player takes the new listing from the intent's extras.
 */
public final class ListingUpdateReceiver extends BroadcastReceiver {

    public final Object owner;

    public ListingUpdateReceiver(ReplayPresenter presenter) {
        this.owner = presenter;
    }

    public ListingUpdateReceiver(PhoneHomeFragment fragment) {
        this.owner = fragment;
    }

    public ListingUpdateReceiver(LivePlayerContainerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (owner instanceof ReplayPresenter) {
            ReplayPresenter.updateNextSection((ReplayPresenter) owner);
        } else if (owner instanceof PhoneHomeFragment) {
            PhoneHomeFragment.reloadChannels((PhoneHomeFragment) owner);
        } else if (intent != null && intent.getExtras() != null) {
            ((LivePlayerContainerFragment) owner).updateCurrentListing(intent.getExtras());
        }
    }
}
