/*
 * A base presenter that drives a cast device through a CastClient and reports to one companion
 * listener. The constructor resolves services lazily from the Koin root scope, then registers the
 * device, media-status and message listeners that subclasses build. Those factory methods
 * therefore run before any subclass field is initialized. Playback commands go straight to the
 * client, and player and session states are translated from the client's player state. Audio and
 * subtitle choices pass through a subclass-provided track selector, whose track list is pushed
 * back to the client as the queue.
 */
package app.chromecast;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.dbentities.util.ActionStatus;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.chromecast2.ChromeCastMedia;
import app.chromecast2.ChromeCastMediaTrack;
import app.countries.CountryRepository;
import cast.language.BaseLanguage;
import app.companion.model.CompanionLanguagesModel;
import cast.language.PlaybackType;
import app.data.repository.MetadataRepository;
import app.companion.player.CompanionDeviceModel;
import playback.PlayerStatus;
import app.player.MediaPlayer2;
import app.profiles2.ProfileManager;
import cast.remote.CastClient;
import cast.remote.CastEventListener;
import cast.remote.CastStatusListener;
import cast.remote.MessageConsumer;
import app.settings3.AppSettings2;
import time.ClockService;
import track.selection.AbstractTrackSelector;
import track.selection.TrackSelector;

public abstract class ChromeCastPresenter implements TrackView, zg0.d_2 {
    /**
     * Set by setListener. Runnables that report to the companion read it when they run and skip
     * the callback while it is null.
     */
    public MediaPlayer2.Callback2 listener;
    public CompanionDeviceModel castMedia;
    public final Context context;
    public final CastClient chromeCastController;
    /**
     * Each lazy resolves its service from the root scope on first use, not when the presenter is
     * built.
     */
    public final ff0.c_2 accountCapabilitiesLazy;
    public final ff0.c_2 settingsLazy;
    public final ff0.c_2 countryRepositoryLazy;
    public final ff0.c_2 clockServiceLazy;
    public final ff0.c_2 metadataRepositoryLazy;
    public final ff0.c_2 profileManagerLazy;
    public final Handler mainHandler;
    /**
     * Starts true and is cleared after updateTracks pushes a reloaded queue. Its value is passed
     * to the selector's needsReload and initialize checks.
     */
    public boolean connected;

    public ChromeCastPresenter(Context context, CastClient cast) {
        rf0.Intrinsics.C(context, "context");
        rf0.Intrinsics.C(cast, "chromeCastController");
        this.context = context;
        this.chromeCastController = cast;
        final ih0.a rootScope = nc0.a.E0().I;
        this.accountCapabilitiesLazy = nc0.a.k1(new Function0() {
            @Override
            public final Object invoke() {
                return rootScope.Z(rf0.Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
            }
        });
        final ih0.a rootScope2 = nc0.a.E0().I;
        this.settingsLazy = nc0.a.k1(new Function0() {
            @Override
            public final Object invoke() {
                return rootScope2.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null);
            }
        });
        final ih0.a rootScope3 = nc0.a.E0().I;
        this.countryRepositoryLazy = nc0.a.k1(new Function0() {
            @Override
            public final Object invoke() {
                return rootScope3.Z(rf0.Reflection.getOrCreateKotlinClass(CountryRepository.class), null, null);
            }
        });
        final ih0.a rootScope4 = nc0.a.E0().I;
        this.clockServiceLazy = nc0.a.k1(new Function0() {
            @Override
            public final Object invoke() {
                return rootScope4.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
            }
        });
        final ih0.a rootScope5 = nc0.a.E0().I;
        this.metadataRepositoryLazy = nc0.a.k1(new Function0() {
            @Override
            public final Object invoke() {
                return rootScope5.Z(rf0.Reflection.getOrCreateKotlinClass(MetadataRepository.class), null, null);
            }
        });
        final ih0.a rootScope6 = nc0.a.E0().I;
        this.profileManagerLazy = nc0.a.k1(new Function0() {
            @Override
            public final Object invoke() {
                return rootScope6.Z(rf0.Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
            }
        });
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.connected = true;
        // Registration comes last, after the lazies and the main-looper handler are set, so those
        // fields exist when the listeners are created.
        cast.addListener(createDeviceListener());
        cast.addStatusListener(createMediaListener());
        cast.addMessageListener(createSessionListener());
    }

    /**
     * Does nothing unless the selector reports that the new track list needs a reload. When it
     * does, the selection is applied, the selector's tracks become the client queue, and connected
     * turns false, so later needsReload and initialize calls receive false.
     */
    public final void updateTracks(boolean newMedia, ChromeCastMedia updatedCastMedia) {
        rf0.Intrinsics.C(updatedCastMedia, "updatedCastMedia");
        List<ChromeCastMediaTrack> list = updatedCastMedia.mediaTracks;
        BaseTrackSelector trackSelector = getSessionHelper();
        if (trackSelector.needsReload(this.context, this.connected, isLiveOrReplay(), list)) {
            trackSelector.onSelectionChanged(newMedia, isLiveOrReplay());
            this.chromeCastController.setQueue(trackSelector.tracks);
            this.connected = false;
        }
    }

    @Override
    public CompanionDeviceModel getDevice() {
        return this.castMedia;
    }

    public final void unregisterLoginObserver() {
        this.context.getContentResolver().unregisterContentObserver(createContentObserver());
    }

    /**
     * Prepares the selector from the media's tracks without sending anything to the client.
     * updateTracks is what pushes a queue.
     */
    public final void initTracks(ChromeCastMedia updatedCastMedia) {
        rf0.Intrinsics.C(updatedCastMedia, "updatedCastMedia");
        getSessionHelper().initialize(this.context, this.connected, isLiveOrReplay(), updatedCastMedia.mediaTracks);
    }

    @Override
    public void connect(String deviceId) {
        rf0.Intrinsics.C(deviceId, "deviceId");
        int ordinal = this.chromeCastController.getPlayerState().ordinal();
        // States 3 and 4 need no new request
        if (ordinal != 3 && ordinal != 4) {
            this.chromeCastController.sendMessage(deviceId);
        }
    }

    @Override
    public void refresh() {
        // Clears any pending cast error notification before asking the client for a fresh status.
        ChromecastHelper.cancelErrorNotification(this.context);
        this.chromeCastController.refreshStatus();
    }

    @Override
    public boolean isConnected() {
        return this.chromeCastController.isConnected();
    }

    @Override
    public void pause() {
        this.chromeCastController.pause();
    }

    @Override
    public boolean isMediaLoaded() {
        return this.chromeCastController.isMediaLoaded();
    }

    /**
     * Maps the client's player-state ordinal to a status. Ordinals 1 and 4 give Playing, 2 and 3
     * give Paused, 5 gives Buffering and 6 gives Finished, while 0 or any other value gives Idle.
     * Reordering the client's state enum would change these results.
     */
    @Override
    public PlayerStatus getPlayerStatus() {
        PlayerStatus status;
        switch (this.chromeCastController.getPlayerState().ordinal()) {
            case 0:
                status = new PlayerStatus.Idle();
                break;
            case 1:
                status = new PlayerStatus.Playing();
                break;
            case 2:
                status = new PlayerStatus.Paused();
                break;
            case 3:
                status = new PlayerStatus.Paused();
                break;
            case 4:
                status = new PlayerStatus.Playing();
                break;
            case 5:
                status = new PlayerStatus.Buffering();
                break;
            case 6:
                status = new PlayerStatus.Finished();
                break;
            default:
                status = new PlayerStatus.Idle();
                break;
        }
        return status;
    }

    @Override
    public void disconnect() {
        this.chromeCastController.disconnect();
    }

    @Override
    public void setListener(MediaPlayer2.Callback2 callback) {
        // Replaces any earlier listener, since only one is kept.
        rf0.Intrinsics.C(callback, "listener");
        this.listener = callback;
    }

    /**
     * stop and reset both reset the controller. Neither one disconnects.
     */
    @Override
    public void stop() {
        this.chromeCastController.reset();
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public boolean isMuted() {
        return this.chromeCastController.isMute();
    }

    @Override
    public void selectFirstOption() {
        // The three option methods pick the subtitle at positions 0, 1 and 2 of the available
        // list.
        selectSubtitleOption(0);
    }

    @Override
    public void selectSecondOption() {
        selectSubtitleOption(1);
    }

    @Override
    public void selectThirdOption() {
        selectSubtitleOption(2);
    }

    /**
     * Picks the subtitle track at index from getLanguages(), keeping the selected audio. An index
     * past the list does nothing.
     */
    private void selectSubtitleOption(int index) {
        CompanionLanguagesModel languages = getLanguages();
        // A null languages model also does nothing.
        if (languages != null && index < languages.availableSubtitles.size()) {
            onTracksChanged(languages.selectedAudio, languages.availableSubtitles.get(index));
        }
    }

    /**
     * Applies bl as the audio choice and bl2 as the subtitle choice, then pushes the selector's
     * tracks as the client queue. It calls onAudioLanguageChanged only when the audio language
     * code differs from the preferred one read before the change. For example, a preferred "en"
     * and a new "fr" trigger it, while two null codes count as equal and do not.
     */
    @Override
    public void onTracksChanged(BaseLanguage bl, BaseLanguage bl2) {
        BaseTrackSelector trackSelector = getSessionHelper();
        TrackSelector options = trackSelector.trackSelector;
        TrackSelector.SelectionOptions subsOptions = options == null ? null : options.getSubsOptions();
        TrackSelector options2 = trackSelector.trackSelector;
        TrackSelector.SelectionOptions audioOptions = options2 == null ? null : options2.getAudioOptions();
        // Captured before either selection is applied, so the comparison at the end uses the
        // earlier audio preference.
        BaseLanguage preferredTrack = audioOptions == null ? null : ((AbstractTrackSelector.TrackSelection) audioOptions).getPreferredTrack();
        SessionState instance = SessionState.getInstance();
        // Subtitles get a linear playback type, built from isLiveOrReplay, only when
        // isOboProvisioned is false and isOnline is true. Otherwise they use the unspecified type,
        // as audio always does.
        PlaybackType subsPlaybackType = (!instance.isOboProvisioned() && instance.isOnline())
                ? new PlaybackType.LinearPlaybackType(isLiveOrReplay())
                : PlaybackType.UnspecifiedPlaybackType.INSTANCE;
        if (audioOptions != null) {
            ((AbstractTrackSelector.TrackSelection) audioOptions).applySelection(PlaybackType.UnspecifiedPlaybackType.INSTANCE, bl);
        }
        if (subsOptions != null) {
            ((AbstractTrackSelector.TrackSelection) subsOptions).applySelection(subsPlaybackType, bl2);
        }
        // The queue is pushed even when the selector has neither option set and nothing was
        // applied.
        this.chromeCastController.setQueue(trackSelector.tracks);
        if (!rf0.Intrinsics.areEqual(preferredTrack == null ? null : preferredTrack.getLanguageCode(), bl != null ? bl.getLanguageCode() : null)) {
            onAudioLanguageChanged();
        }
    }

    @Override
    public boolean supportsLanguageSelection() {
        return true;
    }

    @Override
    public void reset() {
        this.chromeCastController.reset();
    }

    /**
     * The cast session in the companion's terms, as the status listener reports it: resuming or
     * starting is Paused (connecting), resumed or started is Opened, anything else Closed.
     */
    @Override
    public app.companion.player.SessionState getSessionState() {
        switch (this.chromeCastController.getPlayerState()) {
            case RESUMING:
            case STARTING:
                return new app.companion.player.SessionState.PausedState();
            case RESUMED:
            case STARTED:
                return new app.companion.player.SessionState.OpenedState();
            default:
                return new app.companion.player.SessionState.ClosedState();
        }
    }

    public final AccountCapabilities getSettings() {
        // Resolves the AccountCapabilities service on first call. SessionTokenRunnable reads its
        // isConnected through this getter.
        return (AccountCapabilities) this.accountCapabilitiesLazy.getValue();
    }

    public final AppSettings2 getUserInfo() {
        return (AppSettings2) this.settingsLazy.getValue();
    }

    public final ClockService getPlaybackController() {
        return (ClockService) this.clockServiceLazy.getValue();
    }

    /**
     * Every media type except VOD counts as live or replay, including STARTOVER, REVIEW_BUFFER,
     * NDVR and LDVR, and a null media type gives false. A constant outside the listed ones throws
     * NoWhenBranchMatchedException.
     */
    public final boolean isLiveOrReplay() {
        app.companion.player.PlaybackType mediaType = getMediaType();
        boolean liveOrReplay = false;
        if (mediaType != null) {
            switch (mediaType) {
                case VOD:
                    break;
                case LIVE:
                case REPLAY:
                case STARTOVER:
                case REVIEW_BUFFER:
                case NDVR:
                case LDVR:
                    liveOrReplay = true;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        return liveOrReplay;
    }

    public final void registerLoginObserver() {
        Context context = this.context;
        // Watches the LOGIN_STATUS_CHANGED path under ActionStatus.URI and, because
        // notifyForDescendants is true, any URI below it, using an observer from
        // createContentObserver.
        context.getContentResolver().registerContentObserver(Uri.withAppendedPath(ActionStatus.URI, "LOGIN_STATUS_CHANGED"), true, createContentObserver());
    }

    /**
     * This factory and the other two listener factories are called from this class's constructor,
     * once per presenter.
     */
    public abstract MessageConsumer createSessionListener();

    /**
     * Drives isLiveOrReplay, where a null result counts as not live.
     */
    public abstract app.companion.player.PlaybackType getMediaType();

    /**
     * Supplies the selector used by initTracks, updateTracks and onTracksChanged, and is called
     * again on each of those calls.
     */
    public abstract BaseTrackSelector getSessionHelper();

    public abstract ContentObserver createContentObserver();

    public abstract CastEventListener createDeviceListener();

    public abstract CastStatusListener createMediaListener();

    /**
     * Runs from onTracksChanged only when the audio language code changes.
     */
    public abstract void onAudioLanguageChanged();
}
