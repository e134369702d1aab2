package com.ralrevex.orionandroid.companion;

import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

import java.util.ArrayList;

/**
 * Audio and subtitle tracks of the title playing on the external device, and the ones selected.
 */
public interface ICompanionLanguagesModel {

    IPlayerLanguage getSelectedAudio();

    IPlayerLanguage getSelectedSubtitles();

    ArrayList<IPlayerLanguage> getAvailableAudio();

    ArrayList<IPlayerLanguage> getAvailableSubtitles();
}
