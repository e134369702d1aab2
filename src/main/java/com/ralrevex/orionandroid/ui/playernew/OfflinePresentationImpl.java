/*
 * Runs offline playback for a player view through one OrionPlayer, built with an offline license
 * provider and a shared event-listener collection. The constructor wires the error handler, the
 * license listeners and the player, then connects the player to the view's activity, so a player
 * exists before any other call. startPlayback passes the item to the license provider, registers a
 * PlayerEventListener, applies the start position and starts playback, while lifecycle and control
 * calls are forwarded to the player. onDestroy tracks a stop and then, like onPlayerTypeUpdated,
 * drops the listeners and releases the player, which saves a stopped bookmark and sets the player
 * to null.
 */
package com.ralrevex.orionandroid.ui.playernew;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrevex.orionandroid.offline.license.OfflineLicenseProvider;
import com.ralrevex.orionandroid.offline.license.OfflineOnLicenseAcquiredSuccessListener;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.player.model.PlayerRestoreInstanceModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit.BookmarkCreator;
import com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit.BookmarkParams;
import com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit.IBookmarkCreator;
import com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit.IBookmarkEditor;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlayerTrackingBundle;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;

public class OfflinePresentationImpl implements PlayerPresentation {


	/**
	 * Obtained once per instance and used for the scrub and stop events.
	 */
	final ILgiTracker tracker = ILgiTracker.Impl.get();
	final PlayerContext playerContext;
	final PlayerErrorHandler errorHandler;
	/**
	 * Null until setTrackingBundle is called; it is passed as-is to the tracker in
	 * setCurrentPosition and onDestroy.
	 */
	IPlayerTrackingBundle playerTrackingBundle;
	/**
	 * Set by startPlayback and written into the bookmark on release; it stays null if the player
	 * is released before any playback.
	 */
	String mediaItemId;

	private final IPlayerView playerView;
	private final LicenseProvider licenseProvider;

	private final IBookmarkCreator bookmarkCreator;

	/**
	 * Given to the player at creation and again in startPlayback; clearListeners sets it to null,
	 * after which startPlayback adds no listener and passes null to updateEventListener.
	 */
	private OrionPlayerEventListeners eventListeners = new OrionPlayerEventListeners();

	/**
	 * Non-null from construction until releasePlayer; isPlayerAlive reports exactly this.
	 */
	private OrionPlayer player;
	private LicenseProvider.IOnLicenseAcquireErrorListener licenseErrorListener;
	private OfflineOnLicenseAcquiredSuccessListener licenseSuccessListener;

	OfflinePresentationImpl(@NonNull IPlayerView playerView, @NonNull PlayerContext playerContext) {
		this.playerContext = playerContext;
		this.playerView = playerView;
		errorHandler = new PlayerErrorHandler(new PlaybackErrorCallback(this, this.playerContext));

		licenseErrorListener = new LicenseErrorListener(this);
		licenseSuccessListener = new OfflineOnLicenseAcquiredSuccessListener();

		// The provider must exist before the player, because the factory takes it as an argument.
		licenseProvider = new OfflineLicenseProvider(licenseErrorListener, licenseSuccessListener);
		player = OrionPlayerFactory.getOrionPlayer(licenseProvider, eventListeners);

		bookmarkCreator = BookmarkCreator.newInstance();

		player.connect(this.playerView.getActivity());
	}

	@Override
	public View getPlayerView() {
		Activity activity = playerView.getActivity();
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return player.createView(activity, inflater, playerView.getView());
	}

	@Override
	public void updatePlayerView(int configurationOrientation) {
		// Only portrait counts as true; landscape and undefined orientations both pass false.
		player.onOrientationChanged(playerView.getActivity(), configurationOrientation == Configuration.ORIENTATION_PORTRAIT);
	}

	@SuppressWarnings("checkstyle:avoidinlineconditionals")
	@Override
	public void startPlayback(IPlaybackItem item, Long bookmark) {
		mediaItemId = item.getMediaItemId();

		// The license provider receives the item before the player does, so both refer to the same
		// content.
		licenseProvider.setNewPlaybackContent(item);
		PlayerEventListener eventListener = new PlayerEventListener(this);
		// Needed because clearListeners sets the collection to null.
		if (eventListeners != null) {
			eventListeners.add(eventListener);
		}

		player.updateEventListener(eventListeners);

		player.setPlaybackContent(item);
		Long startPosition = item.getStartPosition();
		// The start position is applied only when it is non-null and accepted by isStartWatching;
		// intValue keeps the low 32 bits, so values above Integer.MAX_VALUE wrap.
		if (startPosition != null && IBookmarkEditor.Util.isStartWatching(startPosition)) {
			player.setStartPosition(startPosition.intValue());
		}

		// Called last, after the content and start position are set.
		player.initPlayback(playerView);
	}

	@Override
	public void stopPlayback() {
		player.closeCommon();
	}

	@Override
	public void interruptPlayback(int errorCode) {
		if (player != null) {
			player.closeCommon();
		}
		// The error code is handled even when the player has already been released.
		errorHandler.proceedPlaybackErrorCode(errorCode);
	}

	@Override
	public void pausePlayback() {
		player.pausePlayer();
	}

	@Override
	public void resumePlayback() {
		player.resumePlayer();
	}

	@Override
	public void togglePlayback() {
		if (player != null) {
			// A preparing player counts as running, so toggling during preparation pauses it.
			if (player.isPlaying() || player.isPreparing()) {
				player.pausePlayer();
			} else {
				player.resumePlayer();
			}
		}
	}

	@Override
	public void setCurrentPosition(long position) {
		player.setCurrentPosition(position);
		tracker.trackActionScrub(playerTrackingBundle);
	}

	@Override
	public long getCurrentPosition() {
		// Returns 0 once the player is released, so onDestroy can read a position after release.
		return player != null ? player.getCurrentPosition() : 0;
	}

	@Override
	public long getDuration() {
		return player.getDuration(true);
	}

	@Override
	public ILanguageProvider getLanguageProvider() {
		return player.getLangProvider();
	}

	@Override
	public void onCreate() {
		//do nothing
	}

	@Override
	public void onDestroy() {
		ILgiTracker tracker = this.tracker;
		long currentPosition = getCurrentPosition();
		// getDuration reads the player directly, so onDestroy expects the player not yet released.
		long duration = getDuration();
		// A zero duration is reported as "fully" without calling isCompleted; otherwise
		// isCompleted decides between "fully" and "partially".
		String stopType = duration == 0 ? "fully" : IBookmarkEditor.Util.isCompleted(getCurrentPosition(), duration) ? "fully" : "partially";
		tracker.trackActionStop(this.playerTrackingBundle, currentPosition, stopType);

		// The listeners are cleared before release, so later events have no listener collection to
		// reach.
		clearListeners();
		releasePlayer();
	}

	@Override
	public void setBandwidth(int bandwidth) {
		player.setMaxBitrate(bandwidth);
	}

	@Override
	public void onPause() {
		this.pausePlayback();
	}

	@Override
	public void onResume() {
		this.resumePlayback();
	}

	@Override
	public void setTrackingBundle(IPlayerTrackingBundle trackingBundle) {
		playerTrackingBundle = trackingBundle;
		errorHandler.setCurrentTrackingBundle(trackingBundle);
	}

	@Override
	public void onRestoreInstanceState(PlayerRestoreInstanceModel model) {
		player.onRestoreInstanceState(model);
	}

	@Override
	public void onSaveInstanceState(PlayerRestoreInstanceModel.Builder model) {
		player.onSaveInstanceState(model);
	}

	@Override
	public void onStop() {
		player.onStop();
	}

	@Override
	public void onPlayerTypeUpdated() {
		// Releases the player without tracking a stop, unlike onDestroy.
		clearListeners();
		releasePlayer();
	}

	@Override
	public void refresh() {
		//do nothing
	}

	@Override
	public boolean isPlayerAlive() {
		return player != null;
	}

	private void releasePlayer() {
		if (player != null) {
			// The bookmark is read from the player's duration and position before disconnect,
			// while the player is still connected.
			BookmarkParams bookmark = BookmarkParams
					.builder()
					.setPlayingState(BookMark.PlayState.STOPPED)
					.setDuration(player.getDuration(true))
					.setCurrentPosition(player.getCurrentPosition())
					.setMediaItemId(mediaItemId)
					.build();
			bookmarkCreator.create(bookmark);

			OrionPlayerFactory.getPlayerHelper().setCancelled();
			player.disconnect();
			// Setting the field to null makes isPlayerAlive false and lets repeated release calls
			// do nothing.
			player = null;
		}
	}

	private void clearListeners() {
		licenseSuccessListener = null;
		licenseErrorListener = null;
		eventListeners = null;
	}
}
