/*
 * Turns the current row of an Android Cursor into a RecordingShowData by reading thirteen columns
 * by name, each through a helper whose result may be null. The class is a stateless Kotlin
 * Function1, so one instance can be passed wherever a row-to-object function is expected and
 * reused across rows.
 */
package app.dvr.recording;

import android.database.Cursor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.dvr.DvrRecordingShowState;

public final class ShowDataCursorMapper implements Function1 {
    public ShowDataCursorMapper() {
    }

    @Override
    public Object invoke(Object o) {
        // The raw Object is cast before the null check, so passing anything other than a Cursor
        // throws ClassCastException.
        Cursor cursor = (Cursor) o;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // The arguments follow the RecordingShowData constructor order, and channelId comes from
        // the STATION_SERIVICE_ID column. Nothing here moves the cursor, so the caller must
        // position it on a row first.
        return new RecordingShowData(CommonExtensionsKt.getNullableStringByName(cursor, DvrRecordingShowState.STATION_SERIVICE_ID), CommonExtensionsKt.getNullableStringByName(cursor, DvrRecordingShowState.CPE_ID), CommonExtensionsKt.getNullableLongByName(cursor, DvrRecordingShowState.SEASON_NUMER), CommonExtensionsKt.getNullableLongByName(cursor, DvrRecordingShowState.EPISODE_NUMBER), CommonExtensionsKt.getNullableIntByName(cursor, DvrRecordingShowState.PRE_PADDING), CommonExtensionsKt.getNullableIntByName(cursor, DvrRecordingShowState.POST_PADDING), CommonExtensionsKt.getNullableStringByName(cursor, DvrRecordingShowState.RECORDING_TYPE), CommonExtensionsKt.getNullableStringByName(cursor, DvrRecordingShowState.EXPANSION_TYPE), CommonExtensionsKt.getNullableStringByName(cursor, DvrRecordingShowState.SEED_EPISODE_ID), CommonExtensionsKt.getNullableStringByName(cursor, DvrRecordingShowState.SEED_START_TIME), CommonExtensionsKt.getNullableIntByName(cursor, DvrRecordingShowState.MAX_EPISODES), CommonExtensionsKt.getNullableIntByName(cursor, DvrRecordingShowState.RETENTION_PERIOD), CommonExtensionsKt.getNullableBooleanByName(cursor, DvrRecordingShowState.AUTO_DELETE_PROTECTED));
   }
}
