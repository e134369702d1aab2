/*
 * Base for observable queries over the local profile table: it watches the profile URI, re-runs
 * execute on each change and pushes the result or the thrown error to subscribers. It also holds
 * the shared SQL and readProfile, which maps the settings columns of the cursor's current row to a
 * settings object. Subclasses read profileDeleted inside execute to learn whether the triggering
 * change was a profile deletion.
 */
package app.profiles;

import android.database.Cursor;
import android.net.Uri;

import app.observer.UriObservable;
import app.profiles2.ProfileSettings2;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRelColor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

import java.util.List;

public abstract class ProfileCursorQuery<T> extends UriObservable<T> {

    public static final Companion companion = new Companion(null);
    /**
     * The LEFT JOIN leaves the colour code null for profiles without a matching colour row, so
     * COALESCE supplies the fixed grey value instead.
     */
    public static final String colorColumnSql = StringHelper.appendNullableStrings(StringHelper.newBuilder(" COALESCE ("), TeltaRelColor.TABLE, ".CODE,\"#B6B6BA\") AS CALCULATED_COLOR");
    /**
     * Orders shared rows first and then by position; with ActiveProfileCursorReader overwriting
     * its holders, the last row in this order wins.
     */
    public static final String profileQuerySql = StringHelper.appendNullableStrings(StringHelper.newBuilderThree("SELECT VP.profile_id,VP.name,VP.option_language,VP.option_audio_language,VP.AUDIO_DESCRIPTION,VP.SIGN_LANGUAGE,VP.option_subtitles_language,VP.SHOW_SUBTITLES,VP.is_shared,", colorColumnSql, " FROM ")
            .append(TeltaRel.TABLE).append(" AS VP LEFT JOIN ").append(TeltaRelColor.TABLE)
            .append(" ON VP.colour = "), TeltaRelColor.TABLE, ".NAME ORDER BY VP.is_shared DESC ,VP.position ASC ");
    /**
     * Returns only shared rows and omits is_shared, which the WHERE clause already fixes.
     */
    public static final String sharedProfileQuerySql = "SELECT VP.profile_id,VP.name,VP.option_language,VP.option_audio_language,VP.AUDIO_DESCRIPTION,VP.SIGN_LANGUAGE,VP.option_subtitles_language,VP.SHOW_SUBTITLES," + colorColumnSql + " FROM " + TeltaRel.TABLE + " AS VP LEFT JOIN " + TeltaRelColor.TABLE + " ON VP.colour = " + TeltaRelColor.TABLE + ".NAME WHERE VP.is_shared = 1";
    /**
     * Default observed URIs; subclasses may return a longer list.
     */
    public final List<Uri> uris = ArraysKt.asList(new Uri[]{TeltaRel.URI});
    public boolean profileDeleted;

    @Override
    public List<Uri> getUris() {
        return this.uris;
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        Throwable error = null;
        try {
            // The flag is set only for the exact TeltaRel.URI + "/PROFILE_DELETED" URI. Any
            // other change clears it before execute runs.
            this.profileDeleted = Intrinsics.areEqual(Uri.withAppendedPath(TeltaRel.URI, "PROFILE_DELETED"), uri);
            sendResultToSubscribers(execute());
        } catch (Throwable th) {
            error = th;
        }
        if (error != null) {
            error.getMessage();
            sendErrorToSubscribers(error);
        }
    }

    /**
     * Missing text columns become empty strings and missing flags become false, so the settings
     * never hold nulls; the cursor is read at its current row without being moved.
     */
    public final ProfileSettings2 readProfile(Cursor cursor) {
        String language = CommonExtensionsKt.getNullableStringByName(cursor, "option_language");
        if (language == null) {
            language = "";
        }
        String audio = CommonExtensionsKt.getNullableStringByName(cursor, "option_audio_language");
        if (audio == null) {
            audio = "";
        }
        String subtitles = CommonExtensionsKt.getNullableStringByName(cursor, "option_subtitles_language");
        if (subtitles == null) {
            subtitles = "";
        }
        Boolean subtitlesEnabled = CommonExtensionsKt.getNullableBooleanByName(cursor, "SHOW_SUBTITLES");
        boolean showSubtitles = subtitlesEnabled == null ? false : subtitlesEnabled;
        Boolean audioDescription = CommonExtensionsKt.getNullableBooleanByName(cursor, "AUDIO_DESCRIPTION");
        boolean audioDescEnabled = audioDescription == null ? false : audioDescription;
        Boolean signLanguage = CommonExtensionsKt.getNullableBooleanByName(cursor, "SIGN_LANGUAGE");
        boolean signLanguageEnabled = signLanguage == null ? false : signLanguage;
        return new TeltaRelSettings(language, audio, subtitles, showSubtitles, audioDescEnabled, signLanguageEnabled);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
