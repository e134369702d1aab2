package com.ralrevex.orionandroid.viewmodel.ralritec;

import android.database.Cursor;
import android.net.Uri;

import app.profiles.ProfileCursorQuery;
import app.profiles.TeltaRelSettings;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;
import com.ralrevex.orionandroid.viewmodel.base.BaseObserverExecutable;

import java.util.Collections;
import java.util.List;

/**
 * Base of the executables that read the stored virtual profiles: SQL gives every profile with its
 * colour and settings (shared first, then by position); a change of the profiles runs the
 * executable again for its subscribers.
 */
public abstract class BaseTeltaRelExecutable<T> extends BaseObserverExecutable<T> {

    protected static final String SQL = ProfileCursorQuery.profileQuerySql;

    @Override
    protected List<Uri> getObservableUris() {
        return Collections.singletonList(TeltaRel.URI);
    }

    @Override
    protected void handleUpdate(boolean selfChange, Uri uri) {
        try {
            sendResultToSubscribers(execute());
        } catch (Exception e) {
            sendErrorToSubscribers(e);
        }
    }

    /**
     * The profile's language, audio, subtitle and accessibility settings of the current row;
     * missing texts are "" and missing flags false.
     */
    protected TeltaRelSettings getProfileSettingsFromCursor(Cursor cursor) {
        return new TeltaRelSettings(CursorUtils.getString("option_language", cursor, ""),
                CursorUtils.getString("option_audio_language", cursor, ""),
                CursorUtils.getString("option_subtitles_language", cursor, ""),
                CursorUtils.getBoolean("SHOW_SUBTITLES", cursor),
                CursorUtils.getBoolean("AUDIO_DESCRIPTION", cursor),
                CursorUtils.getBoolean("SIGN_LANGUAGE", cursor));
    }
}
