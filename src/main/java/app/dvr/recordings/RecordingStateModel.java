/*
 * Holds two string-to-string maps, main states and rerun states, with value equality. The
 * three-argument constructor fills in empty maps for arguments whose mask bit is set, and the
 * no-argument constructor uses it with both bits set. equals, hashCode and toString all read both
 * maps.
 */
package app.dvr.recordings;

import app.util.text.StringHelper;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class RecordingStateModel {
    public final Map<String, String> mainStates;
    public final Map<String, String> rerunStates;

    public RecordingStateModel(Map<String, String> mainStates, Map<String, String> rerunStates) {
        rf0.Intrinsics.C(mainStates, "mainStates");
        rf0.Intrinsics.C(rerunStates, "rerunStates");
        this.mainStates = mainStates;
        this.rerunStates = rerunStates;
    }

    // default-arguments constructor: each set bit in mask selects the empty map for that argument
    public RecordingStateModel(Map mainStates, Map rerunStates, int mask) {
        Map rerunStatesFinal = rerunStates;
        Map mainStatesFinal;
        // Example: mask 3 sets both bits, so both maps become MapsKt.emptyMap(), as the no-argument
        // constructor does.
        if ((mask & 1) != 0) {
            mainStatesFinal = MapsKt.emptyMap();
        } else {
            mainStatesFinal = mainStates;
        }
        if ((mask & 2) != 0) {
            rerunStatesFinal = MapsKt.emptyMap();
        }
        // These checks run after the substitution, so only an argument whose bit is clear reaches
        // them as passed.
        rf0.Intrinsics.C(mainStatesFinal, "mainStates");
        rf0.Intrinsics.C(rerunStatesFinal, "rerunStates");
        this.mainStates = mainStatesFinal;
        this.rerunStates = rerunStatesFinal;
    }

    public RecordingStateModel() {
        // The two nulls are both replaced because mask 3 sets both bits, so they never reach the
        // checks.
        this(null, null, 3);
    }

    @Override
    public boolean equals(Object other) {
        // Two models are equal when both pairs of maps match; null or any other type gives false.
        if (this == other) return true;
        if (!(other instanceof RecordingStateModel)) return false;
        RecordingStateModel that = (RecordingStateModel) other;
        if (!rf0.Intrinsics.areEqual(mainStates, that.mainStates)) return false;
        if (!rf0.Intrinsics.areEqual(rerunStates, that.rerunStates)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines both maps like equals does. For example, a mainStates hash of 5 and a
        // rerunStates hash of 7 give 5 * 31 + 7 = 162.
        return (mainStates.hashCode() * 31) + rerunStates.hashCode();
    }

    @Override
    public String toString() {
        // With two empty maps the output is "RecordingStateModel(mainStates={}, rerunStates={})".
        StringBuilder builder = StringHelper.newBuilder("RecordingStateModel(mainStates=");
        builder.append(mainStates);
        builder.append(", rerunStates=");
        builder.append(rerunStates);
        builder.append(')');
        return builder.toString();
    }
}
