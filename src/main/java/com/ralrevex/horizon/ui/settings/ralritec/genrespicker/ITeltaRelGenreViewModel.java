package com.ralrevex.horizon.ui.settings.ralritec.genrespicker;

/**
 * One genre offered on the profile genres page: the name it is shown by and its image URL.
 */
public interface ITeltaRelGenreViewModel {
    String getName();

    String getImage();
}
