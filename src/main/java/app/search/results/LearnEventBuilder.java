/*
 * Maps one search result and the incoming title card arguments to a pair of adjusted
 * TitleCardArguments and an optional LearnEventModel. The result's kind is tested in a fixed order
 * (channel, replay or linear, VOD, recording, anything else), and the first match decides the
 * branch. Within replay/linear and VOD, the result type chooses between a copy carrying a series
 * id with no event and a copy carrying an item id that may carry an event. Events are stamped with
 * serverTime's current time. Null incoming arguments stay null in the pair, and a null id or
 * content source leaves the event null.
 */
package app.search.results;

import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import functional.Pair;
import app.media.model.TitleCardArguments;
import time.ClockService;

public final class LearnEventBuilder implements LearnEventFactory {
    public final ClockService serverTime;

    public LearnEventBuilder(ClockService clockService) {
        this.serverTime = clockService;
    }

    /**
     * Returns null for a null id; otherwise the number becomes the event's string id, with current
     * server time, the given id and final argument 1, unlike the 2 used on the VOD path.
     */
    public final LearnEventModel createRecordingEvent(String str, int number) {
        if (str == null) {
            return null;
        }
        return new LearnEventModel(12, String.valueOf(number), this.serverTime.getCurrentTime(), str, 1);
    }

    @Override
    public Pair<TitleCardArguments, LearnEventModel> createLearnEvent(IGarriNixSearchResultModel garriNixSearchModel, TitleCardArguments titleCardArguments) {
        Pair<TitleCardArguments, LearnEventModel> broadcastSlot;
        TitleCardArguments titleCardArguments2;
        // contentSource feeds the event in the replay/linear, VOD and recording branches; eventId
        // is used only by the recording branch.
        Number contentSource = garriNixSearchModel.getContentSource();
        String eventId = garriNixSearchModel.getEventId();
        // Channels pass the arguments through unchanged, with no event.
        if (garriNixSearchModel.isChannel()) {
            broadcastSlot = new Pair<>(titleCardArguments, null);
        } else if (garriNixSearchModel.isReplay() || garriNixSearchModel.isLinear()) {
            String parentSeriesId = garriNixSearchModel.getParentSeriesId();
            String seriesId = garriNixSearchModel.getSeriesId();
            String eventId2 = garriNixSearchModel.getEventId();
            // Result types 12 and 13 take the series id path; every other type takes the event id
            // path.
            switch (garriNixSearchModel.getResultType()) {
                case 12:
                case 13:
                    // Later series id copies start from titleCardArguments2, so they build on this
                    // "LINEAR" copy rather than on the original arguments.
                    if (titleCardArguments != null) {
                        titleCardArguments2 = TitleCardArguments.copy(titleCardArguments, null, null, null, null, null, null, null, null, null, null, null, null, false, false, "LINEAR", null, null, null, 245759);
                    } else {
                        titleCardArguments2 = null;
                    }
                    // parentSeriesId wins over seriesId; an empty string counts as missing, so an
                    // empty parent id falls through to seriesId, and if both are null or empty
                    // only the "LINEAR" copy remains.
                    if (parentSeriesId != null && parentSeriesId.length() != 0) {
                        if (titleCardArguments2 != null) {
                            titleCardArguments2 = TitleCardArguments.copy(titleCardArguments2, null, parentSeriesId, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, 262141);
                        }
                    } else if (seriesId != null && seriesId.length() != 0) {
                        if (titleCardArguments2 != null) {
                            titleCardArguments2 = TitleCardArguments.copy(titleCardArguments2, null, seriesId, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, 262141);
                        }
                    }
                    // No learn event on this path, even when contentSource is set.
                    broadcastSlot = new Pair<>(titleCardArguments2, null);
                    break;
                default:
                    // Other types copy in eventId2 and, when contentSource is non-null, build an
                    // event through createRecordingEvent, which itself gives null for a null event
                    // id.
                    titleCardArguments2 = titleCardArguments != null ? TitleCardArguments.copy(titleCardArguments, null, null, eventId2, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, 262139) : null;
                    broadcastSlot = new Pair<>(titleCardArguments2, contentSource == null ? null : createRecordingEvent(eventId2, contentSource.intValue()));
                    break;
            }
        } else if (garriNixSearchModel.isVod()) {
            String parentSeriesId2 = garriNixSearchModel.getParentSeriesId();
            String seriesId2 = garriNixSearchModel.getSeriesId();
            String titleId = garriNixSearchModel.getTitleId();
            // Types 26 through 29 mirror the linear series path, with "VOD" in place of "LINEAR".
            switch (garriNixSearchModel.getResultType()) {
                case 26:
                case 27:
                case 28:
                case 29:
                    if (titleCardArguments != null) {
                        titleCardArguments2 = TitleCardArguments.copy(titleCardArguments, null, null, null, null, null, null, null, null, null, null, null, null, false, false, "VOD", null, null, null, 245759);
                    } else {
                        titleCardArguments2 = null;
                    }
                    if (parentSeriesId2 != null && parentSeriesId2.length() != 0) {
                        if (titleCardArguments2 != null) {
                            titleCardArguments2 = TitleCardArguments.copy(titleCardArguments2, null, parentSeriesId2, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, 262141);
                        }
                    } else if (seriesId2 != null && seriesId2.length() != 0) {
                        if (titleCardArguments2 != null) {
                            titleCardArguments2 = TitleCardArguments.copy(titleCardArguments2, null, seriesId2, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, 262141);
                        }
                    }
                    broadcastSlot = new Pair<>(titleCardArguments2, null);
                    break;
                default:
                    // Other VOD types copy in the title id instead of an event id.
                    titleCardArguments2 = titleCardArguments != null ? TitleCardArguments.copy(titleCardArguments, titleId, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, 262142) : null;
                    LearnEventModel learnEventModel = null;
                    // The event needs both contentSource and titleId; it is built inline with
                    // final argument 2, unlike createRecordingEvent's 1.
                    if (contentSource != null && titleId != null) {
                        learnEventModel = new LearnEventModel(12, String.valueOf(contentSource.intValue()), this.serverTime.getCurrentTime(), titleId, 2);
                    }
                    broadcastSlot = new Pair<>(titleCardArguments2, learnEventModel);
                    break;
            }
        } else if (garriNixSearchModel.isRecording()) {
            // Recordings put eventId in a different argument position than the linear path but
            // share createRecordingEvent with it, so a null eventId or contentSource gives no
            // event.
            broadcastSlot = new Pair<>(titleCardArguments != null ? TitleCardArguments.copy(titleCardArguments, null, null, null, null, null, eventId, null, null, null, null, null, null, false, false, null, null, null, null, 262111) : null, contentSource == null ? null : createRecordingEvent(eventId, contentSource.intValue()));
        } else {
            // Results of no known kind pass through unchanged, with no event.
            broadcastSlot = new Pair<>(titleCardArguments, null);
        }
        return broadcastSlot;
    }
}
