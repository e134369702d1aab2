package replay;

import playback.PlayerParams;

/**
 * The next item to play after the current one: the params to start it with and what to show of it.
 */
public final class ReplayResult {
    public final PlayerParams playerParams;
    public final ReplayMetadata metadata;

    public ReplayResult(PlayerParams playerParams, ReplayMetadata metadata) {
        this.playerParams = playerParams;
        this.metadata = metadata;
    }
}
