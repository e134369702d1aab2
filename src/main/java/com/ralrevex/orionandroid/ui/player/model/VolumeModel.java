package com.ralrevex.orionandroid.ui.player.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The volume level and mute flag VolumeHelper stores per output (phone, headset, Chromecast) as
 * JSON in the preferences.
 */
public class VolumeModel {

    private static final Gson GSON = new Gson();

    // Guess: the JSON field names are those of the Java fields; only this class writes and reads them.
    private final int volume;
    private final boolean isMute;

    public VolumeModel(int volume, boolean isMute) {
        this.volume = volume;
        this.isMute = isMute;
    }

    /**
     * Null for an empty or unreadable stored model.
     */
    public static VolumeModel getModel(String jsonModel) {
        try {
            return GSON.fromJson(jsonModel, VolumeModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public boolean getIsMute() {
        return isMute;
    }

    public String getJsonModel() {
        return GSON.toJson(this);
    }
}
