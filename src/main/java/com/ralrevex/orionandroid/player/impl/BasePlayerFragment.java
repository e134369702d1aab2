/*
 * Hosts an OrionPlayer inside a fragment and ties the player's lifetime to the fragment lifecycle.
 * onAttach builds and connects the player from the PlaybackContent stored in the arguments,
 * onCreateView asks that player for its view, onStart resumes it, and onStop disconnects it and
 * drops the player and listener references. Player events are passed outward by
 * findFirstResponderFor, which finds the host activity, or the nearest parent fragment, that
 * implements a given callback interface. Buffering starts and ends drive a counter and a check
 * task posted on a main-thread Handler. Position and duration are snapshotted in onPause, and
 * getLastCurrentPosition and getLastDuration fall back to those snapshots.
 */
package com.ralrevex.orionandroid.player.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.omniture.LinearBundle;
import com.ralrevex.orionandroid.model.omniture.VodBundle;
import com.ralrevex.orionandroid.player.IPlayBack;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.OrionPlayer$EventListener;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.player.impl.listeners.AudioFocusPlayerEventListener;
import com.ralrevex.orionandroid.player.impl.listeners.HeartbeatPlayerEventListener;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.player.language.LanguageCodesList;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.selfdiagnostic.ReportingTool;
import com.ralrevex.orionandroid.ui.helper.SleepTimerManager;
import com.ralrevex.orionandroid.ui.interfaces.IPlayerHide;
import com.ralrevex.orionandroid.ui.view.LanguageOptionsView$PlayerSelectTrackCallback;
import com.ralrevex.orionandroid.utils.VersionUtils;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BufferingCheckTask;
import unnamed.SelectTrackCallbackImpl;
import unnamed.LicenseErrorHandler;
import unnamed.FragmentEventListeners;
import unnamed.FragmentHeartbeatListener;
import unnamed.PlayerCreationCallback;

public abstract class BasePlayerFragment extends Fragment {

    public static final String TAG = BasePlayerFragment.class.getSimpleName();

    /**
     * Arguments key under which newInstance stores the content and initOrionPlayer reads it back.
     */
    public static final String EXTRA_PLAYBACK_CONTENT = "extra_playback_content";
    /**
     * Content the player was started with, set near the end of initOrionPlayer and returned by
     * getContentDescriptor.
     */
    private PlaybackContent content;
    /**
     * Created in onAttach and set to null in onStop, so every caller of getOrionPlayer must handle
     * null.
     */
    private OrionPlayer player;
    /**
     * Set by setPlayBack only while still null, so the first value passed in stays.
     */
    private IPlayBack playBack;
    /**
     * Last position requested through setCurrentPosition, kept even when no player exists;
     * getLastCurrentPosition never reports less than this.
     */
    private long seekPosition;
    /**
     * Last known position, set by positive seeks and by the snapshot taken in onPause.
     */
    private long lastPosition;
    /**
     * Duration snapshot from onPause, used by getLastDuration when the player reports none.
     */
    private long duration;
    /**
     * Passed to the player in initOrionPlayer, so setStartPosition only takes effect if it is
     * called before the fragment attaches; stays -1 otherwise.
     */
    private int startPosition = -1;
    /**
     * Reset when buffering starts more than 20 s after the last buffering end, and by
     * resetBufferingCount.
     */
    private AtomicInteger bufferingCount = new AtomicInteger(0);
    /**
     * Main-looper handler created in onCreate; the buffering check is posted and removed through
     * it.
     */
    private Handler handler;
    /**
     * Wall-clock ms of the last onBufferingEnd, 0 until the first one, so the first buffering
     * start during playback always resets the counter.
     */
    private long bufferingEnd;
    private BasePlayerFragment$InitLangOptionsViewCallback langOptionsCallback;

    private LanguageOptionsView$PlayerSelectTrackCallback selectTrackCallback = new SelectTrackCallbackImpl(this);
    /**
     * Set through setErrorFlag and cleared by clearErrors before any seek or bitrate change that
     * reaches a player.
     */
    private boolean hasErrors;
    /**
     * Posted on each buffering start during playback; removed on buffering end and in onDestroy.
     */
    private final Runnable bufferingCheck = new BufferingCheckTask(this);

    private LicenseProvider.IOnLicenseAcquireErrorListener licenseErrorListener = new LicenseErrorHandler(this);

    /**
     * Listener set handed to the player factory; the heartbeat listener is added in
     * initOrionPlayer and an audio-focus listener in onCreate. Set to null in onStop.
     */
    private OrionPlayerEventListeners eventListeners = new FragmentEventListeners(this);

    private HeartbeatPlayerEventListener heartbeatListener = new FragmentHeartbeatListener(this);

    /**
     * Static accessors like this one expose private state to any code holding a fragment
     * reference.
     */
    public static AtomicInteger getBufferingCount(BasePlayerFragment basePlayerFragment) {
        return basePlayerFragment.bufferingCount;
    }

    public static void applyVideoBackground(OrionPlayer orionPlayer, int color) {
        setVideoBackground(orionPlayer, color);
    }

    /**
     * Does nothing when the player has no SurfaceView yet.
     */
    private static void setVideoBackground(OrionPlayer orionPlayer, int color) {
        SurfaceView videoView = orionPlayer.getVideoView();
        if (videoView != null) {
            videoView.setBackgroundColor(color);
        }
    }

    public static OrionPlayerEventListeners getEventListeners(BasePlayerFragment basePlayerFragment) {
        return basePlayerFragment.eventListeners;
    }

    public static Handler getHandler(BasePlayerFragment basePlayerFragment) {
        return basePlayerFragment.handler;
    }

    /**
     * An assignment expression, so this always returns true.
     */
    public static boolean setErrorFlag(BasePlayerFragment basePlayerFragment) {
        return basePlayerFragment.hasErrors = true;
    }

    public static BasePlayerFragment$InitLangOptionsViewCallback getLangOptionsCallback(BasePlayerFragment basePlayerFragment) {
        return basePlayerFragment.langOptionsCallback;
    }

    /**
     * Returns the assigned value, 0.
     */
    public static long resetSeekPosition(BasePlayerFragment basePlayerFragment) {
        return basePlayerFragment.seekPosition = 0L;
    }

    public static IPlayBack getPlayBack(BasePlayerFragment basePlayerFragment) {
        return basePlayerFragment.playBack;
    }

    public static boolean hasErrors(BasePlayerFragment basePlayerFragment) {
        return basePlayerFragment.hasErrors;
    }


    /**
     * Returns null when no host implements BasePlayerFragment$IGetCurrentVOD or the fragment is
     * detached.
     */
    public static VodBundle findVodBundle(BasePlayerFragment context) {

        VodBundle bundle = null;
        BasePlayerFragment$IGetCurrentVOD vod = context.findFirstResponderFor(BasePlayerFragment$IGetCurrentVOD.class);
        if (vod != null) {
            bundle = vod.getCurrentVODParams();
        }
        return bundle;
    }

    /**
     * Same lookup as findVodBundle, for the listing interface.
     */
    public static LinearBundle findLinearBundle(BasePlayerFragment context) {

        LinearBundle bundle = null;
        BasePlayerFragment$IGetCurrentListing listing = context.findFirstResponderFor(BasePlayerFragment$IGetCurrentListing.class);
        if (listing != null) {
            bundle = listing.getCurrentListingParams();
        }
        return bundle;
    }
    
    public LanguageOptionsView$PlayerSelectTrackCallback getSelectTrackCallback() {
        return selectTrackCallback;
    }

    public LicenseProvider.IOnLicenseAcquireErrorListener getOnLicenseAcquireErrorListener() {
        return licenseErrorListener;
    }

    public void clearErrors() {
        this.hasErrors = false;
    }

    /**
     * The host is always notified; the counter window and the check are handled only while the
     * player is playing.
     */
    public void onBufferingStart() {
        BasePlayerFragment$MediaPlayBack playback = findFirstResponderFor(BasePlayerFragment$MediaPlayBack.class);

        if (playback != null) {
            playback.onBufferingStart();
        }

        if (isPlaying()) {

            // Example: buffering ended at 100000 ms and starts again at 125000 ms, 25000 > 20000,
            // so the count starts over; a start at 110000 ms keeps it.
            if (System.currentTimeMillis() - bufferingEnd > 20 * 1000) {
                bufferingCount.set(0);
            }

            // Removing first keeps at most one pending copy of the check queued.
            handler.removeCallbacks(bufferingCheck);
            handler.post(bufferingCheck);
        }
    }

    public void resetBufferingCount() {
        bufferingCount.set(0);
    }

    public void onBufferingEnd() {
        BasePlayerFragment$MediaPlayBack playback = findFirstResponderFor(BasePlayerFragment$MediaPlayBack.class);

        if (playback != null) {
            playback.onBufferingEnd();
        }

        // Cancels a pending check and stamps the end time used by the 20 s window in
        // onBufferingStart.
        handler.removeCallbacks(bufferingCheck);
        bufferingEnd = System.currentTimeMillis();
    }

    public void onMediaStarted(PlaybackContent content, OrionPlayer player) {
        // The video background is made transparent once media starts.
        setVideoBackground(player, Color.TRANSPARENT);
        BasePlayerFragment$MediaPlayBack playback = findFirstResponderFor(BasePlayerFragment$MediaPlayBack.class);
        
        if (playback != null) {
            playback.onMediaStarted();
        }
    }

    public void onMediaPause(PlaybackContent content, OrionPlayer player) {
        BasePlayerFragment$MediaPlayBack playback = findFirstResponderFor(BasePlayerFragment$MediaPlayBack.class);

        if (playback != null) {
            playback.onMediaPause();
        }
    }

    /**
     * Builds the subclass reflectively, so clazz needs an accessible no-argument constructor;
     * instantiation and access failures are rethrown as IllegalArgumentException.
     */
    public static Fragment newInstance(PlaybackContent content, Class<? extends BasePlayerFragment> clazz) {

        try {
            Fragment fragment = clazz.newInstance();
            Bundle args = new Bundle();
            args.putParcelable(EXTRA_PLAYBACK_CONTENT, content);
            fragment.setArguments(args);
            return fragment;
        } catch (java.lang.InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
    
    /**
     * Relies on the player created in onAttach; the returned layout must contain R.id.pBar, which
     * stays visible until onHideLoading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getOrionPlayer().createView(inflater, container, savedInstanceState);
        showLoadingView(view);
        return view;
    }

    /**
     * Reads the content from the arguments, not the content field, so it works before attach;
     * returns null when arguments or content are missing.
     */
    public String getMediaItemId() {
        Bundle args = getArguments();

        if (args != null) {
            PlaybackContent content = (PlaybackContent) args.getParcelable(EXTRA_PLAYBACK_CONTENT);
            if (content != null) {
                return content.getMediaItemId();
            }
        }

        return null;
    }

    public String getListingItemId() {

        Bundle args = getArguments();

        if (args != null) {
            PlaybackContent content = (PlaybackContent) args.getParcelable(EXTRA_PLAYBACK_CONTENT);
            if (content != null) {
                return content.getListingId();
            }
        }
        return null;
    }

    public void setPlayBack(IPlayBack playback) {
        if (this.playBack == null) {
            this.playBack = playback;
        }
    }

    /**
     * The player is built here, which runs before onCreate, so handler does not exist yet during
     * initOrionPlayer.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initOrionPlayer(activity);
        Log.d("TEST_PERFORMANCE", System.currentTimeMillis() + " - PLAYER - IRDETO inited");
    }

    /**
     * Requires arguments holding a PlaybackContent, since both are dereferenced without a check.
     * The heartbeat listener is added before the factory receives the listener set, and the start
     * position is applied before connect.
     */
    protected void initOrionPlayer(Activity activity) {
        ReportingTool.INSTANCE.startProfile();
        PlaybackContent content = getArguments().getParcelable(EXTRA_PLAYBACK_CONTENT);
        final String url = content.getUrl();
        final String channelId = content.getChannelId();
        final String protectionKey = content.getProtectionKey();
        Log.d(TAG, url + " " + channelId + " " + protectionKey);

        // The screen stays on from here until onStop clears the flag.
        keepScreenOn();
        ReportingTool.INSTANCE.finishProfile();

        eventListeners.add(heartbeatListener);

        player = OrionPlayerFactory
                .get(new PlayerCreationCallback(this,
                        content, getOnLicenseAcquireErrorListener()), eventListeners, content);

        player.setStartPosition(startPosition);
        player.connect(activity);
        this.content = content;
        player.setPlaybackContent(this.content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onBufferingStart and onBufferingEnd use this handler, so they need onCreate to have run.
        handler = new Handler(Looper.getMainLooper());
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        AudioFocusPlayerEventListener audioFocusPlayerEventListener = new AudioFocusPlayerEventListener(getActivity());
        eventListeners.add(audioFocusPlayerEventListener);
        LanguageCodesList.get(getActivity());
    }


    /**
     * Skips the resume when the nearest IPlayerHide host reports that hide was called; with no
     * such host it resumes.
     */
    public void resumePlayer() {

        boolean ic = false;
        IPlayerHide playerHide = findFirstResponderFor(IPlayerHide.class);

        if (playerHide != null) {
            ic = playerHide.isHideCalled();
        }

        if (!ic) {
            OrionPlayer orionPlayer = getOrionPlayer();
            if (orionPlayer != null) {
                orionPlayer.resumePlayer();
            }
        }
    }

    public void pausePlayer() {
        OrionPlayer orionPlayer = getOrionPlayer();
        if (orionPlayer != null) {
            orionPlayer.pausePlayer();
        }
    }

    protected void play(PlaybackContent content) {
        Log.d("TEST_PERFORMANCE", System.currentTimeMillis() + " - PLAYER play called");
        OrionPlayer player = getOrionPlayer();
        if (player != null) {
            player.play(content);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After onStop has cleared the player, a later onStart resumes nothing.
        resumePlayer();
    }

    @Override
    public void onStop() {
        keepScreenOff();
        super.onStop();
        OrionPlayer orionPlayer = getOrionPlayer();
        if (orionPlayer != null) {
            orionPlayer.disconnect();
        }
        // From here getOrionPlayer and getOnLicenseAcquireErrorListener return null, and
        // addEventListener does nothing.
        player = null;
        licenseErrorListener = null;
        eventListeners = null;
        heartbeatListener = null;
    }

    public OrionPlayer getOrionPlayer() {
        return player;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReportingTool.INSTANCE.report();
        // Stops a buffering check still queued on the main looper.
        handler.removeCallbacks(bufferingCheck);
    }

    public PlaybackContent getContentDescriptor() {
        return content;
    }

    public void keepScreenOn() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void keepScreenOff() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public boolean isPlaying() {
        OrionPlayer orionPlayer = getOrionPlayer();
        return orionPlayer != null && orionPlayer.isPlaying();
    }

    /**
     * A player that neither plays nor prepares; false with no player.
     */
    public boolean isPaused() {
        OrionPlayer orionPlayer = getOrionPlayer();
        return orionPlayer != null && !orionPlayer.isPlaying() && !orionPlayer.isPreparing();
    }

    public void seekTo(int position) {
        setCurrentPosition(position);
    }

    /**
     * Resumes the paused player (the VOD controls' play button).
     */
    public void play() {
        OrionPlayer orionPlayer = getOrionPlayer();
        if (orionPlayer != null) {
            orionPlayer.resumePlayer();
        }
    }

    public boolean isPreparing() {
        OrionPlayer orionPlayer = getOrionPlayer();
        return orionPlayer != null && orionPlayer.isPreparing();
    }

    /**
     * True only when a player existed and closeCommon was called on it.
     */
    public boolean closeCommon() {
        boolean result = false;
        OrionPlayer orionPlayer = getOrionPlayer();
        if (orionPlayer != null) {
            orionPlayer.closeCommon();
            result = true;
        }
        return result;
    }

    public void onPlaybackCompleted() {
    }

    public long getCurrentPosition() {
        OrionPlayer orionPlayer = getOrionPlayer();
        return orionPlayer == null ? 0 : orionPlayer.getCurrentPosition();
    }

    /**
     * seekPosition is stored even with no player; only positive positions also become
     * lastPosition, so seeking to 0 leaves it unchanged.
     */
    public void setCurrentPosition(long is) {
        this.seekPosition = is;

        OrionPlayer orionPlayer = getOrionPlayer();
        if (orionPlayer != null) {
            clearErrors();
            orionPlayer.setCurrentPosition(is);
            if (is > 0) {
                this.lastPosition = is;
            }
        }
    }

    /**
     * Applied only when a player exists and VersionUtils.isBandwidthEnabled returns true.
     */
    public void setBandwidth(int bandwidth) {
        OrionPlayer orionPlayer = getOrionPlayer();
        if (orionPlayer != null && VersionUtils.isBandwidthEnabled()) {
            clearErrors();
            orionPlayer.setMaxBitrate(bandwidth);
        }
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Returns 0 when there is no player.
     */
    public long getDuration(boolean refresh) {
        OrionPlayer orionPlayer = getOrionPlayer();
        return orionPlayer == null ? 0 : orionPlayer.getDuration(refresh);
    }

    public ILanguageProvider getProvider() {
        OrionPlayer orionPlayer = getOrionPlayer();
        return orionPlayer == null ? null : orionPlayer.getLangProvider();
    }

    public void updateSurfaceLayout(boolean landscape) {
        OrionPlayer orionPlayer = getOrionPlayer();
        if (orionPlayer != null) {
            orionPlayer.onOrientationChanged(landscape);
        }
    }

    /**
     * Assumes the view contains R.id.pBar; the lookup result is not checked for null.
     */
    private static void showLoadingView(View view) {
        View viewById = view.findViewById(R.id.pBar);
        viewById.setVisibility(View.VISIBLE);
    }

    public void onHideLoading() {
        Log.d("TEST_PERFORMANCE", System.currentTimeMillis() + " - " + getClass().getSimpleName() + " onHideLoading called");
        Log.endAction("TEST_PERFORMANCE:action:startPlayVideo");
        View view = getView();
        if (view != null) {
            // INVISIBLE hides the bar but keeps its layout space.
            view.findViewById(R.id.pBar).setVisibility(View.INVISIBLE);
        }
    }

    public void onShowLoading() {
        View view = getView();
        if (view != null) {
            showLoadingView(view);
        }
    }

    /**
     * The activity is checked first, then parent fragments from the nearest outward, so an
     * implementing activity wins over any parent; returns null when detached or when nothing
     * matches.
     */
    @SuppressWarnings("unchecked")
    public <T> T findFirstResponderFor(Class<T> clazz) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (clazz.isInstance(activity)) {
                return (T) activity;
            }
            Fragment fragment = getParentFragment();
            while (fragment != null) {
                if (clazz.isInstance(fragment)) {
                    return (T) fragment;
                }
                fragment = fragment.getParentFragment();
            }
        }

        return null;
    }

    public void addEventListener(OrionPlayer$EventListener eventListener) {
        if (eventListeners != null) {
            eventListeners.add(eventListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Snapshots taken while the player still exists, read later by getLastDuration and
        // getLastCurrentPosition.
        duration = getDuration(false);
        lastPosition = getCurrentPosition();
    }

    /**
     * Example: live 5000, lastPosition 3000, seekPosition 8000 gives max(5000, 8000) = 8000; with
     * no player live is 0, so lastPosition 4000 and seekPosition 0 give 4000.
     */
    public long getLastCurrentPosition() {
        long position = getCurrentPosition();
        return position > 0 && position >= lastPosition ? Math.max(position, seekPosition) : Math.max(lastPosition, seekPosition);
    }

    /**
     * A non-positive live duration, including 0 with no player, falls back to the onPause
     * snapshot.
     */
    public long getLastDuration() {
        long d = getDuration(false);
        return d <= 0 ? duration : d;
    }

    public void onDisconnect() {
        // Stops the shared sleep timer.
        SleepTimerManager.instance.stopTimer();
    }

    /**
     * Empty hook; VideoPlayerFragment overrides it to notify its host.
     */
    public void onPlayerReady(PlaybackContent content, OrionPlayer player) {

    }

}
