/*
 * Converts a TeltaRelOptions object into ContentValues for database storage, copying three
 * language strings and three on/off switches under fixed column keys.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;

import app.util.CommonExtensionsKt;

public final class TeltaRelOptionsKt {
    public static final ContentValues toContentValues(TeltaRelOptions teltaRelOptions) {
        ContentValues contentValues = new ContentValues();
        // The IfNotNull helpers add a key only when its value is present, so a null option leaves
        // the key out of the result instead of storing a null entry.
        CommonExtensionsKt.putStringIfNotNull(contentValues, "option_language", teltaRelOptions.getLanguage());
        CommonExtensionsKt.putStringIfNotNull(contentValues, "option_audio_language", teltaRelOptions.getAudioLanguage());
        CommonExtensionsKt.putStringIfNotNull(contentValues, "option_subtitles_language", teltaRelOptions.getSubtitlesLanguage());
        CommonExtensionsKt.putBooleanIfNotNull(contentValues, "SHOW_SUBTITLES", teltaRelOptions.isSubtitlesOn());
        CommonExtensionsKt.putBooleanIfNotNull(contentValues, "AUDIO_DESCRIPTION", teltaRelOptions.isAudioDescriptionOn());
        CommonExtensionsKt.putBooleanIfNotNull(contentValues, "SIGN_LANGUAGE", teltaRelOptions.isSignLanguageOn());
        return contentValues;
    }
}
