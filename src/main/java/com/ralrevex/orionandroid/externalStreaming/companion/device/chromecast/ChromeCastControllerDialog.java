/*
 * Custom MediaRoute controller dialog that shows the active cast media's title and poster, a
 * play/stop button that swaps with a buffering spinner, and a custom volume control. It obtains
 * the shared cast controller while building its content view, subscribes to player and session
 * events in onStart and unsubscribes in onStop. Player state events drive the play/stop icon,
 * metadata and session-start events redraw the media area, and a session ending, a session failure
 * or an idle error dismisses the dialog. The nested factory and fragment let a media route button
 * create this dialog and show it under a fixed fragment tag.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

import com.ralrevex.horizon.ui.helper.VectorHelper;
import com.ralrevex.horizon.ui.player.VolumeControlView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecastcore.IChromeCastController;
import com.ralrevex.orionandroid.chromecastcore.IChromecastPlayerListener;
import com.ralrevex.orionandroid.chromecastcore.IChromecastSessionListener;
import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastRemoteStatus;
import heartbeat2.SessionState;
import com.ralrevex.orionandroid.chromecastcore.model.error.CastError;
import com.ralrevex.orionandroid.chromecastcore.model.media.ChromeCastMedia;
import com.ralrevex.orionandroid.chromecastcore.model.media.ChromeCastMediaData;
import app.chromecast2.StreamType;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.ui.player.VolumeHelper;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

final class ChromeCastControllerDialog extends MediaRouteControllerDialog implements IChromecastPlayerListener {

    /**
     * Source-retained constant holder; the id is used as a switch case in the click listener.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Buttons {
        int PLAY_STOP = R.id.btnCastPlayStop;
    }

    /**
     * Drawable resources for the play/stop button icon, chosen per player state in onStateUpdated.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Drawables {
        int PLAY = R.drawable.ic_player_play;
        int PAUSE = R.drawable.ic_player_pause;
        int STOP = R.drawable.ic_player_stop;

        int FORWARD = R.drawable.ic_player_forward;
        int BACKWARD = R.drawable.ic_player_backward;
        int FAST_NEXT = R.drawable.ic_player_30_seconds_with_tint;
        int FAST_PREV = R.drawable.ic_player_10_seconds_with_tint;
    }

    private TextView titleView;
    private ImageView castIcon;
    private ImageView playStopButton;
    private ProgressBar bufferingIndicator;
    private IChromeCastController castController;
    private View rootView;

    private VolumeHelper volumeHelper;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    VolumeControlView volumeControl;

    /**
     * Only the play/stop id triggers an action; clicks from any other view routed here are
     * ignored.
     */
    private final View.OnClickListener playStopClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            switch (view.getId()) {
                case Buttons.PLAY_STOP:
                    castController.toggle();
                    break;
                default:
                    break;
            }
        }
    };

    private final IChromecastSessionListener sessionListener = new IChromecastSessionListener() {
        @Override
        public final void onSessionStatusUpdated(SessionState status) {
            // STARTED redraws with whatever media the controller currently holds, ENDED closes the
            // dialog, and ENDING or any other state changes nothing.
            switch (status) {
                case STARTED:
                    updateMedia(castController.getActiveMedia());
                    break;
                case ENDING:
                    break;
                case ENDED:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onSessionStatusFailed(CastError.CastDomainError error) {
            dismiss();
        }
    };

    public ChromeCastControllerDialog(Context context) {
        super(context);
    }

    @Override
    public final View onCreateMediaControlView(Bundle savedInstanceState) {
        // castController is assigned here; onStart, the click listeners and the player callbacks
        // all dereference it, so they rely on this method having run first.
        castController = IChromeCastController.Impl.get();
        // The built-in volume slider is switched off so that only the custom VolumeControlView
        // below adjusts volume.
        setVolumeControlEnabled(false);
        rootView = getOwnerActivity().getLayoutInflater().inflate(R.layout.custom_chromecast_controller_dialog, null);
        volumeControl = rootView.findViewById(R.id.castVolume);
        volumeControl.setControlListener(new VolumeControlView.IVolumeControlListener() {
            @Override
            public void onVolumeRewinding(int progress) {
                // volumeHelper is assigned further down in this method; these callbacks
                // dereference it only when the user moves or taps the control.
                volumeHelper.rewinding(progress);
            }

            @Override
            public void onVolumeRewindedInto(int progress) {
                volumeHelper.rewindTo(progress);
            }

            @Override
            public void onVolumeIconClicked(int state) {
                volumeHelper.toggle(state);
            }
        });

        View disconnect = rootView.findViewById(R.id.chromecast_dialog_disconnect_button);
        // The disconnect button is wired only when the inflated layout contains it.
        if (disconnect != null) {
            disconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    castController.disconnect();
                }
            });
        }
        castIcon = rootView.findViewById(R.id.castIconView);
        titleView = rootView.findViewById(R.id.castTitleView);

        playStopButton = rootView.findViewById(R.id.btnCastPlayStop);
        playStopButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.Pitch));

        bufferingIndicator = rootView.findViewById(R.id.castBuffering);
        // SRC_IN keeps the spinner's shape while painting it entirely in the given colour.
        bufferingIndicator.getIndeterminateDrawable().setColorFilter(getContext().getResources().getColor(R.color.Pitch), PorterDuff.Mode.SRC_IN);

        rootView.findViewById(Buttons.PLAY_STOP).setOnClickListener(playStopClickListener);
        String description = getContext().getString(R.string.ACCESSIBILITY_PLAY_STOP);
        rootView.findViewById(Buttons.PLAY_STOP).setContentDescription(description);

        volumeHelper = new VolumeHelper(getContext(), new VolumeHelper.VolumeHelperListener() {
            @Override
            public void onVolumeDown(double currentVolume) {
                castController.volumeDown();
            }

            @Override
            public void onVolumeUp(double currentVolume) {
                castController.volumeUp();
            }

            @Override
            public int getCurrentVolumePercent() {
                // Converts the controller's volume to a whole percent by truncation, for example
                // 0.5 gives 50 and 0.256 gives 25, matching the maximum of 100 below.
                return (int) (castController.getCurrentVolume() * 100);
            }

            @Override
            public void onMute(boolean isMute) {
                castController.mute(isMute);
            }

            @Override
            public int getMaxVolume() {
                return 100;
            }
        });
        // INVISIBLE takes the non-VISIBLE branch of setControlsVisible, so the button, spinner and
        // icon start as GONE until updateMedia finds media.
        setControlsVisible(View.INVISIBLE);
        updateMedia(castController.getActiveMedia());
        return rootView;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only key-down events adjust volume, so one press changes it once rather than again on
        // release; the event is still passed to the base dialog afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    volumeHelper.updateState(1);
                    break;

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    volumeHelper.updateState(-1);
                    break;

                case KeyEvent.KEYCODE_UNKNOWN:
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onVolumeUpdated() {
        volumeHelper.updateCurrentVolume();
    }

    @Override
    public final void onIdleError(CastError error) {
        dismiss();
    }

    @Override
    public final void onMetadataUpdated(ChromeCastMedia metadata) {
        updateMedia(metadata);
    }

    @Override
    public final void onStateUpdated(ChromeCastRemoteStatus state) {
        // PLAYED picks the icon by stream type: buffered media shows pause, live shows stop, and
        // any other type shows no icon; with no active media the current icon is left as is.
        switch (state) {
            case PLAYED:
                ChromeCastMedia media = castController.getActiveMedia();
                if (media == null) {
                    return;
                }
                final StreamType streamType = media.getStreamType();
                switch (streamType) {
                    case BUFFERED:
                        playStopButton.setImageResource(Drawables.PAUSE);
                        break;
                    case LIVE:
                        playStopButton.setImageResource(Drawables.STOP);
                        break;
                    default:
                        playStopButton.setImageDrawable(null);
                        break;
                }
                break;
            case PAUSED:
                playStopButton.setImageResource(Drawables.PLAY);
                break;
            case STOPPED:
                playStopButton.setImageResource(Drawables.PLAY);
                break;
            case BUFFERING_STARTED:
                // While buffering the spinner takes the button's place, and BUFFERING_ENDED swaps
                // them back.
                UiUtil.setVisibility(playStopButton, View.GONE);
                UiUtil.setVisibility(bufferingIndicator, View.VISIBLE);
                break;
            case BUFFERING_ENDED:
                UiUtil.setVisibility(bufferingIndicator, View.GONE);
                UiUtil.setVisibility(playStopButton, View.VISIBLE);
                break;
            case IDLE:
                playStopButton.setImageResource(Drawables.PLAY);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onProgressUpdated(long mediaPosition, long duration) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the view with id buttonPanel once the dialog is created.
        UiUtil.setVisibility(View.GONE, findViewById(R.id.buttonPanel));
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Subscribing before asking for a status refresh lets any update it triggers reach this
        // dialog.
        castController.addPlayerSubscriber(this);
        castController.addSessionSubscriber(sessionListener);
        castController.refreshMediaStatus();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unsubscribing here stops a dialog that is no longer started from receiving player or
        // session updates.
        castController.removePlayerSubscriber(this);
        castController.removeSessionSubscriber(sessionListener);
    }

    private void updateMedia(ChromeCastMedia activeMedia) {
        ChromeCastLog.dumpMethod();
        // With no media the title shows a placeholder text and the button, spinner and icon are
        // hidden.
        if (activeMedia == null) {
            titleView.setText(R.string.COMPANION_DEVICE_CHROMECAST_NO_MEDIA);
            setControlsVisible(View.GONE);
            return;
        }
        setControlsVisible(View.VISIBLE);
        final ChromeCastMediaData mediaData = activeMedia.getMediaData();
        final String posterUrl = getPosterUrl(mediaData);
        final String mediaTitle = getMediaTitle(mediaData);
        titleView.setText(mediaTitle);
        castIcon.setContentDescription(mediaTitle);
        if (!StringUtil.isEmpty(posterUrl)) {
            // The icon's tag holds the last requested poster URL, so a repeat update with the same
            // URL skips reloading; a null tag becomes the string "null" and therefore never
            // matches a non-empty URL.
            boolean equals = StringUtil.isEquals(String.valueOf(castIcon.getTag()), posterUrl);
            if (!equals) {
                castIcon.setTag(posterUrl);
                ImageLoader.with(getContext())
                        .url(posterUrl)
                        .crossFade()
                        .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                        .errorDrawable(VectorHelper.getDrawable(getContext(), R.drawable.ic_fallback_on_demand))
                        .into(castIcon);
            }
        } else {
            // Clearing the tag makes the next non-empty poster URL load even if it equals one
            // shown earlier; without a poster the fallback image depends on whether the stream is
            // live.
            castIcon.setTag(null);
            if (activeMedia.getStreamType() == StreamType.LIVE) {
                castIcon.setImageResource(R.drawable.ic_fallback_linear);
            } else {
                castIcon.setImageResource(R.drawable.ic_fallback_on_demand);
            }
        }
    }

    private String getMediaTitle(ChromeCastMediaData mediaData) {
        if (mediaData != null) {
            return mediaData.getTitle();
        }
        // Without media data the title falls back to a generic no-data string.
        return getContext().getString(R.string.NO_DATA);
    }

    private static String getPosterUrl(ChromeCastMediaData mediaData) {
        String posterUrl = "";
        // Uses the first image as landscape and the last as portrait, preferring the last unless
        // it is empty. For ["a", "b"] the result is "b", for ["a", ""] it is "a", a single item is
        // used as is, and a null or empty list yields "".
        if (mediaData != null && mediaData.getImages() != null && !mediaData.getImages().isEmpty()) {
            final String imageLandscape = mediaData.getImages().get(0);
            final String imagePortrait = mediaData.getImages().get(mediaData.getImages().size() - 1);
            if (StringUtil.isEmpty(imagePortrait)) {
                posterUrl = imageLandscape;
            } else {
                posterUrl = imagePortrait;
            }
        }
        return posterUrl;
    }

    private void setControlsVisible(final int visibility) {
        // VISIBLE shows the button and icon but not the spinner, which only buffering events
        // reveal; any other value hides all three as GONE.
        if (visibility == View.VISIBLE) {
            UiUtil.setVisibility(View.VISIBLE, playStopButton, castIcon);
        } else {
            UiUtil.setVisibility(View.GONE, playStopButton, bufferingIndicator, castIcon);
        }
    }

    /**
     * Supplies the custom controller fragment in place of the default one when a media route
     * button asks for a controller dialog.
     */
    public static class ChromeCastControllerDialogFactory extends MediaRouteDialogFactory {
        @NonNull
        @Override
        public ChromeCastControllerDialogFragment onCreateControllerDialogFragment() {
            return new ChromeCastControllerDialogFragment();
        }
    }

    public static class ChromeCastControllerDialogFragment extends MediaRouteControllerDialogFragment {
        @Override
        public ChromeCastControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState) {
            ChromeCastControllerDialog dialog = new ChromeCastControllerDialog(context);
            // Volume control is disabled on creation as well, before the dialog builds its view.
            dialog.setVolumeControlEnabled(false);
            return dialog;
        }

        @Override
        public int show(FragmentTransaction transaction, String tag) {
            // The caller's tag is ignored and a fixed tag is always used, for both show variants.
            return super.show(transaction, "chromecastControllerDialog");
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            super.show(manager, "chromecastControllerDialog");
        }
    }
}
