/*
 * Converts series recording scopes between RecordingScope integer ids, SeriesRecordingScope
 * constants and each constant's two string forms, the MQTT value and the backend value.
 * fromScopeId maps an id to a constant, toScopeId maps either string form to an id, and
 * toScopeLabel maps a backend string to its MQTT string. Input that matches nothing yields null
 * from each method.
 */
package popup2;

import app.kotlin.internal.Intrinsics;

import app.recordings3.RecordingScope;
import app.recordings3.SeriesRecordingScope;

public final class PlaybackScopeKt {
    /**
     * The pairs are checked in this order: THIS_EPISODE_AND_NEXT to FROM_THIS_EPISODE, THIS_SEASON
     * to ONLY_THIS_SEASON, THIS_SEASON_AND_NEXT to FROM_THIS_SEASON, and WHOLE_SHOW to WHOLE_SHOW.
     * A null id skips every test.
     */
    public static final SeriesRecordingScope fromScopeId(Integer scopeId) {
        if (scopeId != null && scopeId.intValue() == RecordingScope.THIS_EPISODE_AND_NEXT.getValue()) {
            return SeriesRecordingScope.FROM_THIS_EPISODE;
        }
        if (scopeId != null && scopeId.intValue() == RecordingScope.THIS_SEASON.getValue()) {
            return SeriesRecordingScope.ONLY_THIS_SEASON;
        }
        if (scopeId != null && scopeId.intValue() == RecordingScope.THIS_SEASON_AND_NEXT.getValue()) {
            return SeriesRecordingScope.FROM_THIS_SEASON;
        }
        // This is the last test, written negated: a null id, or one matching none of the four
        // values, returns null.
        if (scopeId == null || scopeId.intValue() != RecordingScope.WHOLE_SHOW.getValue()) {
            return null;
        }
        return SeriesRecordingScope.WHOLE_SHOW;
    }

    public static final Integer toScopeId(String value) {
        SeriesRecordingScope seriesRecordingScope = SeriesRecordingScope.FROM_THIS_EPISODE;
        // Either string form of a scope maps to its id, which reverses the pairing in fromScopeId.
        // The first constant whose MQTT or backend value equals the input wins. Example:
        // WHOLE_SHOW's backend value returns RecordingScope.WHOLE_SHOW's id.
        if (Intrinsics.areEqual(value, seriesRecordingScope.getMqttValue()) || Intrinsics.areEqual(value, seriesRecordingScope.getBackendValue())) {
            return Integer.valueOf(RecordingScope.THIS_EPISODE_AND_NEXT.getValue());
        }
        SeriesRecordingScope seriesRecordingScope2 = SeriesRecordingScope.ONLY_THIS_SEASON;
        if (Intrinsics.areEqual(value, seriesRecordingScope2.getMqttValue()) || Intrinsics.areEqual(value, seriesRecordingScope2.getBackendValue())) {
            return Integer.valueOf(RecordingScope.THIS_SEASON.getValue());
        }
        SeriesRecordingScope seriesRecordingScope3 = SeriesRecordingScope.FROM_THIS_SEASON;
        if (Intrinsics.areEqual(value, seriesRecordingScope3.getMqttValue()) || Intrinsics.areEqual(value, seriesRecordingScope3.getBackendValue())) {
            return Integer.valueOf(RecordingScope.THIS_SEASON_AND_NEXT.getValue());
        }
        SeriesRecordingScope seriesRecordingScope4 = SeriesRecordingScope.WHOLE_SHOW;
        if (Intrinsics.areEqual(value, seriesRecordingScope4.getMqttValue()) || Intrinsics.areEqual(value, seriesRecordingScope4.getBackendValue())) {
            return Integer.valueOf(RecordingScope.WHOLE_SHOW.getValue());
        }
        return null;
    }

    /**
     * Only backend values are matched, so an input that is already an MQTT value returns null
     * unless it also equals some backend value.
     */
    public static final String toScopeLabel(String value) {
        SeriesRecordingScope seriesRecordingScope = SeriesRecordingScope.FROM_THIS_EPISODE;
        if (Intrinsics.areEqual(value, seriesRecordingScope.getBackendValue())) {
            return seriesRecordingScope.getMqttValue();
        }
        SeriesRecordingScope seriesRecordingScope2 = SeriesRecordingScope.ONLY_THIS_SEASON;
        if (Intrinsics.areEqual(value, seriesRecordingScope2.getBackendValue())) {
            return seriesRecordingScope2.getMqttValue();
        }
        SeriesRecordingScope seriesRecordingScope3 = SeriesRecordingScope.FROM_THIS_SEASON;
        if (Intrinsics.areEqual(value, seriesRecordingScope3.getBackendValue())) {
            return seriesRecordingScope3.getMqttValue();
        }
        SeriesRecordingScope seriesRecordingScope4 = SeriesRecordingScope.WHOLE_SHOW;
        return Intrinsics.areEqual(value, seriesRecordingScope4.getBackendValue()) ? seriesRecordingScope4.getMqttValue() : null;
    }
}
