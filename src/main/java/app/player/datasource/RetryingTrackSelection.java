/*
 * Track selection that wraps the superclass F and absorbs IndexOutOfBoundsException from it. Each
 * such exception goes to CrashReporter, and the onBadTrack callback runs at most once per
 * instance. The nested factory builds one selection per call. It takes an object from the
 * bandwidth factory, applies the optional settings holder to it, and fixes the decrease switch
 * limit at 1.
 */
package app.player.datasource;

import g8.g;
import g8.i_2;

import java.util.List;

import app.playback6.t0_2;

import app.crashlytics2.CrashReporter;

import app.player.adaptive.ExoTrackSelection;

import v8.j;
import v8.u_2;
import v8.x_2;

public final class RetryingTrackSelection extends g {
    /**
     * Once set, this stays true for the rest of the instance's life; nothing resets it.
     */
    public boolean hasReported;
    public final Runnable onBadTrack;

    /**
     * Private, so instances are created only through TrackSelectionFactory.
     */
    private RetryingTrackSelection(u_2 trackGroups,
                                  h8.b_2 manifest,
                                  int groupIndex,
                                  int[] restrictedQualities,
                                  ExoTrackSelection spec,
                                  int minDurationForSwitchMs,
                                  j dataSpecFactory,
                                  long minDurationForHigherSwitchMs,
                                  int decreaseSwitchLimit,
                                  boolean separateFirstSwitch,
                                  List supportedFormats,
                                  i_2.c_2 adapter,
                                  Runnable onBadTrack) {
        super(trackGroups, manifest, groupIndex, restrictedQualities, spec, minDurationForSwitchMs, dataSpecFactory,
                minDurationForHigherSwitchMs, decreaseSwitchLimit, separateFirstSwitch, supportedFormats, adapter);
        this.onBadTrack = onBadTrack;
    }

    @Override
    public void F(h8.b_2 manifest, int periodIndex) {
        try {
            super.F(manifest, periodIndex);
        } catch (IndexOutOfBoundsException exception) {
            CrashReporter.recordException(exception);
            // the callback runs only for the first failure
            if (!hasReported) {
                onBadTrack.run();
                hasReported = true;
            }
        }
    }

    public static final class TrackSelectionFactory implements g8.c_2.a {
        public final Runnable onCompleted;
        public final j.a bandwidthFactory;

        /**
         * The Runnable is the second parameter, unlike the field order, and becomes each
         * selection's onBadTrack.
         */
        public TrackSelectionFactory(j.a bandwidthFactory2, Runnable onCompleted2) {
            this.onCompleted = onCompleted2;
            this.bandwidthFactory = bandwidthFactory2;
        }

        @Override
        public g8.c_2 V(u_2 trackGroups, h8.b_2 manifest, int groupIndex, int[] restrictedQualities, ExoTrackSelection spec, int minDurationForSwitchMs, long minDurationToRetainMs, boolean separateFirstSwitch, List<t0_2> supportedFormats, i_2.c_2 adapter, x_2 bandwidthSettingsHolder) {
            j a = this.bandwidthFactory.V();
            // The settings holder is applied only when present. With null, the object from the
            // factory is used as returned.
            if (bandwidthSettingsHolder != null) {
                a.I(bandwidthSettingsHolder);
            }
            // minDurationToRetainMs fills the slot the constructor calls
            // minDurationForHigherSwitchMs, and decreaseSwitchLimit is fixed at 1.
            return new RetryingTrackSelection(trackGroups, manifest, groupIndex, restrictedQualities, spec, minDurationForSwitchMs, a, minDurationToRetainMs, 1, separateFirstSwitch, supportedFormats, adapter, this.onCompleted);
        }
    }
}
