/*
 * Error message helper for video screens: the no-internet, service-unavailable and no-content
 * cases all resolve the same video-not-available string, read through the context field inherited
 * from ErrorMessageHelper.
 */
package com.ralrevex.m4w.ui.error;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralrevex.m4w.ui.R;

public class VideoErrorMessageHelper extends ErrorMessageHelper {
    public VideoErrorMessageHelper(@NonNull ViewGroup container) {
        super(container);
    }

    @Override
    protected String getNoInternetMessage() {
        return context.getString(R.string.DIC_MFW_ERROR_VIDEO_NOT_AVAILABLE_TEXT);
    }

    @Override
    protected String getServiceNotAvailableMessage() {
        return context.getString(R.string.DIC_MFW_ERROR_VIDEO_NOT_AVAILABLE_TEXT);
    }

    @Override
    protected String getNoContentMessage() {
        return context.getString(R.string.DIC_MFW_ERROR_VIDEO_NOT_AVAILABLE_TEXT);
    }
}
