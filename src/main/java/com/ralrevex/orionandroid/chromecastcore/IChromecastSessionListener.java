package com.ralrevex.orionandroid.chromecastcore;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.chromecastcore.model.error.CastError;

import heartbeat2.SessionState;

/**
 * Told of each Cast session state change, or of a failed start, resume or end with its Cast status code.
 */
public interface IChromecastSessionListener {
    void onSessionStatusUpdated(@NonNull SessionState status);

    void onSessionStatusFailed(@NonNull CastError.CastDomainError error);
}
