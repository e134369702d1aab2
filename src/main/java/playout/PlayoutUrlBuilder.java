/*
 * Builds replay and VOD playout URLs from an item id, an abr value and a session mode.
 */
package playout;

import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;

public interface PlayoutUrlBuilder {

    String buildReplayUrl(String replayId, String abr, PlayoutSessionMode playoutSessionMode);

    String buildVodUrl(String mediaItemId, String abr, PlayoutSessionMode playoutSessionMode);
}
