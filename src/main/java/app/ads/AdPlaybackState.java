package app.ads;

import android.net.Uri;

import java.util.Arrays;

import app.player2.AnalyticsDefinition;
import app.util.Preconditions;
import app.util.text.StringHelper;

/**
 * Every instance holds exactly one AdGroup per entry of adGroupTimesUs, so adGroups,
 * adGroupTimesUs and adGroupCount always agree in length.
 */
public final class AdPlaybackState {

    /**
     * Has no ad groups; the last argument becomes its content duration.
     */
    public static final AdPlaybackState EMPTY = new AdPlaybackState(null, new long[0], null, 0L, -9223372036854775807L);

    public static final class AdGroup {

        /**
         * The number of ads in the ad group, or -1 if not known.
         */
        public final int count;

        /**
         * The URI of each ad in the ad group.
         */
        public final Uri[] uris;

        /**
         * The ad state of each ad in the ad group.
         */
        public final int[] states;

        /**
         * The duration of each ad in the ad group, in microseconds.
         */
        public final long[] durationsUs;

        /**
         * Creates a new ad group with an unknown number of ads and no ad data.
         */
        public AdGroup() {
            int[] states = new int[0];
            Uri[] uris = new Uri[0];
            long[] durationsUs = new long[0];
            Preconditions.checkArgument(true);
            this.count = -1;
            this.states = states;
            this.uris = uris;
            this.durationsUs = durationsUs;
        }

        /**
         * Returns whether the ad count is unknown or not every ad has been played or skipped.
         */
        public boolean hasUnplayedAds() {
            // A count of -1 short-circuits to true; otherwise the group has unplayed ads while
            // some index below count holds state 0 or 1.
            return count == -1 || nextAdIndexAfter(-1) < count;
        }

        /**
         * Returns the first index after {@code index} whose ad state is 0 or 1, or the length of
         * the state array if there is none.
         */
        public int nextAdIndexAfter(int index) {
            // For states {2, 3, 0}, nextAdIndexAfter(-1) is 2 and nextAdIndexAfter(2) is 3, the
            // array length. An index already at or past the end returns index + 1.
            index++;
            while (index < states.length) {
                if (states[index] == 0 || states[index] == 1) {
                    break;
                }
                index++;
            }
            return index;
        }

        @Override
        public boolean equals(Object o) {
            boolean equal = true;
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            AdGroup adGroup = (AdGroup) o;
            // All four fields take part, and arrays are compared element by element, matching
            // hashCode below.
            if (count != adGroup.count
                    || !Arrays.equals(uris, adGroup.uris)
                    || !Arrays.equals(states, adGroup.states)
                    || !Arrays.equals(durationsUs, adGroup.durationsUs)) {
                equal = false;
            }
            return equal;
        }

        @Override
        public int hashCode() {
            // Combines the same four fields as equals, so equal groups hash alike.
            return 31 * (31 * (31 * count + Arrays.hashCode(uris)) + Arrays.hashCode(states))
                    + Arrays.hashCode(durationsUs);
        }
    }

    /**
     * The ads identifier; never assigned, so always {@code null}.
     */
    public final Object adsId = null;

    /**
     * The number of ad groups.
     */
    public final int adGroupCount;

    /**
     * The times of the ad groups, in microseconds.
     */
    public final long[] adGroupTimesUs;

    /**
     * The ad groups.
     */
    public final AdGroup[] adGroups;

    /**
     * The ad resume position, in microseconds.
     */
    public final long adResumePositionUs;

    /**
     * The duration of the content, in microseconds.
     */
    public final long contentDurationUs;

    /**
     * Creates a new ad playback state with the specified ad group times. The given ads id and ad
     * groups are ignored; one empty ad group is created for each ad group time.
     */
    public AdPlaybackState(Object adsId, long[] adGroupTimesUs, AdGroup[] adGroups, long adResumePositionUs, long contentDurationUs) {
        this.adGroupTimesUs = adGroupTimesUs;
        this.adResumePositionUs = adResumePositionUs;
        this.contentDurationUs = contentDurationUs;
        // The count comes from the times array, so a null array throws NullPointerException here.
        this.adGroupCount = adGroupTimesUs.length;
        AdGroup[] groups = new AdGroup[adGroupCount];
        for (int i = 0; i < adGroupCount; i++) {
            groups[i] = new AdGroup();
        }
        this.adGroups = groups;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = true;
        if (this == o) {
            return true;
        }
        if (o == null || AdPlaybackState.class != o.getClass()) {
            return false;
        }
        AdPlaybackState that = (AdPlaybackState) o;
        // adsId is null on both sides, so this check never decides the result.
        if (!AnalyticsDefinition.areEqual(adsId, that.adsId)
                || adGroupCount != that.adGroupCount
                || adResumePositionUs != that.adResumePositionUs
                || contentDurationUs != that.contentDurationUs
                || !Arrays.equals(adGroupTimesUs, that.adGroupTimesUs)
                || !Arrays.equals(adGroups, that.adGroups)) {
            equals = false;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // The longs are cast to int, so only their low 32 bits count. Equal states still hash
        // alike because equals compares the full values.
        int hash = 31 * (31 * (31 * (31 * (31 * adGroupCount
                + (adsId == null ? 0 : adsId.hashCode())) + ((int) adResumePositionUs))
                + ((int) contentDurationUs)) + Arrays.hashCode(adGroupTimesUs));
        return hash + Arrays.hashCode(adGroups);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("AdPlaybackState(adsId=");
        builder.append(adsId).append(", adResumePositionUs=").append(adResumePositionUs).append(", adGroups=[");
        // adGroupTimesUs has the same length as adGroups, so indexing it by i stays in range.
        for (int i = 0; i < adGroups.length; i++) {
            builder.append("adGroup(timeUs=").append(adGroupTimesUs[i]).append(", ads=[");
            // Each group's durationsUs is read at every index of its states array, so it must be
            // at least as long as states.
            for (int j = 0; j < adGroups[i].states.length; j++) {
                builder.append("ad(state=");
                // Prints one character for each known state 0 to 4, and '?' for any other value.
                // contentDurationUs is not printed.
                switch (adGroups[i].states[j]) {
                    case 0:
                        builder.append('_');
                        break;
                    case 1:
                        builder.append('R');
                        break;
                    case 2:
                        builder.append('S');
                        break;
                    case 3:
                        builder.append('P');
                        break;
                    case 4:
                        builder.append('!');
                        break;
                    default:
                        builder.append('?');
                        break;
                }
                builder.append(", durationUs=").append(adGroups[i].durationsUs[j]).append(')');
                if (j < adGroups[i].states.length - 1) {
                    builder.append(", ");
                }
            }
            builder.append("])");
            if (i < adGroups.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("])").toString();
    }

}
