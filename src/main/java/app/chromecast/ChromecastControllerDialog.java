/*
 * Shows a remote-control dialog that mirrors what a CastClient reports and sends play/stop and
 * volume input back to it. The CastClient comes lazily from the Koin root scope. onStart registers
 * the dialog's two listeners and calls reset, and onStop removes them, so they are attached only
 * between those calls. f inflates the layout, keeps the views in fields and builds the
 * PlayerController that carries volume changes; until then castPresenter is null and every volume
 * path does nothing. Metadata events refill the title and artwork through updateMetadata, playback
 * events swap the play/stop icon or the buffering spinner, and a session end or an error dismisses
 * the dialog.
 */
package app.chromecast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.ralrevex.horizon.ui.player.VolumeControlView;
import com.ralrevex.orionandroid.R;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.scope.Scope;

import app.cast.error.CastError;
import app.chromecast2.ChromeCastMedia;
import app.chromecast2.ChromeCastMediaData;
import app.chromecast2.ChromeCastMediaTrack;
import app.chromecast2.StreamType;
import player.PlayerController;
import heartbeat2.PlaybackState;
import heartbeat2.SessionState;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.util.AppUtils;
import cast.remote.CastClient;
import cast.remote.CastEventListener;
import cast.remote.CastStatusListener;
import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ChromecastControllerDialog extends v2.f implements KoinComponent {
    public static final class DialogHandler extends v2.i_2 {
        @Override
        public int H2(androidx.fragment.app.FragmentTransaction op, String tag) {
            // The dialog is always added under its own fixed tag
            return super.H2(op, "chromecastControllerDialog");
        }

        /**
         * Builds a new dialog for the given context without reading the state bundle, and switches
         * volume control off before returning it.
         */
        @Override
        public v2.f K2(Context context, Bundle state) {
            final v2.f to = new ChromecastControllerDialog(context);
            to.setVolumeControlEnabled(false);
            return to;
        }
    }

    /**
     * Returns a new DialogHandler on each V call.
     */
    public static final class DialogHandlerProvider extends v2.j {
        @Override
        public v2.i_2 V() { return new DialogHandler(); }
    }

    /**
     * Pairs each player icon with its drawable resource id.
     */
    public enum PlayerIcon {
        STOP(R.drawable.ic_player_stop),
        PAUSE(R.drawable.ic_player_pause),
        PLAY(R.drawable.ic_player_play),
        FORWARD(R.drawable.ic_player_forward),
        BACKWARD(R.drawable.ic_player_backward),
        FAST_PREV(R.drawable.ic_player_10_seconds_with_tint),
        FAST_NEXT(R.drawable.ic_player_30_seconds_with_tint);

        private final int id;
        PlayerIcon(int id) {
            this.id = id;
        }
        public final int getId() {
            return id;
        }
    }

    /**
     * Ties each control to its view id; f looks the play/stop view up by this id three times: for
     * the image, the click listener and the content description.
     */
    public enum ControlButton {
        PLAY_STOP(R.id.btnCastPlayStop);

        private final int id;
        ControlButton(int id) {
            this.id = id;
        }
        public final int getId() {
            return id;
        }
    }

    /**
     * Lazy holder whose value is the CastClient; read it only through getController, which does
     * the cast.
     */
    public final Lazy controller;
    /**
     * These view fields stay null until f inflates the layout, and stay null if there is no owner
     * activity or the layout lacks a view, so every handler checks them first.
     */
    public View dialogView;
    public final View.OnClickListener playStopClickListener;
    public ImageView playStopButton;
    public ProgressBar bufferingView;
    public final CastStatusListener statusListener;
    public final CastEventListener playbackListener;
    public ImageView artworkView;
    public TextView titleView;
    /**
     * Created in f with presenterListener; the volume listeners, key handling and onStarted all
     * send to it and quietly skip while it is null.
     */
    public PlayerController castPresenter;
    public final VolumeControlView.VolumeControlListener volumeListener;
    public VolumeControlView volumeView;
    public final PlayerController.VolumeListener presenterListener;

    public ChromecastControllerDialog(Context context) {
        super(context);
        // Only the root scope is read here; ControllerLazy does the CastClient lookup from this
        // scope when it is invoked.
        final Scope scope = getKoin().get_scopeRegistry().getRootScope();
        this.controller = AppUtils.lazyValue(new ControllerLazy(scope, null, null));
        this.playStopClickListener = new PlayStopClickListener(this);
        // Any domain error, or a session that reaches ENDED, closes the dialog; other session
        // states leave it open.
        this.statusListener = new CastStatusListener() {
            @Override
            public void onError(CastError.CastDomainError error) {
                ChromecastControllerDialog.this.dismiss();
            }

            @Override
            public void onStateChanged(SessionState status) {
                switch (status) {
                    case ENDED:
                        ChromecastControllerDialog.this.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        // Every branch reads the view fields afresh and null-checks them, so events that arrive
        // before f has run change nothing.
        this.playbackListener = new CastEventListener() {
            @Override
            public void onMetadataChanged(ChromeCastMedia media) {
                ChromecastControllerDialog.this.updateMetadata(media);
            }

            @Override
            public void onStarted() {
                // Refreshes the volume once the remote reports a start; skipped if f has not built
                // the presenter yet.
                final PlayerController castPresenter = ChromecastControllerDialog.this.castPresenter;
                if (castPresenter != null) {
                    castPresenter.updateVolume();
                }
            }

            @Override
            public void onEvent(PlaybackState state) {
                // Events that arrive while the client holds no metadata leave the controls
                // untouched.
                if (ChromecastControllerDialog.this.getController().getMetadata() == null) {
                    return;
                }
                if (state instanceof PlaybackState.PlaybackStoppedState) {
                    final ImageView view = ChromecastControllerDialog.this.playStopButton;
                    if (view != null) {
                        view.setImageResource(PlayerIcon.PLAY.getId());
                    }
                } else if (state instanceof PlaybackState.PlaybackFinishedState) {
                    final ChromeCastMedia media = ChromecastControllerDialog.this.getController().getMetadata();
                    final StreamType streamType = media == null ? null : media.streamType;
                    final ImageView view = ChromecastControllerDialog.this.playStopButton;
                    // The icon follows the current media's stream type: BUFFERED shows pause, LIVE
                    // shows stop, and any other or null type clears the image.
                    if (streamType == StreamType.BUFFERED) {
                        if (view != null) {
                            view.setImageResource(PlayerIcon.PAUSE.getId());
                        }
                    } else if (streamType == StreamType.LIVE) {
                        if (view != null) {
                            view.setImageResource(PlayerIcon.STOP.getId());
                        }
                    } else {
                        if (view != null) {
                            view.setImageDrawable(null);
                        }
                    }
                } else if (state instanceof PlaybackState.BufferingState) {
                    // Only the first two constants of the buffering enum are handled: ordinal 0
                    // swaps the button for the spinner, ordinal 1 swaps them back, and any other
                    // value changes nothing.
                    final int ordinal = ((PlaybackState.BufferingState) state).state.ordinal();
                    if (ordinal == 0) {
                        final View view = ChromecastControllerDialog.this.playStopButton;
                        if (view != null && view.getVisibility() != View.GONE) {
                            view.setVisibility(View.GONE);
                        }
                        final View progress = ChromecastControllerDialog.this.bufferingView;
                        if (progress != null && progress.getVisibility() != View.VISIBLE) {
                            progress.setVisibility(View.VISIBLE);
                        }
                    } else if (ordinal == 1) {
                        final View progress = ChromecastControllerDialog.this.bufferingView;
                        if (progress != null && progress.getVisibility() != View.GONE) {
                            progress.setVisibility(View.GONE);
                        }
                        final View view = ChromecastControllerDialog.this.playStopButton;
                        if (view != null && view.getVisibility() != View.VISIBLE) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (state instanceof PlaybackState.IdleState) {
                    final PlaybackState.IdleState.IdleReason reason = ((PlaybackState.IdleState) state).reason;
                    // Dismissed, cancelled or interrupted idles reset the button to play. A
                    // completed idle shows the spinner in place of the button. An error idle
                    // closes the dialog, and other reasons are ignored.
                    if (reason instanceof PlaybackState.IdleState.IdleReason.DismissedReason
                            || reason instanceof PlaybackState.IdleState.IdleReason.CancelledReason
                            || reason instanceof PlaybackState.IdleState.IdleReason.InterruptedReason) {
                        final ImageView view = ChromecastControllerDialog.this.playStopButton;
                        if (view != null) {
                            view.setImageResource(PlayerIcon.PLAY.getId());
                        }
                    } else if (reason instanceof PlaybackState.IdleState.IdleReason.CompletedReason) {
                        final View view = ChromecastControllerDialog.this.playStopButton;
                        if (view != null && view.getVisibility() != View.GONE) {
                            view.setVisibility(View.GONE);
                        }
                        final View progress = ChromecastControllerDialog.this.bufferingView;
                        if (progress != null && progress.getVisibility() != View.VISIBLE) {
                            progress.setVisibility(View.VISIBLE);
                        }
                    } else if (reason instanceof PlaybackState.IdleState.IdleReason.ErrorReason) {
                        ChromecastControllerDialog.this.dismiss();
                    }
                }
            }

            // Queue and progress updates are not shown by this dialog.
            @Override
            public void onQueueChanged(List<ChromeCastMediaTrack> tracks) {}

            @Override
            public void onProgressUpdated(long position, long duration) {}
        };
        this.volumeListener = new VolumeControlView.VolumeControlListener() {
            @Override
            public void onVolumeSet(int volume) {
                // The final value goes to the presenter as both arguments, whereas onVolumeChanged
                // passes null as the second.
                final PlayerController castPresenter = ChromecastControllerDialog.this.castPresenter;
                if (castPresenter != null) {
                    castPresenter.setVolume(volume, volume);
                }
            }

            @Override
            public void onMuteClick(int volume) {
                // A mute tap calls startVolumeChange with the given value rather than setting the
                // volume.
                final PlayerController castPresenter = ChromecastControllerDialog.this.castPresenter;
                if (castPresenter != null) {
                    castPresenter.startVolumeChange(volume);
                }
            }

            @Override
            public void onVolumeChanged(int volume) {
                final PlayerController castPresenter = ChromecastControllerDialog.this.castPresenter;
                // While the presenter reports a change in progress, intermediate values are
                // dropped. onVolumeSet sets the value regardless.
                if (castPresenter != null && !castPresenter.isVolumeChanging()) {
                    castPresenter.setVolume(volume, null);
                }
            }
        };
        // Handed to the PlayerController that f builds.
        this.presenterListener = new VolumeChangeListener(this);
    }

    /**
     * The Koin instance comes from AppUtils; the constructor reads the root scope from it.
     */
    @Override
    public Koin getKoin() { return AppUtils.getKoinContext(); }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Each ACTION_DOWN of a volume key, including auto-repeats while it is held, steps the
        // remote volume by one. ACTION_UP is ignored, and the event still goes to super, so the
        // default key handling runs as well.
        final int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                final PlayerController castPresenter = this.castPresenter;
                if (castPresenter != null) {
                    castPresenter.adjustVolume(1);
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                final PlayerController castPresenter = this.castPresenter;
                if (castPresenter != null) {
                    castPresenter.adjustVolume(-1);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Inflates the controller layout into dialogView, wires up the views and returns the result.
     * Without an owner activity nothing is inflated and the current dialogView is returned, which
     * is null on a first call.
     */
    @Override
    public View f(Bundle savedInstanceState) {
            setVolumeControlEnabled(false);
            final Activity activity = getOwnerActivity();
            if (activity != null) {
                final View view2 = activity.getLayoutInflater().inflate(R.layout.custom_chromecast_controller_dialog, null);
                dialogView = view2;
                if (view2 != null) {
                    final VolumeControlView view = (VolumeControlView) view2.findViewById(R.id.castVolume);
                    volumeView = view;
                    if (view != null) {
                        view.setControlListener(volumeListener);
                    }
                    final View disconnectButton = view2.findViewById(R.id.chromecast_dialog_disconnect_button);
                    if (disconnectButton != null) {
                        disconnectButton.setOnClickListener(new DisconnectClickListener(this));
                    }
                    artworkView = (ImageView) view2.findViewById(R.id.castIconView);
                    titleView = (TextView) view2.findViewById(R.id.castTitleView);
                    final ControlButton button = ControlButton.PLAY_STOP;
                    final ImageView controlView = (ImageView) view2.findViewById(button.getId());
                    playStopButton = controlView;
                    if (controlView != null) {
                        Context context = view2.getContext();
                        // The play/stop image and the spinner are both tinted with the Pitch
                        // colour.
                        controlView.setColorFilter(ContextCompat.getColor(context, R.color.Pitch));
                    }
                    final ProgressBar progressBar = (ProgressBar) view2.findViewById(R.id.castBuffering);
                    bufferingView = progressBar;
                    final Drawable indeterminateDrawable2 = (progressBar != null) ? progressBar.getIndeterminateDrawable() : null;
                    if (indeterminateDrawable2 != null) {
                        // SRC_IN keeps the spinner's shape from its own alpha and takes only the
                        // colour from the filter.
                        final PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                        final Context context = view2.getContext();
                        final int colorCompat = ContextCompat.getColor(context, R.color.Pitch);
                        indeterminateDrawable2.setColorFilter(new PorterDuffColorFilter(colorCompat, mode));
                    }
                    // The click listener is attached through a second lookup in dialogView by the
                    // same id, so it lands on the same view as playStopButton.
                    final View.OnClickListener listener = playStopClickListener;
                    final View root = dialogView;
                    if (root != null) {
                        final View subview = root.findViewById(button.getId());
                        if (subview != null) {
                            subview.setOnClickListener(listener);
                        }
                    }
                    final String description = getContext().getString(R.string.ACCESSIBILITY_PLAY_STOP);
                    final View v5 = dialogView;
                    final View descriptionView = (v5 != null) ? v5.findViewById(button.getId()) : null;
                    if (descriptionView != null) {
                        descriptionView.setContentDescription(description);
                    }
                    // The presenter is built only after the views exist; before this point the
                    // volume handlers skip every call.
                    castPresenter = new PlayerController(getContext(), presenterListener);
                    // 4 is View.INVISIBLE: the controls keep their space but stay hidden until
                    // updateMetadata below sets them to VISIBLE (0) or GONE (8).
                    setControlsVisibility(4);
                    final View view3 = bufferingView;
                    if (view3 != null && view3.getVisibility() != View.INVISIBLE) {
                        view3.setVisibility(View.INVISIBLE);
                    }
                    // Fills the title and artwork from whatever the client holds now, instead of
                    // waiting for the next metadata event.
                    updateMetadata(getController().getMetadata());
                }
            }
            // Null when there is no owner activity or inflation returned nothing.
            return dialogView;
    }

    /**
     * Casts the lazy value to CastClient on each call; onStart, onStop, onEvent and f all go
     * through here.
     */
    public final CastClient getController() {
            return (CastClient) controller.getValue();
    }

    /**
     * Applies the raw View visibility value only to the play/stop button and the artwork; callers
     * handle the title and spinner themselves.
     */
    public final void setControlsVisibility(int visibility) {
            final ImageView button = playStopButton;
                if (button != null) {
                    button.setVisibility(visibility);
                }
                final ImageView artwork = artworkView;
                if (artwork != null) {
                    artwork.setVisibility(visibility);
                }
    }

    /**
     * After the base creation step, hides the view with id buttonPanel if the layout has one and
     * it is not already gone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final View buttonPanel = findViewById(R.id.buttonPanel);
            if (buttonPanel != null && buttonPanel.getVisibility() != View.GONE) {
                buttonPanel.setVisibility(View.GONE);
            }
    }

    /**
     * Listeners are added before reset is called. onStop removes these same instances, which is
     * why they are kept in final fields.
     */
    @Override
    public void onStart() {
            super.onStart();
            final CastClient castClient = getController();
            castClient.addListener(playbackListener);
            castClient.addStatusListener(statusListener);
            castClient.reset();
    }

    @Override
    public void onStop() {
            super.onStop();
            final CastClient castClient = getController();
            castClient.removeListener(playbackListener);
            castClient.removeStatusListener(statusListener);
    }

    public final void updateMetadata(ChromeCastMedia media) {
            // With no media, the no-media text is shown, and the button, artwork and spinner are
            // all set to GONE.
            if (media == null) {
                final TextView title = titleView;
                if (title != null) {
                    title.setText(R.string.COMPANION_DEVICE_CHROMECAST_NO_MEDIA);
                }

                setControlsVisibility(8);
                final View progress = bufferingView;
                if (progress != null && progress.getVisibility() != View.GONE) {
                    progress.setVisibility(View.GONE);
                }
                return;
            }
            // Otherwise the button and artwork become visible before the title and image are
            // worked out.
            setControlsVisibility(0);
            final ChromeCastMediaData data = media.mediaData;
            final List<String> images = data != null ? data.images : null;
            final boolean noImages = images == null || images.isEmpty();
            String title = "";
            String imageUrl;
            if (noImages) {
                imageUrl = "";
            } else {
                // The first image is preferred, the last one is the fallback
                imageUrl = images.get(0);
                // Example: a list whose first entry is empty and whose last is b.jpg yields b.jpg;
                // a list of a.jpg then b.jpg keeps a.jpg; a single empty entry leaves imageUrl
                // empty, so the fallback drawable is used below.
                final String last = images.get(images.size() - 1);
                if (imageUrl.length() == 0) {
                    imageUrl = last;
                }
            }

            // GENERIC and MOVIE read title, and TV_SHOW reads seriesTitle, each falling back to
            // the NO_DATA string when null. Any other type, or no media data at all, leaves the
            // title empty. data is dereferenced only when type is non-null, which implies data
            // exists.
            final ChromeCastMediaData.MediaType2 type = data != null ? data.type : null;
            if (type == ChromeCastMediaData.MediaType2.GENERIC || type == ChromeCastMediaData.MediaType2.MOVIE) {
                title = data.title;
                if (title == null) {
                    title = getContext().getString(R.string.NO_DATA);
                }
            } else if (type == ChromeCastMediaData.MediaType2.TV_SHOW) {
                title = data.seriesTitle;
                if (title == null) {
                    title = getContext().getString(R.string.NO_DATA);
                }
            }

            final TextView titleText = titleView;
            if (titleText != null) {
                titleText.setText(title);
            }

            final ImageView artwork = artworkView;
            if (artwork != null) {
                artwork.setContentDescription(title);
                // LIVE streams get the linear fallback drawable and everything else gets the
                // on-demand one. The chosen drawable serves as the placeholder while loading, or
                // as the image itself when there is no URL.
                final int live = media.streamType == StreamType.LIVE ? 1 : 0;

                int imgRes;
                if (live == 1) {
                    imgRes = R.drawable.ic_fallback_linear;
                } else {
                    if (live != 0) {
                        throw new NoWhenBranchMatchedException();
                    }

                    imgRes = R.drawable.ic_fallback_on_demand;
                }

                if (imageUrl.length() > 0) {
                    final ImageView current = artworkView;
                    // The last requested URL is kept in the view's tag, and String.valueOf turns a
                    // missing tag into the text null. Example: tag a.jpg with new URL a.jpg skips
                    // the request and keeps the current image; tag b.jpg starts a fresh load.
                    final String currentTag = String.valueOf(current != null ? current.getTag() : null);
                    if (!Intrinsics.areEqual(currentTag, imageUrl)) {
                        artwork.setTag(imageUrl);
                        final Context context = artwork.getContext();
                        // The loader is set up with the URL, cross-fade and the SOURCE disk cache
                        // strategy, with the fallback drawable as its placeholder, and is then
                        // bound to the artwork view.
                        final ImageLoader imageLoader = ImageLoader.from(context);
                        imageLoader.load2(imageUrl);
                        imageLoader.crossFade2();
                        imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
                        final Context drawableContext = artwork.getContext();
                        imageLoader.imageResource.placeholderDrawable = ContextCompat.getDrawable(drawableContext, imgRes);
                        imageLoader.into(artwork);
                    }
                    // Returning here keeps the lines below from replacing the pending or shown
                    // image with the fallback.
                    return;
                }

                // With no URL, the tag is cleared so the next URL is not matched against a stale
                // one, and the fallback drawable is shown directly.
                artwork.setTag(null);
                artwork.setImageResource(imgRes);
            }
    }
}
