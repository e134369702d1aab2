/*
 * Builds a DrateRenMostRelevantRequestParams from program, episode, channel, media group and
 * source ids plus a live TV flag.
 */
package app.drateren.params;

import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;

public interface DrateRenMostRelevantParamsFactory
{
    DrateRenMostRelevantRequestParams createMostRelevantParams(String programId, String episodeId, String channelId, String mediaGroupId, String sourceId, boolean livetvContent);
}
