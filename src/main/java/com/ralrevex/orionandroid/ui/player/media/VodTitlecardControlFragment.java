/*
 * Drives the on-screen controls for on-demand and start-over playback: a seek bar with optional
 * elapsed and remaining time labels, play/pause, stop, share and language buttons. The player
 * fragment is looked up once through a responder and cached. Playback state changes reach the
 * controls through an IPlayBack listener registered in onResume. Two Runnables on one Handler keep
 * the seek bar current: one ticks every second while playing, and the other ticks while a
 * start-over stream is paused. Which of them runs is switched in onPlayVideo, onPauseVideo and
 * onPause. User scrubbing stops the automatic updates until the thumb is released, and the release
 * is then turned into a seek.
 */
package com.ralrevex.orionandroid.ui.player.media;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.player.IPlayBack;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.player.language.AbstractLanguageProvider.LangProviderUpdate;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.interfaces.ILiveAssetInfo;
import com.ralrevex.orionandroid.ui.interfaces.IPlayerHide;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.TitleCardControlFragment;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;
import com.ralrevex.orionandroid.ui.view.LanguageOptionsView;
import com.ralrevex.orionandroid.ui.view.LanguageOptionsView$VisibilityCallback;
import com.ralrevex.orionandroid.ui.view.NextEpisodeAD$INextEpisodeADCallback;
import com.ralrevex.orionandroid.ui.view.NextEpisodeAD$INextEpisodeADInfo;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark.PlayState;

import unnamed.FragmentEventListeners;

/**
 * Also receives language provider updates so that the language picker can be filled in after the
 * view exists.
 */
public class VodTitlecardControlFragment extends TitleCardControlFragment implements LangProviderUpdate {

    /**
     * Argument key for the trailer flag. Trailers never register the playback listener, never seek
     * on scrub release, and always show the stop button.
     */
    public static final String IS_TRAILER = "isVideoTrailer";

    public interface MediaControlEvents {
        void onShareClick();

        boolean isSharingEnabled();

        String getItemTitle();
    }

    public interface IGetPlayerFragment {
        BasePlayerFragment getPlayer();
    }

    private BasePlayerFragment mPlayer;
    /**
     * Created in onViewCreated, or lazily on the main looper by startProgress if that runs first.
     * It carries both periodic updaters, so removing callbacks before posting keeps at most one
     * chain of each.
     */
    private Handler mHandler;
    private boolean seekLocked;
    /**
     * True while the user is dragging the seek bar thumb. updateProgress then leaves the bar where
     * the finger put it and changes only the labels.
     */
    private boolean scrubbing;
    private NextEpisodeAD$INextEpisodeADCallback nextEpisodeCallback;
    private NextEpisodeAD$INextEpisodeADInfo nextEpisodeInfo;
    private LanguageOptionsView languageOptions;
    private View languageButton;
    private SeekBar mProgressBar;
    private TextView mLeftTimeTextView;
    private TextView mRightTimeTextView;
    /**
     * True from startProgress (with a bar present) until stopProgress. It lets PLAYING events and
     * updateUI avoid restarting a loop that is already running.
     */
    private boolean isUpdatingTime;
    /**
     * Total length in milliseconds used as the seek bar maximum. For start-over it is the live
     * asset end minus its start.
     */
    private long mDuration;

    /**
     * Ticks only while a start-over stream is paused. When any condition fails it does not repost
     * itself, so the loop ends on its own once playback resumes.
     */
    private final Runnable mControlsUpdater = new Runnable() {
        @Override
        public void run() {
            if (findPlayer() && getPlayerFragment().isPaused() && mStartOver) {
                updateProgress(getPlayerFragment().getCurrentPosition());
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private final IPlayBack mPlayBackListener = new IPlayBack() {

        @Override
        public void onPlayBackChange(PlayState state, long duration, long position, long mediaId, long listingId) {
            // Every state, including ones not handled below, forwards the position to the
            // next-episode callback first.
            notifyPositionChange(position);

            switch (state) {
                case PLAYING: {
                    showPauseButton();
                    if (!isUpdatingTime) {
                        // Only starts the per-second updater if none is running, so repeated
                        // PLAYING events do not stack loops.
                        startProgress();
                    }
                    break;
                }
                case PAUSED: {
                    // Near the end, snap the position to the full duration so the bar shows as
                    // filled. For example, position 96000 of duration 100000 gives 0.96 > 0.95.
                    if (isComplete(position, duration)) {
                        position = duration;
                    }
                    updateProgress(position);
                    showPlayButton();
                    onPauseVideo();
                    break;
                }
                case FINISHED: {
                    showPlayButton();
                    // At the end of playback the controls are forced on, so the user can replay or
                    // leave.
                    showControls(true);
                    break;
                }
            }
        }
    };

    private boolean isInitialized = false;
    private boolean mStartOver = false;

    /**
     * Both showing and hiding the language picker re-show the controls, which keeps them up while
     * the picker is used.
     */
    private LanguageOptionsView$VisibilityCallback visibilityCallback = new LanguageOptionsView$VisibilityCallback() {
        @Override
        public void hideView() {
            showControls(true);
        }

        @Override
        public void showView() {
            showControls(true);
        }
    };

    /**
     * Reposts itself every 1000 ms with no exit condition. Only stopProgress or onPause removing
     * it ends the loop.
     */
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress(getPlayerFragment().getCurrentPosition());
            mHandler.postDelayed(this, 1000);
        }
    };

    public static VodTitlecardControlFragment newInstance(Bundle args, int resId, boolean startOver) {
        VodTitlecardControlFragment instance = new VodTitlecardControlFragment();
        instance.setArguments(args);
        // putArgsOnCreating gets the bundle that was just attached, so setArguments must run
        // first.
        putArgsOnCreating(instance.getArguments(), resId, startOver);
        return instance;
    }

    @Override
    public int getViewLayout() {
        return R.layout.epg_montage_player_controller;
    }

    @Override
    public void processFullScreeButton(View controllerView, boolean whenCreating) {
        if (controllerView != null) {
            // The view with id ivStartOver is visible when called during creation and gone on any
            // later call.
            View fullScreenButton = controllerView.findViewById(R.id.ivStartOver);

            if (null != fullScreenButton) {
                if (whenCreating) {
                    fullScreenButton.setVisibility(View.VISIBLE);
                } else {
                    fullScreenButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void updateLangProvider(ILanguageProvider langProvider) {
        // Does nothing if language selection is switched off or the view is not created yet,
        // because languageOptions is set in onViewCreated.
        if (VersionUtils.isVideoLanguageSelectionEnabled()) {

            if (languageOptions != null) {
                languageOptions.setLangProvider(langProvider);
                if (languageButton != null) {
                    // The button is shown only when the picker reports it has something to show,
                    // after it has received the new provider.
                    if (languageOptions != null && languageOptions.canShows()) {
                        languageButton.setVisibility(View.VISIBLE);
                    } else {
                        languageButton.setVisibility(View.GONE);
                    }
                }

                Fragment parent = getParentFragment();
                if (parent != null) {
                    FragmentManager manager = parent.getChildFragmentManager();
                    if (manager != null) {
                        // Track selection is delegated to the player fragment held in the parent's
                        // fragment_container, if that is a BasePlayerFragment.
                        Fragment fragment = manager.findFragmentById(R.id.fragment_container);
                        if (fragment != null && fragment instanceof BasePlayerFragment) {
                            languageOptions.setSelectTrackCallback(((BasePlayerFragment) fragment).getSelectTrackCallback());
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view) {
        nextEpisodeCallback = findFirstResponderFor(NextEpisodeAD$INextEpisodeADCallback.class);
        nextEpisodeInfo = findFirstResponderFor(NextEpisodeAD$INextEpisodeADInfo.class);
        super.onViewCreated(view);

        mHandler = new Handler();

        languageOptions = (LanguageOptionsView) view.findViewById(R.id.vVodControlsLanguageOptions);
        languageOptions.setVisibilityCallback(visibilityCallback);

        languageButton = view.findViewById(R.id.vVodControlsLanguageButton);
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageOptions.showView();
            }
        });

        MediaControlEvents mediaControlEventsProvider = findFirstResponderFor(MediaControlEvents.class);
        initShareButton(mediaControlEventsProvider, view);

        initStopButton(view);


        Bundle args = getArguments();


        // Without arguments the seek bar and time labels are never bound. The fields stay null,
        // and progress updates then skip the bar.
        if (null != args) {
            mStartOver = args.getBoolean("EXTRA_START_OVER", false);
            mProgressBar = (SeekBar) view.findViewById(R.id.live_epg_seekbar);
            if (mStartOver) {
                // Start-over streams use a different drawable for both the progress and the
                // indeterminate state.
                Drawable backgroundDrawable = getResources().getDrawable(R.drawable.progress_startover_normal);
                mProgressBar.setIndeterminateDrawable(backgroundDrawable);
                mProgressBar.setProgressDrawable(backgroundDrawable);
            }
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    BasePlayerFragment player = getPlayerFragment();
                    // Trailers ignore the released position. In every case scrubbing is cleared
                    // afterwards so automatic updates resume.
                    if (player != null && !isTrailer()) {
                        if (!isListingLive()) {
                            seekLocked = false;
                            // The player seeks when paused or when no next episode is playable.
                            // Otherwise release seeks and then resumes playback.
                            if (player.isPaused() || !onControlsHidden()) {
                                player.seekTo(seekBar.getProgress());
                            } else {
                                player.seekTo(seekBar.getProgress());
                                player.play();
                            }
                        } else {
                            // A live listing is not seeked. Because scrubbing is still true at
                            // this point, updateProgress changes only the time labels.
                            updateProgress(seekBar.getProgress());
                        }
                    }
                    scrubbing = false;
                    notifyScrub();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    scrubbing = true;
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        long remainingTime;
                        long currentPosition = progress;
                        // With a next episode playable, the labels stop 19000 ms short of the end.
                        // For example, mDuration 100000 caps them at 81000, so a drag to 90000
                        // shows 81000. Start-over always caps at mDuration. Only the labels use
                        // the clamped value, and the bar's own progress stays as dragged.
                        if (onControlsHidden()) {
                            remainingTime = mDuration - 19000;
                        } else {
                            remainingTime = mDuration;
                            seekLocked = true;
                        }

                        long maxProgress = mStartOver ? mDuration : remainingTime;
                        if (currentPosition > maxProgress) {
                            currentPosition = maxProgress;
                        }

                        updateLeftRightTime(currentPosition);
                        notifyScrub();
                    }
                }
            });
            mLeftTimeTextView = (TextView) view.findViewById(R.id.live_epg_left_time);
            mRightTimeTextView = (TextView) view.findViewById(R.id.live_epg_right_time);

            if (!showLeftFightTime()) {
                mLeftTimeTextView.setVisibility(View.GONE);
                mRightTimeTextView.setVisibility(View.GONE);
            }

            updateUI();
            // When withControls() is false and a share view exists, it is hidden and the controls
            // are marked not visible.
            if (!withControls()) {
                View shareButton = view.findViewById(R.id.ivMediaShare);
                if (shareButton != null) {
                    shareButton.setVisibility(View.GONE);
                    setAreControlsVisible(false);
                }
            }


        }

    }

    // Moves the seek bar to the given position and refreshes the time labels.
    private void updateProgress(long position) {
        // Zero and negative positions are ignored entirely, so the bar and labels keep their last
        // values.
        if (position > 0) {
            if (mProgressBar != null && !scrubbing) {
                // A bar with no maximum yet, such as before the duration was known, gets one set
                // by starting progress first.
                if (mProgressBar.getMax() <= 0) {
                    startProgress();
                }
                mProgressBar.setProgress((int) position);
                if (mStartOver) {
                    BasePlayerFragment playerFragment = getPlayerFragment();
                    if (playerFragment != null) {
                        // For start-over the secondary progress shows the duration from
                        // getDuration(true).
                        mProgressBar.setSecondaryProgress((int) playerFragment.getDuration(true));
                    }
                }
            }
            updateLeftRightTime(position);
        }
    }

    private void notifyPositionChange(long position) {
        if (nextEpisodeCallback != null) {
            nextEpisodeCallback.onVideoPositionChange(position);
        }
    }

    // True for start-over playback while the listing is currently on air.
    private boolean isListingLive() {
        PlaybackContent playbackContent = (PlaybackContent) mPlayer.getArguments().getParcelable("extra_playback_content");
        if (playbackContent != null) {
            Long listingStartTime = playbackContent.getListingStartTime();
            // Both listing times must be present, and the server time must fall in the half-open
            // range from start up to but not including end.
            Long listingEndTime = playbackContent.getListingEndTime();
            long serverTime = ServerTimeUtils.getServerTime();
            if (listingStartTime != null && listingEndTime != null && serverTime >= listingStartTime
                    && serverTime < listingEndTime && mStartOver) {
                return true;
            }
        }
        return false;
    }

    private void notifyScrub() {
        Fragment parentFragment = getParentFragment();
        // Scrub notifications reach the title card only when the parent is a
        // CommonPlayerContainerFragment that has one.
        if (parentFragment != null && parentFragment instanceof CommonPlayerContainerFragment) {
            CommonTitleCardFragment commonTitleCardFragment = ((CommonPlayerContainerFragment) parentFragment)
                    .getCommonTitleCardFragment();
            if (commonTitleCardFragment != null) {
                commonTitleCardFragment.onScrub();
            }
        }
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mControlsUpdater);
        super.onDestroyView();
    }

    @Override
    public void showControls(boolean show) {

        // The responder is looked up on each call rather than using the cached
        // nextEpisodeCallback.
        NextEpisodeAD$INextEpisodeADCallback leADCallback = findFirstResponderFor(NextEpisodeAD$INextEpisodeADCallback.class);
        boolean isADScreenVision = false;
        if (null != leADCallback) {
            isADScreenVision = leADCallback.isNextEpisodeADVisible();
        }

        // Showing controls passes through when they are already visible or no callback exists.
        // Otherwise it is suppressed while the next-episode ad is on screen.
        if (areControlsVisible() || null == leADCallback) {
            super.showControls(show);
        } else {
            if (!isADScreenVision) {
                super.showControls(show);
            }
        }
    }

    // Whether a next episode can be played.
    private boolean onControlsHidden() {
        return nextEpisodeInfo != null ? nextEpisodeInfo.isNextPlayable() : false;
    }

    public void updateUI() {
        if (findPlayer()) {
            BasePlayerFragment player = getPlayerFragment();
            // Reads the duration before startProgress. For start-over, startProgress then
            // overwrites it with the live asset span.
            mDuration = player.getDuration(false);
            if (!isUpdatingTime) {
                startProgress();
            }

            // Preparing counts as playing, so the pause button appears while the stream is still
            // loading.
            boolean playing = player.isPlaying() || player.isPreparing();

            if (playing) {
                onPlayVideo();
            } else {
                showPlayButton();
            }
        }
    }

    public boolean isComplete(long position, long duration) {
        float currentPosition = (float) position;
        // With a next episode playable, the 95% threshold is measured against mDuration minus
        // 19000 instead of the given duration. For example, with mDuration 100000 the base is
        // 81000, so position 77000 gives 0.9506 and counts as complete.
        float totalDuration = onControlsHidden() ? (float) (mDuration - 19000L) : (float) duration;

        return 0.95f < currentPosition / totalDuration;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (findPlayer()) {
            BasePlayerFragment player = getPlayerFragment();
            if (player != null) {
                if (!isTrailer()) {
                    // The listener is set on every resume. Trailers never get it, so their
                    // controls are not driven by playback events.
                    player.setPlayBack(mPlayBackListener);
                }
                if (player.isPlaying() || mPlayer.isPreparing()) {
                    onPlayVideo();
                } else {
                    onPauseVideo();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopProgress();
        // Both loops stop while the fragment is paused. onResume restarts the right one through
        // onPlayVideo or onPauseVideo.
        mHandler.removeCallbacks(mControlsUpdater);
    }

    @Override
    public void onPlayVideo() {
        showPauseButton();
        startProgress();
        // During playback the per-second progress updater takes over, so the paused start-over
        // ticker is cancelled.
        if (mHandler != null) {
            mHandler.removeCallbacks(mControlsUpdater);
        }
    }

    @Override
    public void onPauseVideo() {
        super.onPauseVideo();
        stopProgress();
        // Only start-over swaps in the paused ticker. It is removed before posting so that two
        // chains never run at once.
        if (mHandler != null && mStartOver) {
            mHandler.removeCallbacks(mControlsUpdater);
            mHandler.post(mControlsUpdater);
        }
    }

    protected void initStopButton(final View root) {
        if (root != null) {
            View stopButton = root.findViewById(R.id.vVodStopButton);
            View vMediaSharePanel = root.findViewById(R.id.vMediaSharePanel);
            if (stopButton != null) {
                boolean isVisible = VersionUtils.isStopForVodEnabled();
                // Trailers always get a stop button and hide the share panel, whatever the
                // stop-for-VOD setting says.
                if (isTrailer()) {
                    isVisible = true;
                    vMediaSharePanel.setVisibility(View.GONE);
                }
                if (!isVisible) {
                    stopButton.setVisibility(View.GONE);
                } else {
                    stopButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stopping hides the player through the IPlayerHide responder. It does
                            // nothing if no responder is found.
                            stopVideo();
                        }
                    });
                }
            }
        }
    }

    private boolean isTrailer() {
        Bundle args = getArguments();
        return args != null && args.getBoolean(IS_TRAILER);
    }

    public void stopVideo() {
        IPlayerHide iPlayerHide = findFirstResponderFor(IPlayerHide.class);
        if (iPlayerHide != null) {
            iPlayerHide.hidePlayer();
        }
    }

    protected void showPauseButton() {
        ImageView playButton = getPlayPauseButton();
        if (playButton != null) {
            playButton.setImageResource(R.drawable.btn_selector_player_montage_stop);
        }
    }

    protected void showPlayButton() {
        ImageView playButton = getPlayPauseButton();
        if (playButton != null) {
            playButton.setImageResource(R.drawable.selector_play_media_item);
        }
    }

    private void startProgress() {
        // Can run before onViewCreated, for example from a playback event, so the Handler is
        // created here on the main looper if it is missing.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        if (findPlayer()) {

            if (mProgressBar != null) {
                isUpdatingTime = true;
                mDuration = getPlayerFragment().getDuration(false);
                // Start-over uses the live asset span from ILiveAssetInfo as the bar length. It
                // falls back to the player duration when there is no responder.
                if (mStartOver) {
                    ILiveAssetInfo liveAssetInfo = findFirstResponderFor(ILiveAssetInfo.class);
                    if (liveAssetInfo != null) {
                        mDuration = liveAssetInfo.getLiveAssetEnd() - liveAssetInfo.getLiveAssetStart();
                    }
                }
                mProgressBar.setMax((int) mDuration);
            }
            // Removing before posting restarts the loop immediately and keeps a single chain, so
            // the bar is not updated twice a second.
            mHandler.removeCallbacks(mProgressUpdater);
            mHandler.post(mProgressUpdater);
        }
    }


    /**
     * Returns false here, so the time labels are hidden in onViewCreated and updateLeftRightTime
     * does nothing unless this is overridden.
     */
    protected boolean showLeftFightTime() {
        return false;
    }

    public void updateLeftRightTime(long progress) {
        if (showLeftFightTime()) {
            if (null != mLeftTimeTextView) {
                mLeftTimeTextView.setText(formatTime(progress));
            }

            // The remaining time is skipped while mDuration is 0. A negative remainder means the
            // stream has grown, so the duration is re-read from the player and, if positive,
            // becomes the new bar maximum. For example, mDuration 60000 with progress 65000
            // becomes duration 70000 and shows "-00:05".
            if (null != mRightTimeTextView && 0 != mDuration) {
                long rightTime = mDuration - progress;
                if (0 > rightTime) {
                    BasePlayerFragment playerFragment = getPlayerFragment();
                    if (null != playerFragment) {
                        long duration = playerFragment.getDuration(true);
                        rightTime = duration - progress;
                        if (0 < duration) {
                            mProgressBar.setMax((int) duration);
                            mDuration = duration;
                        }
                    }
                }
                mRightTimeTextView.setText("-" + formatTime(rightTime));
            }
        }
    }

    private static String formatTime(long mils) {
        // Truncates to whole seconds. Hours appear only when nonzero: 3725000 gives "1:02:05" and
        // 65000 gives "01:05".
        int secondsTotal = (int) (mils / 1000);
        int hours = secondsTotal / 60 / 60;
        int minutes = secondsTotal / 60 % 60;
        int seconds = secondsTotal % 60;
        String ms = String.valueOf(minutes);
        if (10 > minutes) {
            ms = '0' + ms;
        }
        String ss = String.valueOf(seconds);
        if (10 > seconds) {
            ss = '0' + ss;
        }
        if (hours > 0) {
            return String.format("%d:%s:%s", hours, ms, ss);
        } else {
            return String.format("%s:%s", ms, ss);
        }
    }

    private void stopProgress() {
        if (mHandler != null) {
            // Only clears the flag if a Handler exists, because without one no loop could have
            // been posted.
            isUpdatingTime = false;
            mHandler.removeCallbacks(mProgressUpdater);
        }
    }

    @Override
    public void onPlayPauseButtonClick() {
        super.onPlayPauseButtonClick();
        BasePlayerFragment player = getPlayerFragment();


        // When the player is not playing after the base handling, a PAUSED event is fed through
        // the listener so the bar, labels and button update at once.
        if (player != null && !player.isPlaying()) {
            mPlayBackListener.onPlayBackChange(PlayState.PAUSED, player.getDuration(false), player.getCurrentPosition(), FragmentEventListeners.toId(player.getMediaItemId()), FragmentEventListeners.toId(player.getListingItemId()));
        }
    }


    public BasePlayerFragment getPlayerFragment() {
        return mPlayer;
    }

    public boolean findPlayer() {
        boolean isFound;
        // The first player found is cached and never looked up again. While no responder returns
        // one, each call retries and reports false.
        if (null != mPlayer) {
            isFound = true;
        } else {
            IGetPlayerFragment playerCallback = findFirstResponderFor(IGetPlayerFragment.class);
            if (playerCallback == null) {
                isFound = false;
            } else {

                mPlayer = playerCallback.getPlayer();
                isFound = mPlayer != null;
            }
        }
        return isFound;
    }

    protected void initShareButton(final MediaControlEvents mediaControlEvents, View root) {
        if (root != null && mediaControlEvents != null) {
            View shareButton = root.findViewById(R.id.vVodShareButton);
            // The share button is visible and clickable only when sharing is enabled. Nothing is
            // changed when there is no MediaControlEvents responder.
            boolean isVisible = mediaControlEvents.isSharingEnabled();

            if (isVisible) {
                shareButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mediaControlEvents.onShareClick();
                    }
                });
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }
    }
}
