package com.ralrevex.orionandroid.viewmodel.player;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * What played: a media item, a listing or a network recording, with the VOD offset. Gson reads
 * and writes it through AutoValue_PlaybackRecording's adapter.
 */
public abstract class PlaybackRecording implements IPlaybackRecording {

    @Nullable
    public abstract String getMediaItemId();

    @Nullable
    public abstract String getListingId();

    @Nullable
    public abstract String getNdvrRecordingId();

    @Nullable
    public abstract Long getVodOffset();

    public static TypeAdapter<PlaybackRecording> typeAdapter(Gson gson) {
        return new AutoValue_PlaybackRecording.GsonTypeAdapter(gson);
    }
}
