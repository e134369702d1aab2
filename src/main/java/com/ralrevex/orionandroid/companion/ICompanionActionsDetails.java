package com.ralrevex.orionandroid.companion;

import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;

/**
 * The title playing on the external device with its playback type and languages, from which
 * CompanionActionsInitializer builds the companion's action menu.
 */
public interface ICompanionActionsDetails {

    ITitleCardDetailsModel getDetailsModel();

    int getPlaybackType();

    ICompanionLanguagesModel getLanguagesModel();
}
