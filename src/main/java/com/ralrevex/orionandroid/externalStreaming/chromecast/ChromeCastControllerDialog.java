/*
 * Cast controller dialog that replaces the stock mute button and volume slider with a custom
 * layout: artwork, title, subtitle, a seek bar and playback buttons for the media selected in
 * ChromeCastHelper. onCreateMediaControlView inflates and wires the views, then fills them through
 * updateDisplay from the helper's current details. onCreate registers the cast, playlist and
 * position listeners with the helper, and onStop removes them. onStart and onStop pair the local
 * broadcast receiver, and show starts the position callback. The listener objects at the end are
 * each built with a reference to this dialog, and several view and state fields are
 * package-private.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.MediaRouteControllerDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.ralrevex.horizon.common.image.loader.ImageLoaderFactory;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.horizon.ui.HorizonPredefinedOptions;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.externalStreaming.chromecast.base.ChromeCastListenerImpl;
import com.ralrevex.orionandroid.interfaces.titlecard.ILiveAssetInfo$Utils;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.ui.player.VolumeHelper;
import com.ralrevex.orionandroid.ui.player.controlspresenter.TimeListener;
import com.ralrevex.orionandroid.ui.playernew.VolumeControlView;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

/**
 * {@link MediaRouteControllerDialog} implementation with custom playback controls.
 */
public class ChromeCastControllerDialog extends MediaRouteControllerDialog {

    /**
     * setLoadingState checks only for LOADING_READY, so any other value, LOADING included, shows
     * the spinner.
     */
    private static final int LOADING_READY = 0;
    private static final int LOADING = 4;

    TextView durationView;
    TextView positionView;
    VolumeControlView volumeControl;
    private ImageView artwork;
    private View artworkContainer;
    private TextView titleView;
    private TextView subtitleView;
    View controlView;
    private ProgressBar progressBar;
    private View contentContainer;
    private View seekContainer;
    SeekBar seekBar;
    VolumeHelper volumeHelper;

    /**
     * Last values applied by updateDisplay. imageUrl starts empty, so the first non-empty URL
     * always differs and triggers an image load.
     */
    String title = "";
    String subtitle = "";
    String imageUrl = ""; //Used for comparsion with new incoming image url

    /**
     * Refreshed on every buffered-stream update, and false when the helper has no playback item.
     */
    boolean scrubEntitled;
    boolean playbackStarted;

    /**
     * True only when details exist, isLive accepts their start and end times, and the live video
     * stream string is non-empty; a null details model gives false.
     */
    static boolean isLiveStreamAvailable() {
        ITitleCardDetailsModel details = ChromeCastHelper.get().getDetails();
        if (details != null) {
            boolean isLive = ILiveAssetInfo$Utils.isLive(details.getStartTime(), details.getEndTime());
            if (!StringUtil.isEmpty(details.getLiveVideoStream()) && isLive) {
                return true;
            }
        }
        return false;
    }

    /**
     * False when the helper has no details.
     */
    static boolean hasReplay() {
        ITitleCardDetailsModel details = ChromeCastHelper.get().getDetails();
        return details != null && details.isHasReplay();
    }

    public ChromeCastControllerDialog(Context context) {
        super(context);
    }

    /**
     * Requires an owner activity, because its layout inflater is dereferenced directly. All views
     * are looked up before any listener or updateDisplay call, since those dereference them.
     */
    @Override
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        setVolumeControlEnabled(false);
        controlView = getOwnerActivity().getLayoutInflater().inflate(R.layout.chomecast_control_dialog_toolbar, null);

        volumeControl = (VolumeControlView) controlView.findViewById(R.id.volumeControlView);
        volumeControl.setControlListener(new DialogVolumeControlListener(this));
        artwork = (ImageView) controlView.findViewById(R.id.artwork);
        artworkContainer = controlView.findViewById(R.id.artwork_container);
        titleView = (TextView) controlView.findViewById(R.id.title);
        subtitleView = (TextView) controlView.findViewById(R.id.subtitle);
        seekContainer = controlView.findViewById(R.id.seek_container);
        seekBar = (SeekBar) controlView.findViewById(R.id.seek_bar);
        positionView = (TextView) controlView.findViewById(R.id.position);
        durationView = (TextView) controlView.findViewById(R.id.duration);
        progressBar = (ProgressBar) controlView.findViewById(R.id.progress_bar);
        contentContainer = controlView.findViewById(R.id.contentContainer);

        // Artwork and its container share one listener, and the five control buttons share
        // another.
        artwork.setOnClickListener(clickListener);
        artworkContainer.setOnClickListener(clickListener);
        setButtonListener(R.id.chromecast_button_prev, menuClickListener);
        setButtonListener(R.id.chromecast_button_ffwd, menuClickListener);
        setButtonListener(R.id.chromecast_button_pause, menuClickListener);
        setButtonListener(R.id.chromecast_button_rew, menuClickListener);
        setButtonListener(R.id.chromecast_button_next, menuClickListener);

        setButtonDescription(R.id.chromecast_button_prev, getContext().getString(R.string.ACCESS_CHROMECAST_SKIP_BACK));
        setButtonDescription(R.id.chromecast_button_ffwd, getContext().getString(R.string.ACCESS_CHROMECAST_FFWD));
        setButtonDescription(R.id.chromecast_button_pause, getContext().getString(R.string.ACCESS_CHROMECAST_PLAY));
        setButtonDescription(R.id.chromecast_button_rew, getContext().getString(R.string.ACCESS_CHROMECAST_REWIND));
        setButtonDescription(R.id.chromecast_button_next, getContext().getString(R.string.ACCESS_CHROMECAST_SKIP_FORWARD));

        // The helper gets the system AudioManager; dispatchKeyEvent feeds it the volume key steps.
        AudioManager manager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        volumeHelper = new VolumeHelper(manager, new VolumeHelperCallback(this));

        // updateDisplay below immediately sets LOADING_READY, so the spinner state lasts only
        // until the details are applied.
        setLoadingState(LOADING);
        ITitleCardDetailsModel details = ChromeCastHelper.get().getDetails();
		updateDisplay(ChromeCastUtils.getStringTitle(details), ChromeCastUtils.getStringSubtitle(details), ChromeCastUtils.getImageUrl(
			details, ChromeCastHelper.get().getSelectedMedia()));

        return controlView;
    }

    /**
     * Passes volume key presses to the volume helper.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        // Only ACTION_DOWN counts. Android repeats ACTION_DOWN while a key is held, so holding
        // volume-up steps +1 repeatedly, and releases are ignored.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    volumeHelper.updateState(-1);
                    break;

                case KeyEvent.KEYCODE_VOLUME_UP:
                    volumeHelper.updateState(1);
                    break;

                default:

                    break;
            }
        }

        // Always defers to super as well, so the default key handling still runs alongside the
        // helper's adjustment.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show so position updates begin once the dialog is on screen.
        positionCallback.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stock views below are looked up only after super.onCreate has set up the dialog's
        // content.
        super.onCreate(savedInstanceState);
        ChromeCastHelper helper = ChromeCastHelper.get();

        // Hide the default mute button and volume slider
        View muteButton = findViewById(R.id.mr_control_mute_btn);
        View volumeButton = findViewById(R.id.mr_control_volume_slider);
        UiUtil.setVisibility(View.GONE, muteButton, volumeButton);

        View closeButton = findViewById(R.id.mr_close);
		// Each stock view is null-checked because the layout may not contain it.
		if (closeButton != null){
			closeButton.setContentDescription(getContext().getString(R.string.ACCESS_CHROMECAST_CLOSE_DEVICE));
			closeButton.setOnClickListener(new CloseButtonClickListener(this));
		}
		View castButton = findViewById(R.id.chromeCastButton);
		if (castButton != null){
			castButton.setOnClickListener(new CastButtonClickListener(this, helper));
		}

        // Show the friendly name of the selected device
        TextView deviceNameView = (TextView) findViewById(R.id.mr_name);
        CastDevice selectedDevice = helper.getSelectedDevice();

        // The device name is set only when both the view and a selected device exist; otherwise
        // the stock text is kept.
        if (deviceNameView != null && selectedDevice != null) {
            deviceNameView.setText(selectedDevice.getFriendlyName());
        }

        // These three registrations are undone in onStop, which removes the same listener
        // instances.
        helper.addChromeCastListener(castListener);
        helper.addPlaylistChangedListener(playlistListener);
        helper.addChromeCastPositionCallback(positionCallback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for description-update broadcasts through the application-wide
        // LocalBroadcastManager obtained from ContextHolder.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralrevex.orionandroid.chromecast.ACTION_CHROMECAST_ITEM_DESCRIPTION_UPDATED");
        LocalBroadcastManager.getInstance(ContextHolder.get())
                .registerReceiver(descriptionReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        // Listeners are removed before super.onStop, so no callback arrives after the dialog has
        // stopped.
        ChromeCastHelper helper = ChromeCastHelper.get();
        helper.removeChromeCastListener(castListener);
        helper.removeChromeCastPositionCallback(positionCallback);
        helper.removePlaylistChangedListener(playlistListener);
        LocalBroadcastManager.getInstance(ContextHolder.get())
                .unregisterReceiver(descriptionReceiver);

        super.onStop();
    }

    /**
     * Applies the title, subtitle and artwork, then refreshes the navigation buttons, the
     * play/pause icon and the seek area from the helper's current state. The seek area depends on
     * the stream type and the Cast player state.
     */
    final void updateDisplay(final String title, final String subtitle, final String imageUrl) {
        ChromeCastLog.dumpMethod();

        // Switching to ready first makes the content visible even when the values below are empty.
        setLoadingState(LOADING_READY);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        artwork.setContentDescription(title);

        // An empty URL clears both the stored URL and the bitmap. A URL equal to the stored one is
        // skipped: calling twice with "a.png" loads once, and a later "b.png" loads again.
        if (StringUtil.isEmpty(imageUrl)){
            this.imageUrl = "";
            artwork.setImageBitmap(null);
        } else if (!StringUtil.isEquals(this.imageUrl, imageUrl)) {
            this.imageUrl = imageUrl;
            ImageLoaderFactory.getDefault().displayImage(getContext(), this.imageUrl, artwork, HorizonPredefinedOptions.DEFAULT_DISPLAY_OPTIONS);
        }

        this.title = title;
        this.subtitle = subtitle;

        MediaInfo selectedMedia = ChromeCastHelper.get().getSelectedMedia();
        // No selected media gives 0, MediaInfo.STREAM_TYPE_NONE, which is not the buffered type,
        // so the seek container ends up hidden.
        int streamType = selectedMedia == null ? 0 : selectedMedia.getStreamType();
        boolean isBufferedStream = streamType == MediaInfo.STREAM_TYPE_BUFFERED;

        // Update navigation buttons
        ChromeCastControls.updateNavigationButtons(controlView);
        // Refreshes playlist-dependent views through the same listener that is registered with the
        // helper.
        if (playlistListener != null){
            playlistListener.onPlaylistChanged();
        }

        // Update playback controls
        ImageView pauseBtn = (ImageView) controlView.findViewById(R.id.chromecast_button_pause);
        // The play/pause icon is chosen by stream type.
        pauseBtn.setImageResource(ChromeCastControls.getPlayPauseDrawable(streamType));

        //update seek bar
        if (seekContainer != null) {
            // The seek container is shown only for buffered streams; for other stream types it is
            // hidden and its state is left untouched.
            seekContainer.setVisibility(isBufferedStream ? View.VISIBLE : View.GONE);
            if (isBufferedStream) {
                // A canceled or finished session disables seeking and shows 0 progress with a zero
                // time for both position and duration. Any other state re-enables the bar.
                if (CastPlayerState.isCancelled() || CastPlayerState.isFinished()) {
                    seekBar.setEnabled(false);
                    seekBar.setProgress(0);
                    String time = TimeFormatUtils.convertToTime(0L);
                    positionView.setText(time);
                    durationView.setText(time);
                } else {
                    seekBar.setEnabled(true);
                }

                IPlaybackItem playbackItem = ChromeCastHelper.get().getPlaybackContent();
                scrubEntitled = playbackItem == null ? false : playbackItem.isScrubEntitled();

                // A new listener is created on every update and replaces the previous one, because
                // setOnSeekBarChangeListener keeps only one listener.
                LoginResponder seekChangeListener = new LoginResponder(this, (byte) 0);
                seekBar.setOnSeekBarChangeListener(seekChangeListener);
            }
        }
    }



    /**
     * Assumes the id exists in the inflated layout; a missing id makes findViewById return null
     * and the call fails.
     */
    private void setButtonListener(int buttonResource, View.OnClickListener listener) {
        View button = controlView.findViewById(buttonResource);
        button.setOnClickListener(listener);
    }

    private void setButtonDescription(int buttonResource, String description) {
        View button = controlView.findViewById(buttonResource);
        button.setContentDescription(description);
    }

    /**
     * Toggles between the spinner and the content group, which is the container, the artwork and
     * the artwork container.
     */
    private void setLoadingState(int loadingState) {
        if (loadingState == LOADING_READY) {
            UiUtil.setVisibility(View.GONE, progressBar);
            UiUtil.setVisibility(View.VISIBLE, contentContainer, artwork, artworkContainer);
        } else {
            UiUtil.setVisibility(View.VISIBLE, progressBar);
            UiUtil.setVisibility(View.GONE, contentContainer, artwork, artworkContainer);
        }
    }

    /**
     * Instance initializers run during construction, before onCreateMediaControlView or onCreate
     * can use these fields, and each listener holds this dialog.
     */
    private final BroadcastReceiver descriptionReceiver = new DescriptionUpdateReceiver(this);
    private final View.OnClickListener clickListener = new ArtworkClickListener(this);
    private final View.OnClickListener menuClickListener = new ControlButtonClickListener(this);
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whichever thread
     * posts it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private final ChromeCastPlaylist$IPlaylistUpdate playlistListener = new PlaylistChangeListener(this);

    private final ChromeCastListenerImpl castListener = new DialogCastListener(this);

    /**
     * Package-private, unlike the other listeners, so code outside this class in the package can
     * reach it.
     */
    final TimeListener timeListener = new DialogTimeListener(this);
    private final ChromeCastPositionCallback positionCallback = new DialogPositionCallback(this);

}
