/*
 * Turns each non-null WatchTvModel into a WatchTvState and sets it on the watch-TV mediator. The
 * state combines the view model's current filter text, the profile setting flag read from the
 * subscription manager and settings store, and the model's entitled-channels flag, items and
 * favorite channels.
 */
package app.watchtv2;

import app.playback.ProfileSettingsHelper;
import app.settings.SettingsStore;
import com.ralrevex.orionandroid.model.watchtv.WatchTvModel;

import app.kotlin.internal.j;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class WatchTvConsumer implements Observer {
    public final n2.r mediatorLiveData;
    public final WatchTvViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        MutableLiveData mediator = this.mediatorLiveData;
        WatchTvViewModel viewModel = this.viewModel;
        WatchTvModel watchTvModel = (WatchTvModel) obj;
        j.C(mediator, "$watchTvMediatorLiveData");
        j.C(viewModel, "this$0");
        // A null model is skipped, so the mediator keeps its previous state instead of receiving
        // an empty one.
        if (watchTvModel != null) {
            WatchTvState watchTvState;
            // the second flag is set only for an active profile that is not shared, while its "My channels" is applied
            watchTvState = new WatchTvState(viewModel.filterText,
                    ProfileSettingsHelper.isProfileSettingEnabled(viewModel.getSubscriptionManager(), (SettingsStore) viewModel.favoritesLazy.getValue()),
                    watchTvModel.isHasEntitledChannels(), watchTvModel.getWatchTvItems(),
                    watchTvModel.getFavoriteChannels());
            mediator.setValue(watchTvState);
        }
    }

    public WatchTvConsumer(n2.r mediatorLiveData, WatchTvViewModel viewModel) {
        this.mediatorLiveData = mediatorLiveData;
        this.viewModel = viewModel;
    }
}
