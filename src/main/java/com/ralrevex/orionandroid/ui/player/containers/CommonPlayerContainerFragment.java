/*
 * Hosts a child player fragment and a swappable control fragment. It picks maximized or minimized
 * controls from orientation, screen size and the fullscreen flag, which is kept by an
 * IPlayerControlListener found through findFirstResponderFor. refresh checks the session and hands
 * off to the subclass's prepareAndPlay. initPlayer builds and commits the two child fragments,
 * sets a bandwidth cap and registers the event relay and analytics listener on the player. Touches
 * are split between pinch-zoom and gesture detectors, and the playback position drives the
 * next-episode overlay. Errors go to Conviva reporting and then to a Chromecast player or the
 * parent fragment. The resumed flag and the main-thread handler are shared lifecycle state that
 * gate fragment transactions and delayed tasks.
 */
package com.ralrevex.orionandroid.ui.player.containers;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.CrashSender;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.player.OrionPlayer$EventListener;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.player.OrionPlayerFactory$Type;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.conviva.ConvivaMetadataCreator;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.player.language.AbstractLanguageProvider;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.fragment.search.SearchHelper;
import com.ralrevex.orionandroid.ui.helper.HeadsetHelper;
import com.ralrevex.orionandroid.ui.helper.ScreenHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.IControlFragmentHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.StandaloneControlFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.ControlFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.PauseChannelControlFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.VolumeControlFragment;
import com.ralrevex.orionandroid.ui.settings.country.CountrySelectionHelper;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.utils.SlidingMenuUtils;
import com.ralrevex.orionandroid.ui.view.NextEpisodeAD;
import com.ralrevex.orionandroid.ui.view.NextEpisodeAD$INextEpisodeADCallback;
import com.ralrevex.orionandroid.ui.view.NextEpisodeAD$INextEpisodeADInfo;
import com.ralrevex.orionandroid.utils.NetworkTypeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

import unnamed.SearchHideTask;
import unnamed.HeadsetStateListener;
import unnamed.ForcePauseTask;
import unnamed.PlayerEventRelay;
import unnamed.GestureTouchListener;
import unnamed.ScaleTouchListener;

public abstract class CommonPlayerContainerFragment extends AbstractFragment implements IControlFragmentHelper, NextEpisodeAD$INextEpisodeADCallback {

    /**
     * Format for the query parameter that updateUrl appends to stream URLs.
     */
    public static final String DEVICE_PARAM = "device=%s";
    public static final String ORION_HSS_DEVICE = "Orion-HSS";
    public static final String ORION_REPLAY_HSS_DEVICE = "Orion-Replay-HSS";
    /**
     * Posted elsewhere on handler; resumePlayer and onDestroy remove it so a pending forced pause
     * cannot fire after playback resumes or the fragment dies.
     */
    protected Runnable forcePause = new ForcePauseTask(this);
    private NextEpisodeAD mNextEpisodeAD;
    private HeadsetHelper mHeadsetHelper;
    /**
     * Set when toggleOrientation locks phone orientation, and cleared again in onPause.
     */
    boolean forcedOrientation = false;
    /**
     * Shared main-thread handler. onDestroy sets it to null and onResume creates a new one, so
     * code running between those two calls sees null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts true, becomes false in onSaveInstanceState and true again in onResume; initPlayer and
     * initUIforOrientation skip fragment transactions while it is false.
     */
    private boolean resumed = true;
    private boolean mLandscape = true;
    /**
     * Posted from onPlaybackStart, run directly by stopPlayer, and removed in onDestroy.
     */
    private Runnable searchHideTask = new SearchHideTask(this);

    @SuppressWarnings("unchecked")
    public static Object findResponder(CommonPlayerContainerFragment fragment, Class tClass) {
        return fragment.findFirstResponderFor(tClass);
    }

    public CommonTitleCardFragment getCommonTitleCardFragment() {
        return findFirstResponderFor(CommonTitleCardFragment.class);
    }

    protected abstract Fragment createMaximizedControlFragment();

    protected abstract ControlFragment createMinimizedControlFragment();

    protected abstract Fragment createPlayerFragment(PlaybackContent video);

    protected abstract int getVideoType();

    public abstract void sendOmnitureWifiError();

    protected abstract String getUrlPostFix();

    private PlaybackContent video;

    public PlaybackContent getVideo() {
        return video;
    }

    public void setVideo(PlaybackContent video) {
        this.video = video;
    }

    private IControlFragmentHelper.VolumeListener volumeListener;
    private OrionPlayer$EventListener playerEventListener;
    private PlayerEventRelay mPlayerEventRelay;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * With no volume listener installed, the key is reported as handled.
     */
    public boolean onVolumeDown(KeyEvent event) {
        return volumeListener == null || volumeListener.onVolumeDown(event);
    }

    public boolean onVolumeUp(KeyEvent event) {
        return volumeListener == null || volumeListener.onVolumeUp(event);
    }

    @Override
    public boolean isNextEpisodeADVisible() {
        // Visible only once the overlay exists, is shown and has been initialised by
        // onVideoPositionChange.
        return mNextEpisodeAD != null && mNextEpisodeAD.isVisible() && mNextEpisodeAD.isInit();
    }

    @Override
    public void onVideoPositionChange(long position) {
        if (mNextEpisodeAD != null) {
            if (position > 0 && mNextEpisodeAD.getCountdown() > 0) {
                if (41000L >= position && position > 0) {
                    // && binds tighter than ||, so the overlay is rebuilt only when it is not
                    // cancelled and either its fullscreen mode no longer matches the player or it
                    // has never been initialised; a fullscreen toggle therefore re-inits it in the
                    // new layout.
                    if (!mNextEpisodeAD.isCanceled() && isFullScreen() != mNextEpisodeAD.isFullScreen() || !mNextEpisodeAD.isCanceled() && !mNextEpisodeAD.isInit()) {
                        mNextEpisodeAD.init(getView(), isFullScreen(), mNextEpisodeAD.getCountdown());

                        NextEpisodeAD nextEpisodeAD = mNextEpisodeAD;
                        NextEpisodeAD$INextEpisodeADInfo info = findFirstResponderFor(NextEpisodeAD$INextEpisodeADInfo.class);

                        if (info != null) {
                            String title = info.getSeriesTitle();
                            String subtitle = info.getNextEpisodeTitle();
                            // An empty next-episode title or an unplayable next episode cancels
                            // the overlay, which stops later timer updates at the check below.
                            if (StringUtil.isEmpty(subtitle) || !info.isNextPlayable()) {
                                nextEpisodeAD.setCanceled(true);
                            } else {
                                nextEpisodeAD.setTitle(title);
                                nextEpisodeAD.setSubTitle(subtitle);
                                // The screenshot appears only in fullscreen; in the embedded
                                // layout it is hidden.
                                if (isFullScreen()) {
                                    nextEpisodeAD.showScreenShot(info.getNextScreenShot());
                                } else {
                                    nextEpisodeAD.hideScreenShot();
                                }
                                nextEpisodeAD.show();
                            }
                        }
                    }
                    if (!mNextEpisodeAD.isCanceled()) {
                        mNextEpisodeAD.updateTimer(position);
                    }
                } else {
                    mNextEpisodeAD.reset();
                }
            } else {
                mNextEpisodeAD.startNextEpisode();
            }
        }
    }

    @Override
    public void onNextEpisodeADStateReset() {
        if (mNextEpisodeAD != null) {
            mNextEpisodeAD.reset();
        }
    }

    public String updateUrl(String url) {
        // For HSS playback the subclass's postfix becomes the device value; any other type uses
        // the HLS asset type's value.
        String value = Video.AssetType.ORION_HLS.getValue();
        String deviceParam = String.format(DEVICE_PARAM,
                OrionPlayerFactory.getVideoType() == Video.AssetType.ORION_HSS ? getUrlPostFix() : value);
        Log.xd(this, deviceParam);
        // Appends with & if the URL already has a query string, otherwise starts one; e.g.
        // "stream?x=1" becomes "stream?x=1&device=<value>" and "stream" becomes
        // "stream?device=<value>".
        return url.contains("?") ? url + "&" + deviceParam : url + "?" + deviceParam;
    }

    protected abstract boolean isAvailablePinchToZoom();

    public boolean onTouch(final MotionEvent event) {
        // A finger lift is offered first to a standalone control fragment; if it consumes the
        // event, no gesture detector sees it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Fragment controlFragment = getControlFragment();
            if (controlFragment instanceof StandaloneControlFragment && ((StandaloneControlFragment) controlFragment).onTouchUp(event)) {
                return true;
            }
        }

        boolean isTouchValid = true;

        int pointerCount = event.getPointerCount();
        // A two-finger touch that is not yet scaling counts as a pinch only if every pointer lies
        // inside the control fragment's view; otherwise the scale detector is bypassed for this
        // event.
        if (mScaleGestureDetector != null && pointerCount == 2 && !mScaleGestureDetector.isInProgress()) {
            for (int i = 0; i < pointerCount; i++) {
                if (!isPointInControlFragment((int) event.getX(i), (int) event.getY(i))) {
                    isTouchValid = false;
                    break;
                }
            }
        }

        boolean isProcessed;
        if (mScaleGestureDetector != null && isTouchValid) {
            mScaleGestureDetector.onTouchEvent(event);
            // While a scale is in progress the event counts as handled without going through the
            // gesture detector.
            isProcessed = mScaleGestureDetector.isInProgress() || handleGestureTouch(event);
        } else {
            // When pinch-to-zoom is unavailable both detectors are null, so this path returns
            // false.
            isProcessed = handleGestureTouch(event);
        }
        return isProcessed;
    }

    /**
     * Gives the event to the gesture detector only when it falls outside both the player view and
     * the channel strip view, so touches on those views keep their own handling. Returns true only
     * if the detector consumed the event.
     */
    private boolean handleGestureTouch(MotionEvent event) {
        if (mGestureDetector != null) {
            boolean isGestureEventValid = false;

            View view = getView();
            if (view != null) {
                View player = view.findViewById(2131558958);
                View channelStrip = view.findViewById(R.id.channelStripContainer);

                if (channelStrip != null) {
                    // The container view is swapped for the strip view inside it, so the hit test
                    // uses the visible strip bounds rather than the whole container.
                    channelStrip = ((ChannelStripControl) channelStrip).getChannelStripView();
                }

                if (ScreenHelper.isPointInView(event, player) || ScreenHelper.isPointInView(event, channelStrip)) {
                    isGestureEventValid = true;
                }
            }

            if (!isGestureEventValid && mGestureDetector.onTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("TEST_PERFORMANCE", System.currentTimeMillis() + " - PLAYER container created");
        // Detectors exist only for subclasses that allow pinch-to-zoom; onTouch and
        // handleGestureTouch null-check both.
        if (isAvailablePinchToZoom()) {
            mGestureDetector = new GestureDetector(getActivity(), new GestureTouchListener(this, (byte) 0));
            mScaleGestureDetector = new ScaleGestureDetector(getActivity(), new ScaleTouchListener(this, (byte) 0));
        }

        // The relay and analytics listener are created before refresh() starts playback, because
        // initPlayer registers both on the player fragment it creates.
        mPlayerEventRelay = new PlayerEventRelay(this, (byte) 0);
        playerEventListener = new CommonPlayerContainerFragment$OmnitureEventListener(this);

        mHeadsetHelper = new HeadsetHelper(getActivity());
        mHeadsetHelper.registerHeadsetListener(new HeadsetStateListener(this));

        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-creates the headset helper that onStop destroyed; on the first start
        // onActivityCreated has already made one.
        if (mHeadsetHelper == null && getActivity() != null) {
            mHeadsetHelper = new HeadsetHelper(getActivity());
            mHeadsetHelper.registerHeadsetListener(new HeadsetStateListener(this));
        }
    }

    @Override
    public void setVolumeListener(IControlFragmentHelper.VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            checkTitleCardState();

            if (mHeadsetHelper != null) {
                // The helper is released and set to null, so the next onStart registers a fresh
                // listener.
                mHeadsetHelper.onDestroy();
                mHeadsetHelper = null;
            }

            SlidingMenuUtils.setTouchModeMargin(getActivity());
        }
    }

    public boolean isPointInControlFragment(int x, int y) {
        return isPointInFragment(getControlFragment(), x, y);
    }

    public boolean isPointInFragment(Fragment fragment, int x, int y) {
        return fragment != null && ScreenHelper.containPoint(fragment.getView(), x, y);
    }

    @Override
    public void refresh() {
        HorizonConfig config = HorizonConfig.getInstance();
        WebSession session = config.getSession();
        if (session == null) {
            onVideoError(CommonPlayerContainerFragment$OnVideoErrorListener.NO_SESSION_OR_LOCATION_ID, null, 0L);
        } else if (session.getLocationId() == null) {
            onVideoError(CommonPlayerContainerFragment$OnVideoErrorListener.NO_SESSION_OR_LOCATION_ID, null, 0L);
        } else {
            // The spinner is shown before the subclass starts loading the video.
            showProgress();
            prepareAndPlay(getActivity());
        }
    }

    protected void hideControlsRestartTimer() {
        Fragment fragment = getControlFragment();
        // Only ControlFragment controls have an auto-hide timer; other control fragments are left
        // untouched.
        if (fragment instanceof ControlFragment) {
            ((ControlFragment) fragment).restartTimeout();
        }
    }

    protected void showProgress() {
        View view = getView();
        if (view != null) {
            view.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        View view = getView();
        if (view != null) {
            view.findViewById(android.R.id.progress).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.profile_video_container_layout;
    }

    protected abstract void prepareAndPlay(FragmentActivity activity);

    public void onVideoError(int errorCode, PlaybackException exception, long position) {
        // Local error reporting runs only when a BasePlayerFragment is attached and casting is
        // inactive. An exception is reported in preference to the bare code.
        BasePlayerFragment bpf = getPlayerFragment();
        if (bpf != null && !ChromeCastHelper.isChromeCastActive()) {
            if (exception != null) {
                ConvivaMetadataCreator.reportError(exception);
            } else {
                ConvivaMetadataCreator.reportError(errorCode);
            }

            // A PlaybackException with code 404 leaves the player open; any other error, or a bare
            // code, closes it.
            if (exception == null || exception.getCode() != 404) {
                bpf.closeCommon();
            }
        }

        CommonPlayerContainerFragment$OnVideoErrorListener listener = null;
        // While casting, the Chromecast player is the listener; it is given the current video when
        // it has no content, so it has something to describe the error against.
        if (ChromeCastHelper.isChromeCastActive()) {
            ChromeCastPlayerImpl chromeCastPlayerImpl = ChromeCastHelper.get().getChromeCastPlayer();
            if (chromeCastPlayerImpl != null && chromeCastPlayerImpl.getPlaybackContent() == null) {
                chromeCastPlayerImpl.setPlaybackContentForError(video);
            }
            listener = chromeCastPlayerImpl;
        } else {
            Fragment parentFragment = getParentFragment();
            // Without casting, only a parent fragment that implements the listener interface is
            // told; otherwise the error goes no further.
            if (parentFragment instanceof CommonPlayerContainerFragment$OnVideoErrorListener) {
                listener = (CommonPlayerContainerFragment$OnVideoErrorListener) parentFragment;
            }
        }

        if (listener != null) {
            // The exception callback takes priority; onError gets the code and the position boxed
            // as a Long.
            if (exception != null) {
                listener.onPlaybackException(exception);
            } else {
                listener.onError(errorCode, position);
            }
        }
    }

    protected boolean forceFullScreen() {
        return false;
    }

    /**
     * Sets up a new playback: it resets the next-episode overlay, chooses maximized or minimized
     * controls, and commits the control and player fragments together. It then sets a bandwidth
     * cap and hooks the relay and analytics listener onto the player. It returns early, leaving
     * the current fragments in place, whenever the fragment is not attached, visible and resumed.
     */
    public void initPlayer(final PlaybackContent video) {

        if (mNextEpisodeAD == null) {
            mNextEpisodeAD = new NextEpisodeAD(getActivity());
        }
        // The overlay is reset before the visibility checks, so its countdown restarts at 15 even
        // when the player is not rebuilt.
        mNextEpisodeAD.setInit(false);
        mNextEpisodeAD.setCountdown(15);

        final FragmentActivity activity = getActivity();
        if (activity == null || isDetached() || !isAdded() || isHidden() || isRemoving() || !isVisible() || !resumed) {
            return;
        }

        final FragmentManager supportFM = getChildFragmentManager();
        final FragmentTransaction ft = supportFM.beginTransaction();
        final CommonPlayerContainerFragment$IPlayerControlListener controlFragment = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);

        final Fragment mControlFragment;
        // Maximized controls are used for a landscape phone, a large screen already in fullscreen,
        // or a subclass that forces fullscreen. Example: a portrait phone with no forcing gets
        // minimized controls.
        if ((activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !HorizonConfig.getInstance().isLarge())
                || (isFullScreen() && HorizonConfig.getInstance().isLarge()) || forceFullScreen()) {
            controlFragment.onMaximize();
            mControlFragment = createMaximizedControlFragment();
        } else {
            controlFragment.onMinimize();
            mControlFragment = createMinimizedControlFragment();
        }

        // The state is checked again after the listener callback and the subclass factory, which
        // run code outside this method.
        if (isDetached() || !isAdded() || isHidden() || isRemoving() || !isVisible() || !resumed) {
            return;
        }

        final Fragment player = createPlayerFragment(video);
        ft.replace(R.id.controlsContainerForPlayer, mControlFragment);
        ft.replace(R.id.playerContainer, player);
        if (isDetached() || !isAdded() || isHidden() || isRemoving() || !isVisible() || !resumed) {
            return;
        }

        // commit throws IllegalStateException once state has been saved; the failure is logged and
        // listener registration still proceeds.
        try {
            ft.commit();
        } catch (IllegalStateException e) {
            CrashSender.logException(e);
            e.printStackTrace();
        }

        // The relay is reset before being attached, so state left from the previous player does
        // not carry over.
        PlayerEventRelay.reset(mPlayerEventRelay);
        if (player instanceof BasePlayerFragment) {

            BasePlayerFragment basePlayerFragment = (BasePlayerFragment) player;

            if (VersionUtils.isBandwidthEnabled()) {
                boolean loggedIn = HorizonConfig.getInstance().isLoggedIn();
                // On network type 0 with a logged-in user, a cap is set only if the session allows
                // 3G and the "canStream3g" preference is on, using "bandwidth3g" (default
                // 4000000). Every other network type, or a logged-out user, gets a fixed 4000000.
                if (NetworkTypeUtils.getType(getActivity()) == 0 && loggedIn) {
                    boolean canStream3G = HorizonConfig.getInstance().getSession().isCanStream3G();
                    Boolean streamOn3gEnabled = PreferenceHelper.getBoolean("canStream3g", false);
                    if (canStream3G && streamOn3gEnabled) {
                        basePlayerFragment.setBandwidth(PreferenceHelper.getInt("bandwidth3g", 4000000));
                    }
                } else {
                    basePlayerFragment.setBandwidth(4000000);
                }

            }

            basePlayerFragment.addEventListener(mPlayerEventRelay);
            basePlayerFragment.addEventListener(playerEventListener);

            // Hook called after the listeners are registered; the base version does nothing.
            onInitPlayer(basePlayerFragment);
        }
    }

    public void onInitPlayer(BasePlayerFragment basePlayerFragment) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marks the fragment as not resumed, so later orientation and player rebuilds skip their
        // transactions until onResume.
        resumed = false;
    }

    public Fragment getControlFragment() {
        return getChildFragmentManager().findFragmentById(R.id.controlsContainerForPlayer);
    }

    public BasePlayerFragment getPlayerFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.playerContainer);
        // Returns null when the player slot is empty or holds a fragment that is not a
        // BasePlayerFragment.
        return fragment instanceof BasePlayerFragment ? ((BasePlayerFragment) fragment) : null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the country selection on every configuration change, using the first entry of
        // countryListUrls that contains the configured country string, before the superclass
        // handles the change.
        HorizonConfig config = HorizonConfig.getInstance();
        String country = config.getCQ5Country();
        Resources resources = getResources();
        String[] items = resources.getStringArray(R.array.countryListUrls);
        for (String item : items) {
            if (item.contains(country)) {
                CountrySelectionHelper.processSelection(item, getActivity());
                break;
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean toggleVideoPlaying() {
        boolean playing = isPlaying();

        // A playing cast session is paused whichever way the local toggle goes.
        if (VersionUtils.isChromecastEnabled()) {
            ChromeCastHelper chromeCast = ChromeCastHelper.get(getActivity());
            if(chromeCast.isPlaying()) {
                chromeCast.pause();
            }
        }

        if (playing) {
            pausePlayer();
            if (isDetached() || !isAdded() || isHidden() || isRemoving() || !isVisible()) {
                playing = false;
            }
        } else {
            resumePlayer();
        }
        return playing;
    }

    public boolean isPlaying() {
        boolean isPlaying;
        // When Chromecast is the default player, its state is used; otherwise playback counts only
        // if a local player fragment exists and is playing.
        if (OrionPlayerFactory.getDefaultPlayer() == OrionPlayerFactory$Type.CHROMECAST) {
            ChromeCastHelper chromeCastHelper = ChromeCastHelper.get(ContextHolder.get());
            isPlaying = chromeCastHelper.isPlaying();
        } else {
            BasePlayerFragment bpf = getPlayerFragment();
            isPlaying = bpf != null && bpf.isPlaying();
        }
        return isPlaying;
    }

    public boolean isPreparing() {
        BasePlayerFragment bpf = getPlayerFragment();
        // No player fragment counts as still preparing.
        return bpf == null || bpf.isPreparing();
    }

    public void resumePlayer() {
        // The base version only cancels a pending forced pause.
        if (handler != null) {
            handler.removeCallbacks(forcePause);
        }
    }

    public abstract void pausePlayer();

    public void stopPlayer() {
        // Runs the search-hide task at once on the calling thread instead of posting it.
        searchHideTask.run();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both pending runnables are removed before the handler is dropped, so neither can fire on
        // a destroyed fragment.
        if (handler != null) {
            handler.removeCallbacks(forcePause);
            handler.removeCallbacks(searchHideTask);
            handler = null;
        }
    }

    public void updatePlayingControls(boolean playing) {
        Fragment controlFragment = getControlFragment();
        if (controlFragment instanceof ControlFragment) {
            if (playing) {
                ((ControlFragment) controlFragment).onPlayVideo();
            } else {
                ((ControlFragment) controlFragment).onPauseVideo();
            }
        }
    }

    protected int getPreviousVolume() {
        Fragment controlFragment = getControlFragment();
        // Returns the sentinel -332 when the current controls are not volume controls.
        return controlFragment instanceof VolumeControlFragment ? ((VolumeControlFragment) controlFragment).getPreviousVolume() : -332;
    }

    public void onPlaybackStart() {
        if (SearchHelper.isSearchShown(getActivity())) {
            // Removing before posting keeps at most one search-hide task queued.
            handler.removeCallbacks(searchHideTask);
            handler.post(searchHideTask);
        }
    }

    @Override
    public void toggleOrientation() {
        final FragmentActivity activity = getActivity();
        CommonPlayerContainerFragment$IPlayerControlListener listener = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
        if (listener == null || activity == null) {
            return;
        }

        boolean isFullscreen = listener.isFullscreenMode();

        if (!HorizonConfig.getInstance().isLarge()) {
            forcedOrientation = true;
            forcePhoneOrientation(activity, !isFullscreen);
        }
        // The new state is the opposite of the listener's current fullscreen flag and is passed on
        // as the fullscreen argument.
        boolean isLandscape = !isFullscreen;
        initUIforOrientation(isLandscape);
    }

    protected void forcePhoneOrientation(FragmentActivity activity, boolean isFullscreen) {
        // Records the requested state and locks the activity to sensor landscape for fullscreen,
        // or sensor portrait otherwise.
        mLandscape = isFullscreen;
        if (isFullscreen) {
            ScreenHelper.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            ScreenHelper.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Stores the fullscreen flag, records the mode for analytics, swaps in the matching control
     * fragment and sets the sliding menu touch mode. It does nothing without an activity or a
     * control listener.
     */
    protected void initUIforOrientation(boolean isFullscreen) {
        final FragmentManager supportFragmentManager = getChildFragmentManager();
        final FragmentTransaction ft = supportFragmentManager.beginTransaction();
        final Fragment controlFragment;
        final CommonPlayerContainerFragment$IPlayerControlListener listener = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
        FragmentActivity activity = getActivity();
        if (activity == null || listener == null) {
            return;
        }

        listener.setFullscreenMode(isFullscreen);
        if (isFullscreen) {
            OmnitureHelper.trackPlayerMode(getOmniturePlayerModeAction(), "Fullscreen");
            // Fullscreen disables sliding-menu touches; the embedded branch restores margin
            // touches.
            controlFragment = createMaximizedControlFragment();
            enableFullScreen();
            listener.onMaximize();
            SlidingMenuUtils.setTouchModeNone(activity);
        } else {
            OmnitureHelper.trackPlayerMode(getOmniturePlayerModeAction(), "Embedded");
            controlFragment = createMinimizedControlFragment();
            listener.onMinimize();
            checkTitleCardState();
            SlidingMenuUtils.setTouchModeMargin(activity);
        }

        if (controlFragment instanceof PauseChannelControlFragment) {
            ((PauseChannelControlFragment) controlFragment).setPlaying(PlayerEventRelay.isPlaying(mPlayerEventRelay));
        }

        // The swap is skipped while not resumed. commitAllowingStateLoss and
        // executePendingTransactions attach the new controls at once, so the language provider can
        // be handed over right after.
        if (resumed) {
            ft.replace(R.id.controlsContainerForPlayer, controlFragment, "titleCardControlFragment");
            ft.commitAllowingStateLoss();
            supportFragmentManager.executePendingTransactions();

            if (controlFragment instanceof AbstractLanguageProvider.LangProviderUpdate) {
                BasePlayerFragment basePlayerFragment = getPlayerFragment();
                if (basePlayerFragment != null) {
                    ((AbstractLanguageProvider.LangProviderUpdate) controlFragment).updateLangProvider(basePlayerFragment.getProvider());
                }
            }
        }
    }

    protected boolean isFullScreen() {
        CommonPlayerContainerFragment$IPlayerControlListener listener = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
        // False when no control listener is found.
        return listener == null ? false : listener.isFullscreenMode();
    }

    protected void setFullScreen(boolean full) {
        CommonPlayerContainerFragment$IPlayerControlListener listener = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
        if (listener != null) {
            listener.setFullscreenMode(full);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        FragmentActivity activity = getActivity();
        // On phones, pausing drops back to minimized controls and releases the forced-orientation
        // flag; the fullscreen flag is written back unchanged.
        if (activity != null && !HorizonConfig.getInstance().isLarge()) {
            CommonPlayerContainerFragment$IPlayerControlListener listener = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
            if (listener != null) {
                listener.onMinimize();
                listener.setFullscreenMode(isFullScreen());
                forcedOrientation = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity activity = getActivity();
        boolean isFullScreen = isFullScreen();

        // Re-enables the fragment transactions that onSaveInstanceState blocked.
        resumed = true;

        // Restores the handler that onDestroy set to null.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        if (activity != null) {
            if (isFullScreen) {
                enableFullScreen();
            } else {
                checkTitleCardState();
            }

            // On phones in fullscreen, the landscape lock is applied again, since onPause does not
            // keep it.
            if (!HorizonConfig.getInstance().isLarge() && isFullScreen()) {
                forcePhoneOrientation(activity, isFullScreen);
            }
        }
    }

    /**
     * Acts only when a title card fragment is found and is not changing its presenter type.
     */
    private void checkTitleCardState() {
        CommonTitleCardFragment commonTitleCardFragment = getCommonTitleCardFragment();
        if (commonTitleCardFragment != null && !commonTitleCardFragment.isChangePresenterType()) {
            getActivity();
        }
    }

    protected void enableFullScreen() {
        CommonTitleCardFragment commonTitleCardFragment = getCommonTitleCardFragment();
        if (commonTitleCardFragment != null && !commonTitleCardFragment.isChangePresenterType()) {
            getActivity();
        }
    }

    /**
     * Action name that initUIforOrientation sends with each Fullscreen/Embedded mode change.
     */
    protected abstract String getOmniturePlayerModeAction();
}
