package com.ralrevex.m4w.ui.tracking;

import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.ui.player.IPlayVideoModel;

import java.util.List;

public interface IOmnitureHelper {
	/**
	 * Track the channels selected on the preferences screen.
	 */
	void trackSelectChannels(List<String> filters);

	/**
	 * Track the genres selected on the preferences screen.
	 */
	void trackSelectCategories(List<String> filters);

	/**
	 * Track player events like paused, started, etc.
	 */
	void trackPlayerEvents(String state, IPlayVideoModel videoInfo);
	/**
	 * Track when the video is stopped in the player.
	 */
	void trackPlayerStop(IPlayVideoModel videoInfo, int totalWatchedSec);

	/**
	 * Track when adding favorite video.
	 */
	void trackAddFavoriteVideo(Video video);

	/**
	 * Track when removing favorite video.
	 */
	void trackRemoveFavoriteVideo(Video video);

}
