/*
 * Callbacks for three kinds of player failure: a message id with a position that may be null, a
 * playback exception, or a third-party app problem.
 */
package com.ralrevex.orionandroid.ui.player;

import com.ralrevex.orionandroid.player.PlaybackException;

public interface CommonPlayerContainer$OnErrorListener {
	void onError(int messageId, Long playerPosition);
	void onPlaybackException(PlaybackException exception);
	void onThirdPartyAppException(String platformId, String receiverId, String serviceId);
}
