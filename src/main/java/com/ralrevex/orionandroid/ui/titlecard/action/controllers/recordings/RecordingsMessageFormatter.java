/*
 * Builds a user-facing recording status message from a numeric recording state and the programme's
 * title, season and episode. Each known state selects three string-resource patterns: one with
 * season and episode, one with episode only and one generic. The details then decide which pattern
 * is formatted, and the result has its whitespace normalised. Unknown states yield an empty
 * string.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.viewmodel.recording.ldvr.DvrNotificationDetails;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.NdvrRecordingButtonDetails;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.NdvrRecordingButtonDetailsMapper;

public final class RecordingsMessageFormatter {

    /**
     * Converts the nDVR button details with the mapper and reuses the DvrNotificationDetails
     * overload, so both inputs share one formatting path.
     */
    public static String formatMessage(final int state,
                                       final NdvrRecordingButtonDetails ndvrRecordingButtonDetails) {
        return formatMessage(state, NdvrRecordingButtonDetailsMapper.mapToDvrNotificationModel(ndvrRecordingButtonDetails));
    }

    public static String formatMessage(final int state, final DvrNotificationDetails details) {
        // Get configured message patterns
        String withSeasonAndEpisode;
        String withEpisode;
        String generic;

        // States 6 and 7 share the stopped messages, and any state not listed returns an empty
        // string before the details are read.
        switch (state) {
            case 8:
                withSeasonAndEpisode = ContextHolder.get().getString(R.string.NDVR_MESSAGE_RECORDING_DELETED_TEXT);
                withEpisode = ContextHolder.get().getString(R.string.NDVR_MESSAGE_RECORDING_DELETED_TEXT_NO_SEASON);
                generic = ContextHolder.get().getString(R.string.NDVR_MESSAGE_RECORDING_DELETED_TEXT_NO_SEASON_NO_EPISODE);
                break;
            case 5:
                withSeasonAndEpisode = ContextHolder.get().getString(R.string.NDVR_MESSAGE_RECORDING_CANCELLED_TEXT);
                withEpisode = ContextHolder.get().getString(R.string.NDVR_MESSAGE_RECORDING_CANCELLED_TEXT_NO_SEASON);
                generic = ContextHolder.get().getString(R.string.NDVR_MESSAGE_RECORDING_CANCELLED_TEXT_NO_SEASON_NO_EPISODE);
                break;
            case 6:
            case 7:
                withSeasonAndEpisode = ContextHolder.get().getString(R.string.NDVR_MESSAGE_RECORDING_STOPPED_TEXT);
                withEpisode = ContextHolder.get().getString(R.string.NDVR_MESSAGE_RECORDING_STOPPED_TEXT_NO_SEASON);
                generic = ContextHolder.get().getString(R.string.NDVR_MESSAGE_RECORDING_STOPPED_TEXT_NO_SEASON_NO_EPISODE);
                break;
            case 2:
                withSeasonAndEpisode = ContextHolder.get().getString(R.string.NDVR_MESSAGE_RECORDING_SCHEDULED);
                withEpisode = ContextHolder.get().getString(R.string.NDVR_MESSAGE_RECORDING_SCHEDULED_NO_SEASON);
                generic = ContextHolder.get().getString(R.string.NDVR_MESSAGE_RECORDING_SCHEDULED_NO_SEASON_NO_EPISODE);
                break;
            case 3:
                withSeasonAndEpisode = ContextHolder.get().getString(R.string.NDVR_MESSAGE_NOW_RECORDING);
                withEpisode = ContextHolder.get().getString(R.string.NDVR_MESSAGE_NOW_RECORDING_NO_SEASON);
                generic = ContextHolder.get().getString(R.string.NDVR_MESSAGE_NOW_RECORDING_NO_SEASON_NO_EPISODE);
                break;
            case 25:
                withSeasonAndEpisode = ContextHolder.get().getString(R.string.LDVR_OFFLINE_MESSAGE_NOW_RECORDING);
                withEpisode = ContextHolder.get().getString(R.string.LDVR_OFFLINE_MESSAGE_NOW_RECORDING_NO_SEASON);
                generic = ContextHolder.get().getString(R.string.LDVR_OFFLINE_MESSAGE_NOW_RECORDING_NO_SEASON_NO_EPISODE);
                break;
            case 24:
                withSeasonAndEpisode = ContextHolder.get().getString(R.string.LDVR_OFFLINE_MESSAGE_RECORDING_SCHEDULED);
                withEpisode = ContextHolder.get().getString(R.string.LDVR_OFFLINE_MESSAGE_RECORDING_SCHEDULED_NO_SEASON);
                generic = ContextHolder.get().getString(R.string.LDVR_OFFLINE_MESSAGE_RECORDING_SCHEDULED_NO_SEASON_NO_EPISODE);
                break;
            default:
                return "";
        }

        // Get parts of future message
        String title = details.getTitle();
        // A title that StringUtil reports as empty becomes an empty string, so the generic branch
        // below formats a blank title instead of whatever the details held.
        if (StringUtil.isEmpty(title)) {
            title = "";
        }
        // The configured episode threshold is an exclusive upper bound on shown episodes, and null
        // disables it.
        Integer threshold = HorizonConfig.getInstance().getCq5().getEpisodeNumberThreshold();
        Long season = details.getSeasonNumber();
        Long episode = details.getEpisodeNumber();
        // Example: with a threshold of 1000, episode 1200 makes hasEpisode false. The message then
        // falls to the generic pattern even when a season is present, because a season alone never
        // selects a pattern.
        boolean hasEpisode = episode != null && episode > 0 && (threshold == null || threshold > episode);
        boolean hasSeason = season != null && season > 0;

        // Format message with given pattern
        String message;
        if (StringUtil.isNotEmpty(title)) {
            if (hasSeason && hasEpisode) {
                // Arguments are passed in the order title, season, episode, so each pattern's
                // placeholders must consume them in that order.
                message = String.format(withSeasonAndEpisode, title, String.valueOf(season), String.valueOf(episode));
            } else if (hasEpisode) {
                message = String.format(withEpisode, title, String.valueOf(episode));
            } else {
                message = String.format(generic, title);
            }
        } else {
            // With no title, season and episode are ignored and only the generic pattern is used.
            message = String.format(generic, title);
        }

        // Normalize result message
        if (StringUtil.isNotEmpty(message)) {
            // Collapses whitespace runs to one space and drops a space before a period, which
            // tidies gaps left by a blank title or placeholder.
            message = message.replaceAll("\\s+", " ").replaceAll(" \\.", ".");
        }
        return message;
    }

}
