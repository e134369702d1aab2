/*
 * Chooses one format of a group from a bandwidth estimate and the buffer level. getIdealIndex
 * scales the estimate, maps it through this selection's bitrate segments, and returns the first
 * usable format that fits. updateSelectedTrack adds hysteresis so that a switch up needs enough
 * buffer and a switch down happens only when the buffer is short. evaluateQueueSize decides how
 * many queued chunks to keep when a better format is now ideal. Factory derives each definition's
 * segments from the sorted track bitrates of all definitions and creates one selection per
 * definition.
 */
package app.player.adaptive;

import app.playback.buffer.FormatGroup;
import app.playback.buffer.PeriodSource;
import com.google.android.exoplayer2.Format;
import app.playback6.ShowPageDetails;
import app.player2.MediaTimeUtils;
import app.player2.SystemTimeSource;
import bandwidth.BandwidthEstimator;
import chunk.ChunkBase;
import chunk.ChunkIterator;
import chunk.QueuedChunk;
import collections.ArrayListFactory;
import collections.ArrayReadOnlyList;
import collections.NaturalOrder;
import collections.ReadOnlyCollection;
import collections.ReadOnlyList;
import collections.ReadOnlyListIterator;
import collections.SortedListMultimap;
import ui.styleables.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

/**
 * An adaptive {@link TrackSelectionBase} that adapts the quality of the track based on the
 * available bandwidth and current buffer size.
 */
public class AdaptiveTrackSelection extends TrackSelectionBase {

    /**
     * Share of the bitrate estimate treated as usable; Factory passes 0.70, so an estimate of
     * 2,000,000 becomes 1,400,000.
     */
    public final float bandwidthFraction;

    /**
     * Fraction of a short known available duration that must be buffered before switching up;
     * Factory passes 0.75.
     */
    public final float bufferedFractionThreshold;

    /**
     * These three are converted from milliseconds in the constructor; Factory passes 10000, 25000
     * and 25000 ms.
     */
    public final long minDurationUs;
    public final long maxDurationUs;
    public final long minDurationForQualityIncreaseUs;

    /**
     * Supplies the bitrate estimate read by getIdealIndex.
     */
    public final BandwidthEstimator clock;
    /**
     * Supplies elapsedRealtime, the time base for blacklisting and for the once-per-second queue
     * evaluation.
     */
    public final SystemTimeSource bandwidthProvider;
    /**
     * Each segment pairs a bitrate summed over all definitions (startTimeUs) with this selection's
     * bitrate at that point (durationUs). Factory builds them in ascending startTimeUs, the order
     * that the search in getIdealIndex relies on.
     */
    public final ReadOnlyList<Segment> bitrateSegments;

    public int selectedIndex;
    /**
     * Selection reason, which is 0 until the first updateSelectedTrack and then 1. It becomes 3
     * after a switch, or the reason copied from the last queued chunk.
     */
    public int state;
    public long lastSelectionTimeMs;
    public QueuedChunk lastChunk;
    public float playbackSpeed;

    public AdaptiveTrackSelection(
            FormatGroup group, int[] source,
            BandwidthEstimator clock, long minDurationMs,
            long maxDurationMs, long minDurationForQualityIncreaseMs,
            float bandwidthFraction, float bufferedFractionThreshold,
            List<Segment> sortedSegments, SystemTimeSource bandwidthProvider) {
        super(group, source);
        this.clock = clock;
        minDurationUs = minDurationMs * 1000L;
        this.maxDurationUs = maxDurationMs * 1000L;
        this.minDurationForQualityIncreaseUs = minDurationForQualityIncreaseMs * 1000L;
        this.bandwidthFraction = bandwidthFraction;
        this.bufferedFractionThreshold = bufferedFractionThreshold;
        this.bitrateSegments = ReadOnlyList.copyOf(sortedSegments);
        this.bandwidthProvider = bandwidthProvider;

        playbackSpeed = 1f;
        state = 0;
        // This sentinel tells evaluateQueueSize that no evaluation has happened yet.
        lastSelectionTimeMs = -9223372036854775807L;
    }

    @Override
    public Object getSelectionData() {
        return null;
    }


    @Override
    public void disable() {
        // Clearing lastChunk makes the next evaluateQueueSize with a non-empty queue run a full
        // evaluation.
        lastChunk = null;
    }

    /**
     * Adds up all entries and appends Segment(total, durations[i]) to each non-null holder. For
     * example, durations {300, 800} give (1100, 300) and (1100, 800). durations needs at least
     * holders.size() entries; Factory passes arrays of that length.
     */
    public static void updateSegmentDurations(List<ReadOnlyList.Builder<Segment>> holders, long[] durations) {
        long totalDuration = 0;
        for (int i = 0; i < durations.length; i++) {
            totalDuration += durations[i];
        }
        for (int i = 0; i < holders.size(); i++) {
            ReadOnlyList.Builder<Segment> segment = holders.get(i);
            if (segment != null) {
                segment.add(new Segment(totalDuration, durations[i]));
            }
        }
    }

    @Override
    public void onPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    /**
     * Called when the selection is enabled.
     */
    @Override
    public void enable() {
        lastSelectionTimeMs = -9223372036854775807L;
        lastChunk = null;
    }

    @Override
    public int evaluateQueueSize(long playbackPositionUs, List<? extends QueuedChunk> queue) {
        long now = bandwidthProvider.elapsedRealtime();

        // A full pass runs when none has happened yet, when at least 1000 ms have passed, or when
        // the queue's last chunk changed. Otherwise the whole queue is kept.
        boolean shouldEvaluateQueueSize = lastSelectionTimeMs == -9223372036854775807L
                || now - lastSelectionTimeMs >= 1000
                || (!queue.isEmpty()
                && !ListUtils.last(queue).equals(lastChunk));
        if (!shouldEvaluateQueueSize) {
            return queue.size();
        }

        lastSelectionTimeMs = now;
        lastChunk = queue.isEmpty() ? null : ListUtils.last(queue);
        if (queue.isEmpty()) {
            return 0;
        }
        int queueSize = queue.size();
        ChunkBase last = queue.get(queueSize - 1);
        long timeToLastBufferedUs = MediaTimeUtils.durationForSpeed(last.endTimeUs - playbackPositionUs, playbackSpeed);
        // With less than minDurationForQualityIncreaseUs of speed-adjusted media buffered ahead,
        // nothing is discarded.
        if (timeToLastBufferedUs < minDurationForQualityIncreaseUs) {
            return queueSize;
        }
        Format idealFormat = formats[getIdealIndex(now)];
        for (int i = 0; i < queueSize; i++) {
            QueuedChunk chunk = queue.get(i);
            Format format = chunk.format;
            // The return value is the number of chunks kept. The first chunk that starts far
            // enough ahead, has a lower bitrate and height than the ideal format, and has a known
            // size below 1280x720 becomes the cut point.
            if (MediaTimeUtils.durationForSpeed(chunk.startTimeUs - playbackPositionUs, playbackSpeed)
                    >= minDurationForQualityIncreaseUs
                    && format.bitrate < idealFormat.bitrate
                    && format.height != -1
                    && format.height < 720 && format.width != -1
                    && format.width < 1280 && format.height < idealFormat.height) {
                return i;
            }
        }
        return queueSize;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs,
            List<? extends QueuedChunk> queue, ChunkIterator[] mediaChunkIterators) {
        long now = bandwidthProvider.elapsedRealtime();
        // The first call takes the ideal index directly with reason 1, skipping the buffer checks.
        if (state == 0) {
            state = 1;
            selectedIndex = getIdealIndex(now);
            return;
        }

        int currentIndex = selectedIndex;
        // Use the format of the last queued chunk as the current one when it belongs to this selection.
        int selectedFormatIndex =
                queue.isEmpty()
                        ? -1 : indexOf(ListUtils.last(queue).format);
        // If the last chunk's format is not in this selection, indexOf gives -1 and the previous
        // selectedIndex counts as current.
        if (selectedFormatIndex != -1) {
            currentIndex = selectedFormatIndex;
            state = ListUtils.last(queue).selectionReason;
        }

        int idealIndex = getIdealIndex(now);
        // If the current selection isn't blacklisted, keep it unless the buffer allows switching.
        if (!isBlacklisted(currentIndex, now)) {
            Format currentD = formats[currentIndex];
            Format idealFormat = formats[idealIndex];
            // To switch up, bufferedDurationUs must reach minDurationUs, or availableDurationUs
            // times the fraction when that duration is known and no longer than minDurationUs. For
            // example, min 10 s, available 8 s and 0.75 require 6 s, so with 5 s buffered the
            // current index is kept.
            if (idealFormat.bitrate > currentD.bitrate
                    && bufferedDurationUs < (availableDurationUs != -9223372036854775807L
                            && availableDurationUs <= minDurationUs
                            ? (long) (availableDurationUs * bufferedFractionThreshold)
                            : minDurationUs)) {
                // The ideal index is higher quality than the current selection but we don't have
                // sufficient buffer to switch up.
                idealIndex = currentIndex;
            } else if (idealFormat.bitrate < currentD.bitrate
                    && bufferedDurationUs >= maxDurationUs) {
                // The ideal index is lower quality than the current selection and we have sufficient
                // buffer to switch down.
                idealIndex = currentIndex;
            }
        }
        selectedIndex = idealIndex;
        // The reason becomes 3 only when the index actually changes.
        state = idealIndex == currentIndex ? state : 3;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getSelectionReason() {
        return state;
    }

    /**
     * Compute the ideal selected index ignoring buffer health.
     *
     * @param nowMs The current time in the timebase of {@link SystemTimeSource#elapsedRealtime()}, or
     *              {@link Long#MIN_VALUE} to ignore blacklisting.
     */
    public final int getIdealIndex(long nowMs) {
        // The segment search below starts at idx 1 and reads idx - 1, so it needs at least two
        // segments; Factory-built lists hold at least three.
        long effectiveBitrate = (long) (clock.getBitrateEstimate()
                * bandwidthFraction);
        if (!bitrateSegments.isEmpty()) {
            // This finds the first segment at or above the scaled estimate, capped at the last
            // one, and interpolates this selection's bitrate linearly. With segments (0,0),
            // (1100,300) and (1700,600) and an estimate of 1400, idx ends at 2, the fraction is
            // 0.5 and the result is 450. An estimate past the last start extrapolates along the
            // final step.
            int idx = 1;
            while (idx < bitrateSegments.size() - 1
                    && bitrateSegments.get(idx).startTimeUs < effectiveBitrate) {
                idx++;
            }
            Segment prev = bitrateSegments.get(idx - 1);
            Segment next = bitrateSegments.get(idx);
            float fractionBetweenSegments = (float) (effectiveBitrate - prev.startTimeUs)
                    / (next.startTimeUs - prev.startTimeUs);
            effectiveBitrate = prev.durationUs
                    + (long) (fractionBetweenSegments
                    * (next.durationUs - prev.durationUs));

        }
        int lowestBitrateNonBlacklistedIndex = 0;
        // Formats are scanned in array order. The first non-blacklisted one whose speed-scaled
        // bitrate fits is returned; if none fits, the last non-blacklisted one visited is
        // returned. Long.MIN_VALUE disables the blacklist check.
        for (int i = 0; i < length; i++) {
            if (nowMs == Long.MIN_VALUE || !isBlacklisted(i, nowMs)) {
                Format format = formats[i];
                if (Math.round(format.bitrate * playbackSpeed) <= effectiveBitrate) {
                    return i;
                } else {
                    lowestBitrateNonBlacklistedIndex = i;
                }
            }
        }
        return lowestBitrateNonBlacklistedIndex;
    }

    /**
     * Immutable pair compared on both fields; in this class the fields hold bitrates, as built by
     * Factory.
     */
    public static final class Segment {

        public final long durationUs;
        public final long startTimeUs;

        public Segment(long startTimeUs, long durationUs) {
            this.startTimeUs = startTimeUs;
            this.durationUs = durationUs;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Segment)) {
                return false;
            }
            Segment otherSegment = (Segment) other;
            return startTimeUs == otherSegment.startTimeUs
                    && durationUs == otherSegment.durationUs;
        }

        @Override
        public int hashCode() {
            // Both longs are truncated to int before combining, so values that differ only in high
            // bits share a hash.
            return ((int) startTimeUs) * 31 + (int) durationUs;
        }
    }

    /**
     * Factory for creating {@link AdaptiveTrackSelection} instances.
     */
    public static class Factory implements PlayerTrackSelection.Factory {
        public final SystemTimeSource bandwidthProvider;

        public Factory() {
            bandwidthProvider = SystemTimeSource.DEFAULT;
        }

        @Override
        public final PlayerTrackSelection[] createTrackSelections(PlayerTrackSelection.Definition[] definitions, BandwidthEstimator clock, PeriodSource.Id listener, ShowPageDetails timeline) {
            // One holder per definition keeps indices aligned. A definition with more than one
            // track gets a holder seeded with (0,0), and any other definition gets null.
            List<ReadOnlyList.Builder<Segment>> adaptiveSegmentHolders = new ArrayList<>();
            for (int i = 0; i < definitions.length; i++) {
                if (definitions[i] != null && definitions[i].tracks.length > 1) {
                    // Reading the static field initialises ReadOnlyList before the builder is used.
                    ReadOnlyListIterator<Object> emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
                    ReadOnlyList.Builder<Segment> segmentHolder = new ReadOnlyList.Builder<>();
                    segmentHolder.add(new Segment(0, 0));
                    adaptiveSegmentHolders.add(segmentHolder);

                } else {
                    adaptiveSegmentHolders.add(null);
                }
            }

            // Each definition's track bitrates are sorted ascending; a null definition gets an
            // empty array.
            long[][] allTrackBitrates = new long[definitions.length][];
            for (int i = 0; i < definitions.length; i++) {
                if (definitions[i] == null) {
                    allTrackBitrates[i] = new long[0];
                } else {
                    allTrackBitrates[i] = new long[definitions[i].tracks.length];
                    for (int j = 0; j < definitions[i].tracks.length; j++) {
                        long trackBitrate = definitions[i].group.formats[definitions[i].tracks[j]].bitrate;
                        allTrackBitrates[i][j] = trackBitrate;
                    }
                    Arrays.sort(allTrackBitrates[i]);
                }
            }

            int[] trackBitrateEstimates = new int[definitions.length];
            long[] initialTrackBitrates = new long[definitions.length];
            // Every definition starts at its lowest bitrate, and these starting values produce the
            // first real segment in each holder.
            for (int i = 0; i < definitions.length; i++) {
                if (allTrackBitrates[i].length == 0) {
                    initialTrackBitrates[i] = 0L;
                } else {
                    initialTrackBitrates[i] = allTrackBitrates[i][0];
                }
            }
            updateSegmentDurations(adaptiveSegmentHolders, initialTrackBitrates);

            NaturalOrder valueOrder = NaturalOrder.INSTANCE;
            ListUtils.checkNonNegative(2, "expectedValuesPerKey");
            TreeMap map = new TreeMap(valueOrder);
            ArrayListFactory listFactory = new ArrayListFactory(2);
            // Multimap from relative gain to definition indices, with keys kept in ascending order
            // so the lowest-gain steps come first.
            SortedListMultimap sortedSelectionsByRelativeGain = new SortedListMultimap(map, listFactory);
            for (int i = 0; i < definitions.length; i++) {
                if (allTrackBitrates[i].length > 1) {
                    double[] logBitrates = new double[allTrackBitrates[i].length];
                    for (int j = 0; j < allTrackBitrates[i].length; j++) {
                        // handle unknown bitrates by treating as very low bitrates
                        logBitrates[j] =
                                allTrackBitrates[i][j] == -1L
                                        ? 0
                                        : Math.log(allTrackBitrates[i][j]);
                    }
                    double totalLogRange = logBitrates[logBitrates.length - 1] - logBitrates[0];
                    for (int selectionIndex = 0; selectionIndex < logBitrates.length - 1;
                            selectionIndex++) {
                        double logBitrate = logBitrates[selectionIndex];
                        double nextLogBitrate = logBitrates[selectionIndex + 1];
                        // The gain of step j is the midpoint of log bitrates j and j+1, measured
                        // from the lowest log and divided by the full log range. Bitrates 100k,
                        // 400k and 1.6M give 0.25 and 0.75. Equal bitrates give 1.0.
                        Double totalRelativeGain =
                                totalLogRange == 0 ? 1.0
                                        : ((logBitrate + nextLogBitrate) * 0.5 - logBitrates[0])
                                        / totalLogRange;
                        Integer trackIndex = i;
                        Collection values = (Collection) sortedSelectionsByRelativeGain.map.get(totalRelativeGain);
                        if (values == null) {
                            Collection newValues = sortedSelectionsByRelativeGain.createCollection();
                            if (!newValues.add(trackIndex)) {
                                throw new AssertionError("New Collection violated the Collection spec");
                            }
                            sortedSelectionsByRelativeGain.totalSize++;
                            sortedSelectionsByRelativeGain.map.put(totalRelativeGain, newValues);
                            continue;
                        }
                        if (values.add(trackIndex)) {
                            sortedSelectionsByRelativeGain.totalSize++;
                        }
                    }
                }
            }

            Collection sortedValues = sortedSelectionsByRelativeGain.valuesView;
            if (sortedValues == null) {
                sortedValues = sortedSelectionsByRelativeGain.new ValuesView();
                sortedSelectionsByRelativeGain.valuesView = sortedValues;
            }
            // Walks all steps in ascending gain. Each occurrence raises that definition by one
            // rung and appends a segment to every holder, so the segments trace the summed bitrate
            // as definitions step up.
            ReadOnlyList sortedTrackIndices = ReadOnlyList.copyOf(sortedValues);
            for (int i = 0; i < sortedTrackIndices.size(); i++) {
                int trackIndex = (Integer) sortedTrackIndices.get(i);
                // A definition with n tracks appears n-1 times, so the rung counter ends at n-1
                // and stays in bounds.
                trackBitrateEstimates[trackIndex]++;
                initialTrackBitrates[trackIndex] =
                        allTrackBitrates[trackIndex][trackBitrateEstimates[trackIndex]];
                updateSegmentDurations(adaptiveSegmentHolders, initialTrackBitrates);
            }

            // Double the bitrate of every adaptive selection.
            for (int i = 0; i < definitions.length; i++) {
                if (adaptiveSegmentHolders.get(i) != null) {
                    initialTrackBitrates[i] = initialTrackBitrates[i] * 2;
                }
            }
            updateSegmentDurations(adaptiveSegmentHolders, initialTrackBitrates);

            // Build one segment list per track; tracks without a holder get an empty list.
            ListUtils.checkNonNegative(4, "initialCapacity");
            // Collects one list per holder, in order and growing as needed; a null holder becomes
            // an empty list, so index i matches definition i.
            Object[] segmentLists = new Object[4];
            int holderIndex = 0;
            int count = 0;
            while (holderIndex < adaptiveSegmentHolders.size()) {
                ReadOnlyList.Builder<Segment> holder = adaptiveSegmentHolders.get(holderIndex);
                ReadOnlyList segments;
                if (holder == null) {
                    segments = ArrayReadOnlyList.EMPTY;
                } else {
                    segments = holder.build();
                }
                Objects.requireNonNull(segments);
                int newCount = count + 1;
                if (segmentLists.length < newCount) {
                    segmentLists = Arrays.copyOf(segmentLists, ReadOnlyCollection.Builder.expandedCapacity(segmentLists.length, newCount));
                }
                segmentLists[count] = segments;
                holderIndex++;
                count = newCount;
            }
            List immutableSegmentsPerTrack = ReadOnlyList.asList(segmentLists, count);

            PlayerTrackSelection[] selections = new PlayerTrackSelection[definitions.length];
            for (int i = 0; i < selections.length; i++) {
                PlayerTrackSelection.Definition definition = definitions[i];
                // A null or trackless definition leaves its slot null, and a single track gets a
                // fixed selection. Several tracks get an adaptive selection with 10 s minimum, 25
                // s maximum, 25 s for quality increase, a 0.70 bandwidth fraction and a 0.75
                // buffered fraction.
                if (definition != null && definition.tracks.length != 0) {
                    if (definition.tracks.length == 1) {
                        selections[i] =
                                new AdvancedRecordingDetailsState(definition.group, definition.tracks[0],
                                        definition.reason, definition.data);
                    } else {
                        selections[i] =
                                new AdaptiveTrackSelection(
                                        definition.group, definition.tracks, clock,
                                        10000, 25000,
                                        25000, 0.70f,
                                        0.75f, (ReadOnlyList) immutableSegmentsPerTrack.get(i),
                                        SystemTimeSource.DEFAULT);
                    }
                }
            }
            return selections;
        }
    }
}
