/*
 * Shows a companion device's playback state. The poster area switches between a rendered poster, a
 * live image and a fallback drawable. Around it sit a title, subtitle, logo, metadata, action
 * buttons, and trickplay and seek controls. init inflates the layout, binds the children in
 * onCreateView and then builds the two alpha animations, so the other methods need init to have
 * run. Trickplay play, pause and seek events go to the presenter reached through the listener, and
 * setPermissions turns permission flags into the controls that are enabled. Touches reset the seek
 * control's hide timer before normal dispatch.
 */
package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.playback.ViewUtils;

import app.util.CommonExtensionsKt;

import app.query.util.StringUtils;

import app.cq5.ConfigProvider;

import app.image5.ImageLoader;

import app.image.DiskCacheStrategy;

import app.fragment.ViewFragmentKt;

import app.player.controls.SeekAction;

import app.liveimage.fade.FadeListener;

import bitmap.filter.BitmapFilter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrevex.horizon.ui.action.ActionButtonsView;
import com.ralrevex.horizon.ui.liveimage.UpdatableLiveImageView;
import com.ralrevex.horizon.ui.metadata.primary.PrimaryMetadataView;
import com.ralrevex.horizon.ui.player.PlayerBarSeekControlView;
import com.ralrevex.horizon.ui.player.TrickplayView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;
import com.ralrevex.orionandroid.model.permission.PermissionModel;
import com.ralrevex.orionandroid.uicomponents.base.InflateRelativeLayout;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

import companiondevice.CompanionPlaybackPresenter;
import companiondevice.CompanionSeekPresenter;
import companiondevice.SeekControlListener;
import companiondevice.ShowPosterFallbackRunnable;

import java.util.List;

import di.inject.b_2;

import time.ClockService;

import metadata.primary.MetadataItem;

public class CompanionDevicePlayerView extends InflateRelativeLayout {

	public final ff0.c_2<ConfigProvider> configProvider = b_2.B(ConfigProvider.class, null, null, 6);
	public final ff0.c_2<ClockService> contextProvider = b_2.B(ClockService.class, null, null, 6);

    /**
     * Both animations are created in init with a 400 ms duration and fillAfter, so the alpha they
     * end on stays applied after they finish; fadeIn goes from 1.0 to 0.5 and fadeOut from 0.5
     * back to 1.0.
     */
    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;

    public PlayerBarSeekControlView seekControl;
	public UpdatableLiveImageView livePoster;
	public BitmapRendererView poster;
	public AppCompatImageView posterFallback;
	public AppCompatImageView icon;
    public HznBasicProgressBar noDataProgress;
    public TextView title;
    public TextView subtitle;
	public TrickplayView trickplayView;
	public ProgressBar progressBar;
    public ActionButtonsView actionButtonsView;
    public PrimaryMetadataView metadataView;
	public RelativeLayout posterContainer;
    public View programInformation;

    /**
     * The trickplay handlers cast this to CompanionDeviceView.PlayerViewListener to reach the
     * presenter, so it must be of that type; while it is null those handlers do nothing.
     */
    public CompanionPlayerListener listener;
    /**
     * setPermissions copies this into the seek control's rewind and fast-forward restriction
     * messages, so it must be set before that call to take effect.
     */
    public String restrictionMessage;
    public PermissionModel permissionModel;
    public PermissionModel previousPermissionModel;

    /**
     * updatePlaybackControls reads this to choose between showing the seek control and showing the
     * no-data progress bar.
     */
    public boolean loading;

	public CompanionDevicePlayerView(Context context) {
		super(context);
	}

	public CompanionDevicePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    /**
     * The three parts are joined into one description; when the joined text has no length, the
     * program information view keeps whatever description it had before.
     */
    public void updateContentDescription(String title, String programmeAgeRating, String episodeInfo) {
        final String contentDescription = CommonExtensionsKt.joinWords(title, programmeAgeRating, episodeInfo);
        if (StringUtils.hasLength(contentDescription)) {
            programInformation.setContentDescription(contentDescription);
        }
    }

	@Override
	public int getViewLayout() {
		return R.layout.view_companion_device_player;
	}

	/**
	 * Hides the seek bar and moves the trickplay position back to zero for both values.
	 */
	public void resetControls() {
		ViewFragmentKt.setGone(seekControl);
		trickplayView.setPosition(0L, 0L);
	}

	@Override
	public void onCreateView(Context context, AttributeSet attrs) {
		// This runs from init after inflation, and the other methods use the fields bound here
		// without null checks.
		livePoster = (UpdatableLiveImageView) findViewById(R.id.view_companion_device_player_live_poster);
		poster = (BitmapRendererView) findViewById(R.id.view_companion_device_player_poster);
		posterFallback = (AppCompatImageView) findViewById(R.id.view_companion_device_player_poster_fallback);
		programInformation = findViewById(R.id.view_companion_device_program_information);
		posterContainer = (RelativeLayout) findViewById(R.id.companionDevicePlayerPosterContainerView);
		progressBar = (ProgressBar) findViewById(R.id.view_companion_device_player_progress);
		metadataView = (PrimaryMetadataView) findViewById(R.id.view_companion_device_player_metadata_view);
		icon = (AppCompatImageView) findViewById(R.id.view_companion_device_player_icon);
		title = (TextView) findViewById(R.id.view_companion_device_player_title);
		subtitle = (TextView) findViewById(R.id.view_companion_device_player_subtitle);
        actionButtonsView = (ActionButtonsView) findViewById(R.id.view_companion_device_actions);
        noDataProgress = (HznBasicProgressBar) findViewById(R.id.view_companion_device_no_data_progress);
        trickplayView = (TrickplayView) findViewById(R.id.view_companion_device_player_trickplay);
		seekControl = (PlayerBarSeekControlView) findViewById(R.id.view_companion_device_player_bar_seek);
		seekControl.setListener(new SeekControlListener(CompanionDevicePlayerView.this));

		trickplayView.setScrubAvailable(true);
		// Trickplay events are forwarded to the presenter of the owning companion device view.
		trickplayView.setEventListener(new TrickplayView.TrickplayListener() {
			@Override
			public void onPlay() {
				if (listener == null) {
					return;
				}

				CompanionPlaybackPresenter presenter = ((CompanionDeviceView.PlayerViewListener) listener).outer.presenter;
				if (presenter == null) {
					return;
				}

				// Play is sent as state 0 and pause as state 1. Both handlers return silently
				// while either the listener or its presenter is unset.
				presenter.changePlayState(0);
			}

			@Override
			public void onSeek(long startPosition, long finishPosition, SeekAction action) {
				if (listener == null) {
					return;
				}

				CompanionSeekPresenter presenter = ((CompanionDeviceView.PlayerViewListener) listener).outer.presenter;
				if (presenter == null) {
					return;
				}

				// Only the start position and the seek action reach the presenter.
				presenter.seek(startPosition, action);
			}

			@Override
			public void onPause() {
				if (listener == null) {
					return;
				}

				CompanionPlaybackPresenter presenter = ((CompanionDeviceView.PlayerViewListener) listener).outer.presenter;
				if (presenter == null) {
					return;
				}

				presenter.changePlayState(1);
			}
		});
	}

	public void setListener(CompanionPlayerListener listener) {
		this.listener = listener;
	}

	/**
	 * Trickplay buttons are enabled from the pause, playback and skip flags. The seek control's
	 * rewind and fast-forward use the separate rewind-backward and fast-forward flags, and
	 * restrictionMessage is read at the time of this call.
	 */
	public void setPermissions(PermissionModel permissionModel) {
		trickplayView.setPauseButtonEnabled(permissionModel.isPauseEntitled());
		trickplayView.setPlayButtonEnabled(permissionModel.isPlaybackEntitled());
		trickplayView.setAllowFastForward(permissionModel.isSkipForwardEntitled());
		trickplayView.setAllowFastBackward(permissionModel.isSkipBackwardEntitled());
		trickplayView.setAdsRestrictionOnly(permissionModel.isAdsRestrictionOnly());

		// The restriction message is only kept while the action is not entitled.
		if (permissionModel.isRewindBackwardEntitled()) {
			seekControl.rewindAllowed = true;
			seekControl.rewindRestrictionMessage = null;
		} else {
			seekControl.rewindAllowed = false;
			seekControl.rewindRestrictionMessage = restrictionMessage;
		}
		if (permissionModel.isFastForwardEntitled()) {
			seekControl.fastForwardAllowed = true;
			seekControl.fastForwardRestrictionMessage = null;
		} else {
			seekControl.fastForwardAllowed = false;
			seekControl.fastForwardRestrictionMessage = restrictionMessage;
		}
		seekControl.setAdsRestrictionOnly(permissionModel.isAdsRestrictionOnly());
	}

	/**
	 * The text is written in both branches, so hiding the title also replaces its old text.
	 */
	public void setTitle(CharSequence title) {
		if (StringUtils.isEmptyValue(title)) {
			ViewFragmentKt.setGone(this.title);
		} else {
			ViewFragmentKt.setVisible(this.title);
		}
		this.title.setText(title);
	}

	public void setSubTitle(CharSequence subTitle) {
		if (StringUtils.isEmptyValue(subTitle)) {
			ViewFragmentKt.setGone(this.subtitle);
		} else {
			ViewFragmentKt.setVisible(this.subtitle);
		}
		this.subtitle.setText(subTitle);
	}

	/**
	 * Unlike setTitle, an empty logo only hides the icon and leaves its previous image in place. A
	 * non-empty one is loaded into the icon with source disk caching and a cross-fade.
	 */
	public void setLogo(String logo) {
		if (StringUtils.isEmptyValue(logo)) {
			ViewFragmentKt.setGone(this.icon);
		} else {
			ViewFragmentKt.setVisible(icon);
			ImageLoader imageLoader = ImageLoader.from(getContext());
			imageLoader.load2(logo);
			imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
			imageLoader.crossFade2();
			imageLoader.into(this.icon);
		}
	}

	/**
	 * Afterwards the poster is the only visible poster view, until a load failure swaps in the
	 * fallback. With useBlurly the URL is rendered through three bitmap filters, the last using
	 * the theme's darkness colour; otherwise it is loaded without filters.
	 */
	public void loadPoster(String url, int fallbackImage, boolean useBlurly) {
		ViewUtils.setVisibilityAll(View.VISIBLE, poster);
		// Shows the fallback image when the poster cannot be loaded.
		poster.setOnErrorListener(new RequestListener<Bitmap>() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
				// Posting defers the swap to the view's message queue instead of running it inside
				// the loader callback. Returning true marks the failure as handled.
				CompanionDevicePlayerView.this.post(new ShowPosterFallbackRunnable(CompanionDevicePlayerView.this, fallbackImage));
				return true;
			}

			@Override
			public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
				// Returning false lets the loader deliver the bitmap to its target as usual.
				return false;
			}
		});
		if (useBlurly) {
			poster.loadPoster(url,
					BitmapFilter.createDefault(),
					BitmapFilter.createWithSize(0, 100),
					BitmapFilter.createWithRadius(CommonExtensionsKt.getThemeColor(getContext(), R.attr.colorDarkness_40)));
		} else {
			setRenderedImage(url);
		}

		ViewUtils.setVisibilityAll(View.GONE, livePoster, posterFallback);
	}

	/**
	 * Makes the fallback drawable the only visible poster view, hiding the live and rendered
	 * posters.
	 */
	public void setFallbackImage(int fallbackImage) {
		ViewUtils.setVisibilityAll(View.VISIBLE, posterFallback);
		posterFallback.setImageResource(fallbackImage);
		ViewUtils.setVisibilityAll(View.GONE, livePoster, poster);
	}

    /**
     * When loading is true, the no-data progress bar is hidden and the seek bar is shown.
     * Otherwise the controls are reset and the progress bar is shown.
     */
    public final void updatePlaybackControls() {
        if (loading) {
            ViewFragmentKt.setGone(noDataProgress);
	        ViewFragmentKt.setVisible(seekControl);

        } else {
            resetControls();
            ViewFragmentKt.setVisible(noDataProgress);
        }
    }

	/**
	 * A plain load with no filters, used by loadPoster when blurring is off.
	 */
	private void setRenderedImage(String url) {
		poster.loadPoster(url);
	}


	@Override
	public void init(Context context, AttributeSet attrs) {
		// Inflation must come before onCreateView, because every findViewById there needs the
		// inflated children.
		View.inflate(context, getViewLayout(), this);
		onCreateView(context, attrs);
		// The animations are built only after onCreateView, so they are still null while the
		// children are being bound.
		fadeInAnimation = new AlphaAnimation(1.0f, 0.5f);
		fadeInAnimation.setDuration(400L);
		fadeInAnimation.setFillAfter(true);

		fadeOutAnimation = new AlphaAnimation(0.5f, 1.0f);
		fadeOutAnimation.setDuration(400L);
		fadeOutAnimation.setFillAfter(true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every press that starts anywhere in this view restarts the seek control's hide timer.
		// The event is then dispatched normally and not consumed here.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			seekControl.hideTimer.reset();
		}
		return super.dispatchTouchEvent(ev);
	}

    public ActionButtonsView getConditionalActionsView() {
        return actionButtonsView;
    }

    /**
     * Concatenates each metadata item's content description with spaces; an empty list yields the
     * empty starting string.
     */
    public String getMetadataContentDescription() {
        String contentDescription = "";
        List<MetadataItem> metadataItemList = metadataView.getPrimaryMetadataList();
        if (CommonExtensionsKt.isNotEmpty(metadataItemList)) {
            for (MetadataItem item : metadataItemList) {
                contentDescription = CommonExtensionsKt.joinWithSpace(contentDescription, item.getContentDescription().toString());
            }
        }
        return contentDescription;
    }

    /**
     * Declares no methods; the trickplay handlers in onCreateView cast it to reach the presenter.
     */
    public static interface CompanionPlayerListener {
	}

	/**
	 * Reacts to the live poster's fade. When its image is shown, the live poster becomes the only
	 * visible poster view. When it is cleared, the fallback drawable given at construction is
	 * shown instead.
	 */
	public class PosterFallbackCallback implements FadeListener {
		public final int fallbackImage;

		public PosterFallbackCallback(int fallbackImage) {
			this.fallbackImage = fallbackImage;
		}

		@Override
		public void onImageShown() {
			ViewFragmentKt.setVisible(livePoster);
			ViewUtils.setVisibilityAll(View.GONE, posterFallback, poster);
		}

		@Override
		public void onImageCleared() {
			setFallbackImage(fallbackImage);
		}
	}
}
