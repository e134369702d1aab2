package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.interfaces.titlecard.Action;

/**
 * Sets a title card's action flags; B is the builder itself, A what it builds.
 */
public interface IActionsBuilder<B extends IActionsBuilder, A> {

    B setWatchActionAvailable(boolean watchActionAvailable);

    B setWatchOnTvActionAvailable(boolean watchOnTvActionAvailable);

    B setWatchOnExternalTvAppActionAvailable(boolean watchOnExternalTvAppActionAvailable);

    B setOfflineActionAvailable(boolean offlineActionAvailable);

    B setOfflinePromoActionAvailable(boolean offlinePromoActionAvailable);

    B setLoginActionAvailable(boolean loginActionAvailable);

    B setReplayActionAvailable(boolean replayActionAvailable);

    B setActivateReplayActionAvailable(boolean activateReplayActionAvailable);

    B setStartOverActionAvailable(boolean startOverActionAvailable);

    B setRecordingAction(@Nullable Action recordingAction);

    B setInfoAction(@Nullable Action infoAction);

    B setReminderActionAvailable(boolean reminderActionAvailable);

    B setAddToWatchListActionAvailable(boolean addToWatchListActionAvailable);

    B setShareActionAvailable(boolean shareActionAvailable);

    B setReplayEntitledActionAvailable(boolean replayEntitledActionAvailable);

    B setNoLiveAndNoReplayStreamExists(boolean noLiveAndNoReplayStreamExists);

    B setThirdPartyAvailable(boolean thirdPartyAvailable);

    B setRentActionAvailable(boolean rentActionAvailable);

    A build();
}
