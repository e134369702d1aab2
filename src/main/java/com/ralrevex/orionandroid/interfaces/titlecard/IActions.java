package com.ralrevex.orionandroid.interfaces.titlecard;

import androidx.annotation.Nullable;

/**
 * Which actions a title card offers.
 */
public interface IActions {

    boolean isWatchActionAvailable();

    boolean isWatchOnTvActionAvailable();

    boolean isWatchOnExternalTvAppActionAvailable();

    boolean isOfflineActionAvailable();

    boolean isOfflinePromoActionAvailable();

    boolean isLoginActionAvailable();

    boolean isReplayActionAvailable();

    boolean isActivateReplayActionAvailable();

    boolean isStartOverActionAvailable();

    @Nullable
    Action getRecordingAction();

    @Nullable
    Action getInfoAction();

    boolean isReminderActionAvailable();

    boolean isAddToWatchListActionAvailable();

    boolean isShareActionAvailable();

    boolean isReplayEntitledActionAvailable();

    boolean isNoLiveAndNoReplayStreamExists();

    boolean isThirdPartyAvailable();

    boolean isRentActionAvailable();
}
