/*
 * Callbacks that can be registered on a VoiceRecognitionComponent: one receives the component, the
 * response with its JSON, a start time and the context tag; the other receives the component and
 * an error message.
 */
package com.ralrevex.orionandroid.ui.voice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public interface IRecognitionHandler {
    String CHANNEL_TUNE_INTENT = "nuance_tv_channel_set";

    void onHandleRecognitionResponse(@NonNull Context context
            , @NonNull VoiceRecognitionComponent component
            , @NonNull VoiceRecognitionResponse recognitionResponse
            , @NonNull final JSONObject jsonObject
            , long startTime
            , @Nullable String contextTag);
    void onError(@NonNull VoiceRecognitionComponent component, String exception);

}
