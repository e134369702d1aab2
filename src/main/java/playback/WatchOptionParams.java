/*
 * Holds the values needed to start playback of an item: stream, chosen bookmark, VOD replay
 * duration in milliseconds, padding, channel visibility and cpeId. The ProgramItem and
 * EpisodeUiModel constructors each pick the bookmark with BookmarkSelector from the item's watch
 * action map and bookmarks, and turn a missing cpeId into "". A bitmask constructor fills selected
 * arguments with defaults. equals and hashCode both cover every field.
 */
package playback;

import app.bookmarks.model.Bookmark;
import app.episodes.EpisodeUiModel;
import app.listing2.BookmarkSelector;
import app.media.model.ProgramItem;
import app.util.text.StringHelper;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;
import kotlin.jvm.internal.Intrinsics;

public final class WatchOptionParams {
    public final String stream;
    public final Bookmark bookmark;
    /**
     * Null unless the source is a VOD replay, or when the VOD item has no duration.
     */
    public final Integer vodSourceReplayDurationMillis;
    public final PaddingModel paddingModel;
    public final boolean isChannelVisible;
    /**
     * Never null when built from a ProgramItem or an episode, since those paths fall back to "".
     */
    public final String cpeId;

    /**
     * Construct WatchOptionParams.
     *
     * @param stream stream of the item
     * @param bookmark bookmark of the item, may be null
     *
     * @param vodSourceReplayDurationMillis  Duration of the replay, in milliseconds.
     *                                       If replay source is VOD vodSourceReplayDurationMillis else NULL
     * @param paddingModel padding before and after the show
     * @param isChannelVisible isChannelVisible field set to true if channel is visible to user
     * @param cpeId cpeId of the recording
     */
    public WatchOptionParams(String stream,
            Bookmark bookmark,
            Integer vodSourceReplayDurationMillis,
            PaddingModel paddingModel,
            boolean isChannelVisible, String cpeId) {
        this.stream = stream;
        this.bookmark = bookmark;
        this.vodSourceReplayDurationMillis = vodSourceReplayDurationMillis;
        this.paddingModel = paddingModel;
        this.isChannelVisible = isChannelVisible;
        this.cpeId = cpeId;
    }

    // Set bits of defaults pick the default value of the matching argument.
    public WatchOptionParams(
            String stream, Bookmark bookmark, Integer vodSourceReplayDurationMillis,
             PaddingModel paddingModel, boolean isChannelVisible, String cpeId,
            int defaults) {
        // Bookmark and duration are passed as null whatever the bits are, so bits 2 and 4 change
        // nothing. Bit 1 gives stream "", 8 a new PaddingModel, 16 isChannelVisible true and 32
        // cpeId "". For example, defaults 9 keeps the given isChannelVisible and cpeId but uses ""
        // and a fresh PaddingModel.
        this((defaults & 1) != 0 ? "" : stream, (Bookmark)null, (Integer)null, (defaults & 8) != 0
                ? new PaddingModel() : paddingModel, (defaults & 16) != 0
                ? true : isChannelVisible, (defaults & 32) != 0 ? "" : cpeId);
    }

    /**
     * A null playback URL or cpeId becomes "", and a missing start or end padding becomes 0.
     */
    public WatchOptionParams(ProgramItem playbackRawData) {
        String stream = playbackRawData.getPlaybackUrl();
        if (stream == null) {
            stream = "";
        }
        // The selector's choice is stored as returned, including null.
        Bookmark bookmark = new BookmarkSelector().pickBookmark(
                playbackRawData.getPlaybackOptions().watchActionMap, playbackRawData.getBookmarks());

        Integer paddingBefore = playbackRawData.getStartPadding();
        // The Integer is unboxed and widened to long; for example start 120 and end null give
        // PaddingModel(120, 0).
        long paddingBeforeValue = paddingBefore != null ? paddingBefore : 0L;
        Integer paddingAfter = playbackRawData.getEndPadding();
        PaddingModel paddingModel = new PaddingModel(paddingBeforeValue, paddingAfter != null ? paddingAfter : 0L);
        ReplaySource replaySource = playbackRawData.getReplaySource();
        Integer vodDurationMillis = null;
        // Only VOD replays get a duration; any other source, or a VOD item with no duration,
        // leaves it null.
        if (replaySource == ReplaySource.VOD) {
            Integer duration = playbackRawData.getDuration();
            if (duration != null) {
                // The item duration is scaled by 1000 into milliseconds, e.g. 90 becomes 90000;
                // the int product wraps for durations above 2147483.
                vodDurationMillis = duration * 1000;
            }
        }

        // Channel visibility comes from the item's entitlement flag.
        boolean channelVisible = playbackRawData.isEntitled();
        String cpeId = playbackRawData.getCpeId();
        this.stream = stream;
        this.bookmark = bookmark;
        this.vodSourceReplayDurationMillis = vodDurationMillis;
        this.paddingModel = paddingModel;
        this.isChannelVisible = channelVisible;
        if (cpeId == null) {
            cpeId = "";
        }

        this.cpeId = cpeId;
    }

    /**
     * Unlike the ProgramItem path, stream and paddingModel are taken as they are, with no "" or
     * zero fallback.
     */
    public WatchOptionParams(EpisodeUiModel episode) {
        String stream = episode.streamModel.videoStream;
        Bookmark bookmark = new BookmarkSelector().pickBookmark(episode.actions.watchActionMap, episode.bookmarks);
        PaddingModel paddingModel = episode.paddingModel;
        Integer vodDurationMillis = null;
        if (episode.replaySource == ReplaySource.VOD) {
            // The duration is cast to int with no scaling by 1000, unlike the ProgramItem path.
            vodDurationMillis = (int) episode.duration;
        }

        boolean channelVisible = episode.itemInformation.isChannelVisible;
        RecordingDescription recordingDescription = episode.itemDescription.getRecordingDescription();
        String cpeId;
        // The assignment inside the condition runs only when a recording description exists, so
        // cpeId falls back to "" both for a missing description and for a null cpeId.
        if (recordingDescription == null || (cpeId = recordingDescription.getCpeId()) == null) {
            cpeId = "";
        }

        this.stream = stream;
        this.bookmark = bookmark;
        this.vodSourceReplayDurationMillis = vodDurationMillis;
        this.paddingModel = paddingModel;
        this.isChannelVisible = channelVisible;
        this.cpeId = cpeId;
    }

    public WatchOptionParams() {
        // 63 sets every bit from 1 to 32, giving stream "", null bookmark and duration, a new
        // PaddingModel, isChannelVisible true and cpeId "".
        this((String)null, (Bookmark)null, (Integer)null, (PaddingModel)null, false, (String)null, 63 );
    }

    @Override
    public boolean equals(Object other) {
        // The same instance counts as equal at once; otherwise the fields are compared in
        // declaration order with the null-aware areEqual, and the boolean with !=.
        if(this != other) {
            if(!(other instanceof WatchOptionParams)) {
                return false;
            }

            WatchOptionParams params = (WatchOptionParams)other;
            if(!Intrinsics.areEqual(this.stream, params.stream)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.bookmark, params.bookmark)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.vodSourceReplayDurationMillis, params.vodSourceReplayDurationMillis)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.paddingModel, params.paddingModel)) {
                return false;
            }

            if(this.isChannelVisible != params.isChannelVisible) {
                return false;
            }

            if(!Intrinsics.areEqual(this.cpeId, params.cpeId)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31; a null bookmark or duration
        // adds 0, while stream, paddingModel and cpeId are dereferenced, so all three must be
        // non-null here. The same fields as equals are used, so equal objects hash alike.
        int result = this.stream.hashCode() * 31;
        Bookmark bookmark = this.bookmark;
        result = (result + (bookmark == null ? 0 : bookmark.hashCode())) * 31;
        Integer duration = this.vodSourceReplayDurationMillis;
        result = (result + (duration != null ? duration.hashCode() : 0)) * 31;
        result = (this.paddingModel.hashCode() + result) * 31;
        result = (result + (this.isChannelVisible ? 1 : 0)) * 31;
        return this.cpeId.hashCode() + result;
    }

    @Override
    public String toString() {
        // Builds text of the form WatchOptionParams(stream=…, bookmark=…, …, cpeId=…) with the
        // fields in declaration order.
        return StringHelper.appendStringChar(StringHelper
                .newBuilder("WatchOptionParams(stream=").append(this.stream)
                .append(", bookmark=").append(this.bookmark)
                .append(", vodSourceReplayDurationMillis=").append(this.vodSourceReplayDurationMillis)
                .append(", paddingModel=").append(this.paddingModel)
                .append(", isChannelVisible=").append(this.isChannelVisible)
                .append(", cpeId="), this.cpeId, ')');
    }
}
