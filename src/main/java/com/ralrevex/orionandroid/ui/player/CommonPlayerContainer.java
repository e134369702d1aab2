/*
 * Player container that holds the current PlayerInitContent and finds collaborators through
 * getParent. It uses them to answer whether the player is fullscreen and to hide the player. It
 * also builds error panels inside its own view: one for third-party app failures, whose text and
 * click action depend on the app type, and one generic message with a retry action. Strings are
 * resolved through the context held by ContextHolder, so text lookups do not depend on an
 * activity. UpdateChannelHelper changes the held init content in place through getInitContent, so
 * content must be set before a listing update.
 */
package com.ralrevex.orionandroid.ui.player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import com.ralrevex.orionandroid.ui.interfaces.IPlayerHide;
import com.ralrevex.orionandroid.ui.player.model.PlayerInitContent;
import com.ralrevex.orionandroid.ui.titlecard.IParent;
import com.ralrevex.orionandroid.utils.IThirdPartyApp;
import com.ralrevex.orionandroid.viewmodel.titlecard.Type;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;

@Deprecated
//TODO remove it already
public final class CommonPlayerContainer {
	/**
	 * Current playback request, replaced by setInitContent; UpdateChannelHelper edits this same
	 * object rather than a copy, and it requires the value to be non-null.
	 */
	private PlayerInitContent initContent;

	public final void sendStopOmniture() {
	}

	public final void sendPlayOmniture(final PlaybackContent content) {
	}

	public final boolean isPlaying() {
		return false;
	}

	public final long getCurrentPosition() {
		return 0;
	}

	public final long getDuration(final boolean sync) {
		return 0;
	}

	public final ILanguageProvider getLanguageProvider() {
		return null;
	}

	public final void closePlayer() {
	}

	public final void updateSurfaceLayout(final boolean fullScreen) {
	}

	public final boolean isPreparing() {
		return false;
	}

	public final void setBandwidth(final int bandwidthInKbps) {
	}

	public final PlaybackContent getPlaybackContent() {
		return null;
	}

	public final String getMediaItemId() {
		return null;
	}

	public final void onPlayerReady() {
	}

	public final void onMediaStarted() {
	}

	public final void updateContentInfo() {
	}

	public CommonPlayerContainer(final PlayerActivity playerActivity, final Type type, final IParent parent) {
	}

	public final void resetPresenters(final Type type) {
	}

	/**
	 * Starting playback is routed through refreshAndPlay.
	 */
	public final void initPlayback() {
		refreshAndPlay();
	}

	public final void refreshPlayback() {
	}

	public final void updatePlayback(final PlaybackContent playbackContent) {
	}

	/**
	 * Re-applies the layout for the current fullscreen state when the screen resumes, so the UI
	 * matches the mode the host reports.
	 */
	public final void onResume() {
		initUIforOrientation(isFullScreen());
	}

	public final void initUIforOrientation(final boolean fullScreenMode) {
	}

	final void refreshAndPlay() {
		Log.endAction("refreshAndPlay");
		WebSession webSession = HorizonConfig.getInstance().getSession();
		PlayerInitContent initContent = getInitContent();
		// A missing init content counts as not a trailer, so the location check below still
		// applies to it.
		boolean isTrailer = (initContent != null && initContent.isTrailer());
		if (!isTrailer && webSession.getLocationId() == null) {
		}
	}

	public final boolean isFullScreen() {
		// Returns false when no control listener is found; otherwise the listener's own answer is
		// used.
		CommonPlayerContainer$IPlayerControlListener listener = getParent(CommonPlayerContainer$IPlayerControlListener.class);
		return listener != null && listener.isFullscreenMode();
	}

	public final void updateLangProvider() {
	}

	public final void setInitContent(final PlayerInitContent initContent) {
		this.initContent = initContent;
	}

	public final PlayerInitContent getInitContent() {
		return initContent;
	}

	public final void setProgressVisibility(final boolean visible) {
	}

	public final void stopPlayer() {

		// The hide collaborator is told onHide before hidePlayer; with none found, stopping has no
		// effect here.
		IPlayerHide hide = getParent(IPlayerHide.class);
		if (hide != null) {
			hide.onHide();
			hide.hidePlayer();
		}
	}

	public final Activity getActivity() {
		return null;
	}

	public final View getView() {
		return null;
	}

	public final <T> T getParent(final Class<T> clazz) {
		return null;
	}

	public final IParent getParent() {
		return null;
	}

	public final void onVideoError(final int messageId, final PlaybackException exception, final long playerPosition) {
	}

	/**
	 * The varargs overload formats args into the resource string, as Context.getString does.
	 */
	public final String getString(final int id, final Object... args) {
		return ContextHolder.get().getString(id, args);
	}

	public final String getString(final int id) {
		return ContextHolder.get().getString(id);
	}

	/**
	 * Returns silently unless both the view and its error container exist. It hides the player
	 * image and progress inside the receiver group, then fills the title, message and action from
	 * the app type and shows the panel.
	 */
	public final void showPlayerErrorThirdPartyApp(final String packageName, final String serviceId, final String serviceName) {
		View view = getView();
		if (view != null) {
			View error = view.findViewById(2131822184);
			if (error != null) {
				ViewGroup receiver = (ViewGroup) view.findViewById(2131820590);
				View playerImage = receiver.findViewById(2131822171);
				View playerProgress = receiver.findViewById(2131822158);
				playerImage.setVisibility(View.GONE);
				playerProgress.setVisibility(View.GONE);
				TextView retryView = (TextView) error.findViewById(2131822186);
				TextView titleView = (TextView) error.findViewById(2131822185);
				View actionContainer = error.findViewById(2131822188);
				TextView actionName = (TextView) error.findViewById(2131822189);

				// storeId and app stay null unless mappings, its app map and an entry for
				// packageName all exist; the click listeners below receive those values as they
				// are.
				Mappings mappings = HorizonConfig.getInstance().getMappings();
				String storeId = null;
				Mappings.App app = null;
				if (mappings != null && mappings.getAppMap() != null) {
					app = mappings.getAppMap().get(packageName);
					if (app != null) {
						storeId = app.getAppId();
					}
				}

				// Type 0 sends the action to the service through serviceId, type 1 sends it to the
				// store through storeId, and type 2 sends it to the mapped app; all three put
				// packageName in the title.
				switch (IThirdPartyApp.getType(packageName, serviceId, mappings)) {
					case 0: {
						titleView.setText(String.format(getString(2131296449), packageName));
						retryView.setText(getString(2131296447, serviceName));
						actionName.setText(2131296436);
						actionContainer.setOnClickListener(new ThirdPartyAppClickListener(this, serviceId));
						break;
					}
					case 1: {
						titleView.setText(getString(2131296432, packageName));
						retryView.setText(getString(2131296431, serviceName, packageName));
						actionName.setText(2131296436);
						actionContainer.setOnClickListener(new AppStoreClickListener(this, storeId));
						break;
					}
					case 2: {
						titleView.setText(getString(2131296432, packageName));
						retryView.setText(getString(2131296443, serviceName, packageName));
						actionName.setText(2131296442);
						actionContainer.setOnClickListener(new MappingsAppClickListener(this, app));
						break;
					}
					// Any other type leaves the texts and click action unset, yet the panel is
					// still made visible below.
					default:
						break;
				}
				// Progress is hidden first, then the title, message, action and panel are
				// revealed.
				setProgressVisibility(false);
				titleView.setVisibility(View.VISIBLE);
				retryView.setVisibility(View.VISIBLE);
				actionContainer.setVisibility(View.VISIBLE);
				error.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * msg fills the message text and replayMsg the retry text, which gets an
	 * ErrorRetryClickListener; either text view may be absent and is skipped, while the panel is
	 * still shown.
	 */
	public final void showPlayerErrorMessage(final CharSequence msg, final CharSequence replayMsg) {
		View view = getView();
		if (view != null) {
			View error = view.findViewById(2131822184);
			if (error != null) {
				TextView messageError = (TextView) error.findViewById(2131822187);
				TextView errorMsg = (TextView) error.findViewById(2131822186);
				if (errorMsg != null) {
					errorMsg.setVisibility(View.VISIBLE);
					errorMsg.setText(msg);
				}
				if (messageError != null) {
					messageError.setVisibility(View.VISIBLE);
					messageError.setText(replayMsg);
					messageError.setOnClickListener(new ErrorRetryClickListener(this));
				}
				setProgressVisibility(false);
				error.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void hidePlayerErrorMessage() {
	}

	public final void onPause() {
	}

	public final void onScrub() {
	}

	public final void onDestroy() {
	}

	public final void destroyContainer() {
	}
}
