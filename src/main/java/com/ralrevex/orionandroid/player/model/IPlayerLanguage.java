package com.ralrevex.orionandroid.player.model;

/**
 * An audio or subtitle track a player offers: its index in the player's track list, its language
 * code, the name shown and the track's own option name.
 */
public interface IPlayerLanguage {

    int getIndex();

    String getLanguageCode();

    String getDisplayName();

    void setDisplayName(String displayName);

    String getOptionName();
}
