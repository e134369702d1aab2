/*
 * Presents two companion playback targets, a media box controller injected through Koin and a
 * Chromecast TrackView built from CastSessionConfig, as one CompanionController. Each command goes
 * to whichever target isDeviceSupported reports as having a device and being connected, and the
 * preferred target differs from command to command. One ManagerListener is attached to both
 * targets and relays their events to the registered CompanionCallback set, while session-state
 * changes go to the PlaybackListener set. currentSession keeps the last PlayerState2 reported, and
 * pendingRequest keeps a load issued while no target was connected until a session opens.
 */
package app.companion;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chromecast.CastSessionConfig;
import app.chromecast.ChromeCastPlayer;
import app.chromecast.ChromeCastPlayerPresenter;
import app.chromecast.TrackView;
import app.player.MediaPlayer2.Callback2;
import app.companion.model.CompanionActionsDetails;
import app.companion.model.CompanionCallback;
import app.companion.model.CompanionController;
import app.companion.model.CompanionLanguagesModel;
import app.companion.model.PinRequest;
import app.companion.model.PlaybackListener;
import app.companion.model.ResultCallback;
import app.companion.model.SeekType;
import app.companion.player.CompanionDeviceModel;
import app.companion.player.CompanionPlayerControlsModel;
import app.companion.player.CompanionPlayerParams;
import app.companion.player.PlaybackChangeReason;
import app.companion.player.PlaybackTiming;
import app.companion.player.PlayerState;
import app.companion.player.PlayerState2;
import app.companion.player.SessionState;
import app.companion.player.TrackingTarget;
import app.companion3.PlayerView2;
import app.playback.PlaybackStarter;
import app.remote3.TvPushCallback;
import app.settings.SettingsStore;
import app.query.util.StringUtils;
import cast.language.BaseLanguage;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import kotlin.Lazy;
import ui.dialog.DialogController;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static org.koin.java.KoinJavaComponent.inject;

public class CompanionManager implements CompanionController {

	/**
	 * Koin lazies are resolved on first getValue; the constructor resolves this one immediately to
	 * attach the shared listener.
	 */
	public final Lazy<PlayerView2> mediaBoxController = inject(PlayerView2.class);
	public final Lazy<DialogController> trackingService = inject(DialogController.class);
	public final Lazy<TvPushCallback> actionsNotifier = inject(TvPushCallback.class);
	/**
	 * Backed by ConcurrentHashMap, so iterating during dispatch does not throw if a callback is
	 * added or removed at the same time.
	 */
	public final Set<CompanionCallback> listeners;
	@NonNull
	public final TrackView chromecastController;
	public final Context context;
	public final Lazy<SettingsStore> settingsProvider = inject(SettingsStore.class);
	@Nullable
	public PlayerState2 currentSession;
	public final Set<PlaybackListener> stateListeners;
	// load request kept until a device gets connected
	public CompanionPlayerParams pendingRequest;

	/**
	 * The same instance listens to both targets, so events carry no record of which target sent
	 * them. Most methods forward one to one, but a few rename on the way: onPlayerState goes to
	 * onError, onPlaybackTimingChanged to onStateChanged and onDeviceModelChanged to
	 * onPlaybackStateChanged.
	 */
	public final class ManagerListener implements Callback2 {
		@Override
		public void onVolumeChanged(int volume) {
			for (CompanionCallback listener : listeners) {
				listener.onVolumeChanged(volume);
			}
		}

		@Override
		public void onConnecting() {
			for (CompanionCallback listener : listeners) {
				listener.onConnecting();
			}
		}

		@Override
		public void onConnected() {
			for (CompanionCallback listener : listeners) {
				listener.onConnected();
			}
		}

		@Override
		public void onTrackingTarget(TrackingTarget targetType) {
			// A title card target opens the title card screen; a playback target starts local
			// playback from a PlayerParams.copy of the target's params, with this manager as the
			// controller.
			if (targetType instanceof TrackingTarget.TitlecardTarget) {
				TrackingTarget.TitlecardTarget titlecard = (TrackingTarget.TitlecardTarget)targetType;
				TitleCardActivity.start(context, titlecard.params);
			} else if (targetType instanceof TrackingTarget.PlaybackTarget) {
				TrackingTarget.PlaybackTarget params = (TrackingTarget.PlaybackTarget)targetType;
				PlaybackStarter.startPlaybackWithDefaults(context,
										  playback.PlayerParams.copy(params.playerParams, null, false, null, 0, 0, 0, 0L, "companion device", 0x7F),
										  CompanionManager.this,
										  trackingService.getValue(),
										  settingsProvider.getValue());
			}
		}

		@Override
		public void onPlayerState(PlayerState playerState) {
			for (CompanionCallback listener : listeners) {
				// Player state reports reach callbacks through their onError method.
				listener.onError(playerState);
			}
		}

		@Override
		public void onDetailsChanged(CompanionActionsDetails details) {
			for (CompanionCallback listener : listeners) {
				listener.onDetailsChanged(details);
			}
		}

		@Override
		public void onPlaybackTimingChanged(PlaybackTiming playbackTiming) {
			for (CompanionCallback listener : listeners) {
				listener.onStateChanged(playbackTiming);
			}
		}

		@Override
		public void onPlaybackStarted() {
			for (CompanionCallback listener : listeners) {
				listener.onPlaybackStarted();
			}
		}

		@Override
		public void onDeviceModelChanged(CompanionDeviceModel playbackState) {
			for (CompanionCallback listener : listeners) {
				listener.onPlaybackStateChanged(playbackState);
			}
		}

		@Override
		public void onMediaChanged(CompanionPlayerControlsModel controlsModel) {
			for (CompanionCallback listener : listeners) {
				listener.onMediaChanged(controlsModel);
			}

		}

		@Override
		public void onPlaybackEvent(PlayerState2 sessionDetail) {
			for (CompanionCallback listener : listeners) {
				listener.onPlaybackEvent(sessionDetail);
			}
			// The field is updated after dispatch, so callbacks still see the previous session
			// while handling this event.
			currentSession = sessionDetail;
		}

		@Override
		public void onDisconnected() {
			for (CompanionCallback listener : listeners) {
				listener.onDisconnected();
			}
		}

		@Override
		public void onMessage(String message) {
			for (CompanionCallback listener : listeners) {
				listener.onMessage(message);
			}
		}

		/**
		 * Maps session states to listener calls: PausedState, which isConnecting checks for, drops
		 * the other target and reports onPlay; OpenedState, which isConnected checks for, sends
		 * any pending load, reports onPause2 and pauses; ReadyState reports onStop2; FailedState
		 * reports onProgress with its reason. A null device model makes every branch do nothing.
		 */
		@Override
		public void onSessionStateChanged(CompanionDeviceModel playbackState, SessionState state) {
			if (state instanceof SessionState.PausedState) {
				if (playbackState != null) {
					// Only one target is kept: when one starts a session, the other is
					// disconnected if it currently counts as connected.
					switch (playbackState.deviceType) {
					case MEDIABOX:
						if (CompanionManager.this.isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
							CompanionManager.this.chromecastController.disconnect();
						}
						break;
					case CHROMECAST:
						if (CompanionManager.this.isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
							CompanionManager.this.mediaBoxController.getValue().disconnect();
						}
						break;
					}

					// Listeners are skipped when the set is empty or the device status is 2.
					if (!stateListeners.isEmpty() && playbackState.deviceStatus != 2) {

						for (PlaybackListener listener : stateListeners) {
							listener.onPlay(playbackState);
						}
					}
				}
			} else if (state instanceof SessionState.OpenedState) {
				if (playbackState != null) {
					// A request queued while nothing was connected is replayed here; load clears
					// pendingRequest first and then either sends it to a connected target or
					// queues it again.
					CompanionPlayerParams request = CompanionManager.this.pendingRequest;
					if (request != null) {
						CompanionManager.this.load(request);
					}

					for (PlaybackListener listener : stateListeners) {
						listener.onPause2(playbackState);
					}
					// Runs after onPause2 has been delivered; pause also replays any
					// currentSession to callbacks and then clears it.
					CompanionManager.this.pause();
					// Opened and ready states remove both watchlist entries, while a failed state
					// removes only the actions entry.
					actionsNotifier.getValue().removeFromWatchlist("ACTION_UPDATE_ACTIONS");
					actionsNotifier.getValue().removeFromWatchlist("ACTION_UPDATE_EPISODES");
				}
			} else if (state instanceof SessionState.ReadyState) {
				if (playbackState != null) {
					for (PlaybackListener listener : stateListeners) {
						listener.onStop2(playbackState);
					}
					actionsNotifier.getValue().removeFromWatchlist("ACTION_UPDATE_ACTIONS");
					actionsNotifier.getValue().removeFromWatchlist("ACTION_UPDATE_EPISODES");
				}
			} else if (state instanceof SessionState.FailedState) {
				int reason = ((SessionState.FailedState)state).reason;
				if (playbackState != null) {
					for (PlaybackListener listener : stateListeners) {
						listener.onProgress(playbackState, reason);
					}
					actionsNotifier.getValue().removeFromWatchlist("ACTION_UPDATE_ACTIONS");
				}
			}
		}
	}

	public CompanionManager(Context context) {
		this.context = context;
		// Both sets are created before the listener is attached, since every ManagerListener
		// method iterates one of them.
		listeners = Collections.newSetFromMap(new ConcurrentHashMap<CompanionCallback, Boolean>());
		stateListeners = Collections.newSetFromMap(new ConcurrentHashMap<PlaybackListener, Boolean>());
		ManagerListener controllerListener = new ManagerListener();
		mediaBoxController.getValue().setListener(controllerListener);

		final CastSessionConfig config = inject(CastSessionConfig.class).getValue();
		// externalPlayerEnabled selects the fuller player, which also takes the settings
		// preferences; otherwise the presenter is built without them.
		chromecastController = config.externalPlayerEnabled ?
							   new ChromeCastPlayer(config.context, config.chromeCastController, config.settingsPreferences) :
							   new ChromeCastPlayerPresenter(config.context, config.chromeCastController);

		chromecastController.setListener(controllerListener);
	}

	@Nullable
	@Override
	public CompanionDeviceModel getPlaybackState() {
		// Chromecast is checked first, so when both targets count as connected its device is
		// reported; null when neither does.
		if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			return chromecastController.getDevice();
		}
		if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			return mediaBoxController.getValue().getDevice();
		}
		return null;
	}

	@Nullable
	@Override
	public CompanionLanguagesModel getLanguages() {
		// Language data comes only from Chromecast; a connected media box yields null.
		if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			return chromecastController.getLanguages();
		}
		return null;
	}

	@Override
	public void setVolume(int value) {
		// The value is passed to the box's showProgress; with only Chromecast connected the call
		// has no effect.
		if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			mediaBoxController.getValue().showProgress(value);
		}
	}

	@Override
	public void authenticate(PinRequest pin, ResultCallback callback) {
		// The media box is preferred for the PIN check; with neither target connected the callback
		// is never called.
		if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			mediaBoxController.getValue().prepare(pin, callback);
		} else if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			chromecastController.prepare(pin, callback);
		}
	}

	@Override
	public boolean isDeviceSupported(@NonNull CompanionDeviceType deviceType) {
		switch (deviceType) {
		case MEDIABOX:
			return mediaBoxController.getValue().getDevice() != null && mediaBoxController.getValue().isConnected();
		case CHROMECAST:
			return chromecastController.getDevice() != null && chromecastController.isConnected();
		}
		return false;
	}

	@Override
	public void addListener(@NonNull PlaybackListener listener) {
		stateListeners.add(listener);
	}

	@Override
	public void startDiscovery() {
		// Only the remembered session is cleared; no discovery work is started here.
		currentSession = null;
	}

	@Override
	public void setMuted(boolean mute) {
		// Chromecast is preferred, and only one target receives the change.
		if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			chromecastController.setMuted(mute);
		} else if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			mediaBoxController.getValue().setMuted(mute);
		}
	}

	@Override
	public void selectAudioTrack(int index) {
		// The index is turned into a key name by CompanionServices and sent to the box as a
		// message; Chromecast is not used.
		if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			mediaBoxController.getValue().showMessage(CompanionServices.Companion.getKeyName(index));
		}
	}

	@Override
	public void disconnect() {
		// Only the first connected target is disconnected, Chromecast before the box.
		if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			chromecastController.disconnect();
		} else if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			mediaBoxController.getValue().disconnect();
		}
	}

	@Override
	public void setSession(PlaybackChangeReason reason) {
		// The reason is handed to Chromecast's showError; the box is not told.
		if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			chromecastController.showError(reason);
		}
	}

	@Override
	public void stopDiscovery() {
		// Resets only one target, Chromecast before the box.
		if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			chromecastController.reset();
		} else if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			mediaBoxController.getValue().reset();
		}
	}

	@Override
	public void connect(@NonNull String deviceId, @NonNull CompanionDeviceType deviceType) {
		// Compared against the device of the preferred connected target only, using a null-safe
		// string match.
		CompanionDeviceModel playbackState = getPlaybackState();

		// Asking for the device already in use does nothing, so no reconnect is triggered.
		if (playbackState != null && StringUtils.equalsNullSafe(playbackState.deviceId, deviceId)) {
			return;
		}

		switch (deviceType) {
		case MEDIABOX:
			// The other target is disconnected first so that only the requested one stays
			// connected.
			if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
				chromecastController.disconnect();
			}
			mediaBoxController.getValue().connect(deviceId);
			break;
		case CHROMECAST:
			if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
				mediaBoxController.getValue().disconnect();
			}
			chromecastController.connect(deviceId);
			break;
		}
	}

	@Override
	public void reconnect() {
		// Only a connected Chromecast is refreshed; the box has no reconnect path here.
		if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			chromecastController.refresh();
		}
	}

	@Override
	public void seekTo(long position) {
		// Absolute seeks prefer the box over Chromecast.
		if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			mediaBoxController.getValue().seekTo(position);
		} else if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			chromecastController.seekTo(position);
		}
	}

	@Override
	public boolean isConnected() {
		// Reads session states directly instead of isDeviceSupported, so it is true as soon as
		// either target is in OpenedState.
		return mediaBoxController.getValue().getSessionState() instanceof SessionState.OpenedState
				|| chromecastController.getSessionState() instanceof SessionState.OpenedState;
	}

	@Override
	public boolean isConnecting() {
		// True while either target is in PausedState, the state that onSessionStateChanged treats
		// as the start of a session.
		return mediaBoxController.getValue().getSessionState() instanceof SessionState.PausedState
				|| chromecastController.getSessionState() instanceof SessionState.PausedState;
	}

	@Override
	public boolean isBusy() {
		// True when at least one target has a device and is connected.
		return isDeviceSupported(CompanionDeviceType.CHROMECAST) || isDeviceSupported(CompanionDeviceType.MEDIABOX);
	}

	@Override
	public boolean isConnectedTo(@NonNull CompanionDeviceType type) {
		return isDeviceSupported(type);
	}

	@Override
	public boolean isAvailable() {
		// Depends only on media state, not on a connection check.
		return chromecastController.isMediaLoaded() || mediaBoxController.getValue().isReadyToPlay();
	}

	@Override
	public void selectTracks(BaseLanguage audio, BaseLanguage subtitles) {
		if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			chromecastController.onTracksChanged(audio, subtitles);
		}
	}

	@Override
	public boolean isMuted() {
		// Chromecast is asked first; with no connected target the call reports muted.
		if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			return chromecastController.isMuted();
		} else if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			return mediaBoxController.getValue().isMuted();
		}
		return true;
	}

	@Override
	public void setSubtitleIndex(int index) {
		// Indices 0, 1 and 2 map to the first, second and third option, with the box preferred;
		// any other index is ignored.
		switch (index) {
		case 0:
			if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
				mediaBoxController.getValue().selectFirstOption();
			} else if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
				chromecastController.selectFirstOption();
			}
			break;
		case 1:
			if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
				mediaBoxController.getValue().selectSecondOption();
			} else if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
				chromecastController.selectSecondOption();
			}
			break;
		case 2:
			if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
				mediaBoxController.getValue().selectThirdOption();
			} else if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
				chromecastController.selectThirdOption();
			}
			break;
		}
	}

	@Override
	public void seek(long offsetInMS, @NonNull SeekType method) {
		// Relative seeks, like absolute ones, prefer the box over Chromecast.
		if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			mediaBoxController.getValue().setPosition(offsetInMS, method);
		} else if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			chromecastController.setPosition(offsetInMS, method);
		}
	}

	@Override
	public void addCallback(@NonNull CompanionCallback callback) {
		// Adding a callback already present has no effect, because the backing map holds each key
		// once.
		listeners.add(callback);
	}

	@Override
	public void removeCallback(@NonNull CompanionCallback callback) {
		listeners.remove(callback);
	}

	@Override
	public void removeListener(@NonNull PlaybackListener listener) {
		stateListeners.remove(listener);
	}

	@Override
	public void pause() {
		// Pauses one target, box first, then replays the last session event to callbacks and
		// clears it, so a second pause does not replay it again.
		if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			mediaBoxController.getValue().pause();
		} else if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			chromecastController.pause();
		}
		if (currentSession != null) {
			for (CompanionCallback listener : listeners) {
				listener.onPlaybackEvent(currentSession);
			}
		}
		currentSession = null;
	}

	@Override
	public void play() {
		if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			CompanionDeviceModel playbackState = mediaBoxController.getValue().getDevice();
			if (playbackState != null) {
				for (CompanionCallback listener : listeners) {
					listener.onPlaybackStateChanged(playbackState);
				}
			}
		}
	}

	@Override
	public void load(@NonNull CompanionPlayerParams request) {
		// Cleared first so that a request sent to a target is not replayed later by the
		// OpenedState handler.
		pendingRequest = null;

		if (isDeviceSupported(CompanionDeviceType.CHROMECAST)) {
			chromecastController.setSurface(request);
		} else if (isDeviceSupported(CompanionDeviceType.MEDIABOX)) {
			mediaBoxController.getValue().setSurface(request);
		} else {
			// Example: with neither target connected the request is kept here, and the next
			// OpenedState event calls load with it again.
			pendingRequest = request;
		}
	}

}
