package com.ralrevex.orionandroid.ui.settings.recordings

import androidx.annotation.StringRes

import com.ralrevex.orionandroid.R

/**
 * A failure of the recording padding settings, with the message its notification shows.
 */
enum class RecordingErrorType(@StringRes val messageResId: Int) {
    LOADING(R.string.SETTINGS_RECORDINGS_PADDINGS_ERROR_LOADING_TOAST),
    SAVING(R.string.SETTINGS_RECORDINGS_PADDINGS_ERROR_SAVING_TOAST)
}
