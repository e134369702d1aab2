package com.ralrevex.horizon.ui.player.languageoptions;

/**
 * The player track type under the name the ExoPlayer and Cast track lists use.
 */
public interface IPlayerLanguage extends com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage {
}
