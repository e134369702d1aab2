/*
 * Base fragment for a player's control overlay that fades the controls view in and out and hides
 * it automatically after a timeout. init must run first: it creates the Handler and the hide
 * runnable, marks the controls visible and starts the timer; until then, the timeout calls do
 * nothing. controlsVisible changes together with the timer through applyControlsVisible. A show or
 * hide without animation applies it at once, while an animated one hands that step to animation
 * listeners built with this fragment, which can use the static entry points. Button clicks go to
 * responders found with findFirstResponderFor, and subclasses supply the fullscreen, playing and
 * scale checks.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.controls;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import by.eltafen.android.xcore.utils.UiUtil;

import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$IPlayerControlListener;
import com.ralrevex.orionandroid.ui.player.liveplayer.IControlFragmentHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;
import com.ralrevex.m4w.ui.utils.FadeUtils;

import unnamed.FullscreenHideAnimationListener;
import unnamed.HideControlsAnimationListener;
import unnamed.HideControlsRunnable;
import unnamed.OrientationClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.ShowControlsAnimationListener;
import unnamed.ToggleControlsClickListener;

public abstract class ControlFragment extends AbstractFragment {
  /**
   * Auto-hide delay in milliseconds, as later passed to postDelayed through init.
   */
  protected static final long DEFAULT_CONTROL_HIDE_TIMEOUT = 4000L;
  protected static final long ANIMATION_DURATION = 300L;
  private ImageView playPauseButton;
  private boolean controlsVisible;
  /**
   * Null until init runs, so restartTimeout and clearTimeout do nothing before then.
   */
  private Handler timeoutHandler;
  private long timeoutDuration;
  /**
   * The same instance is posted and removed, so removeCallbacks can cancel the pending hide.
   */
  private Runnable hideRunnable;

  public static void handleControlsHidden(ControlFragment fragment) {
    fragment.onControlsHidden();
  }

  public static void updateControlsVisible(ControlFragment fragment, boolean visible) {
    fragment.applyControlsVisible(visible);
  }

  public void init(long hideTimeout) {
    this.hideRunnable = new HideControlsRunnable(this);
    this.setAreControlsVisible(true);
    this.timeoutDuration = hideTimeout;
    this.timeoutHandler = new Handler();
    this.restartTimeout();
  }

  public void onPlayPauseButtonClick() {
    IControlFragmentHelper controlHelper = this.findFirstResponderFor(IControlFragmentHelper.class);
    if (controlHelper != null) {
      // Titles are allowed exactly when toggleVideoPlaying returns false.
      boolean toShowTitles = !controlHelper.toggleVideoPlaying();
      this.setTitlesVisibility(toShowTitles);
    }

    // Any interaction restarts the countdown, so the controls stay visible for another full
    // timeout.
    this.restartTimeout();
  }

  /**
   * Finds the channel strip by id and passes the flag on; does nothing if the view or the strip is
   * missing.
   */
  public void setTitlesVisibility(boolean visible) {
    View current = this.getView();
    if (current != null) {
      ChannelStripControl controlFragment = (ChannelStripControl)current.findViewById(2131558982);
      if (controlFragment != null) {
        controlFragment.canShowTitles(visible);
      }
    }

  }

  /**
   * A subclass that returns false here turns auto-hide off, because restartTimeout then queues
   * nothing.
   */
  public boolean isFadeEnabled() {
    return true;
  }

  public void onViewCreated(View view) {
    this.playPauseButton = (ImageView)view.findViewById(2131558967);
    if (this.playPauseButton != null) {
      this.playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
    }

    ImageButton orientationButton = (ImageButton)view.findViewById(2131558974);
    if (orientationButton != null) {
      orientationButton.setOnClickListener(new OrientationClickListener(this));
    }

    View toggleView = view.findViewById(2131558956);
    if (toggleView != null) {
      toggleView.setOnClickListener(new ToggleControlsClickListener(this));
    }

  }

  public void toggleOrientation() {
    IControlFragmentHelper controlHelper = this.findFirstResponderFor(IControlFragmentHelper.class);
    if (controlHelper != null) {
      controlHelper.toggleOrientation();
    }

  }

  public void restartTimeout() {
    if (this.isFadeEnabled()) {
      // Cleared first so that this method leaves at most one hide queued; with 4000 ms, a tap at 3
      // s pushes the hide to 7 s.
      this.clearTimeout();
      if (this.timeoutHandler != null) {
        this.timeoutHandler.postDelayed(this.hideRunnable, this.timeoutDuration);
      }

    }
  }

  public void clearTimeout() {
    if (this.timeoutHandler != null) {
      this.timeoutHandler.removeCallbacks(this.hideRunnable);
    }

  }

  public boolean areControlsVisible() {
    return this.controlsVisible;
  }

  public void setAreControlsVisible(boolean areControlsVisible) {
    this.controlsVisible = areControlsVisible;
  }

  /**
   * Animated toggle, decided by the stored flag.
   */
  public void toggleControls() {
    if (this.areControlsVisible()) {
      this.hideControls(true);
    } else {
      this.showControls(true);
    }

  }

  public abstract boolean isFullscreen();

  public abstract boolean isPlaying();

  public void showControls(boolean animate) {
    View view = this.getView();
    if (view != null) {
      View controlsView = view.findViewById(2131558957);
      if (animate) {
        // When animating, the state and the timer are left to the listener.
        FadeUtils.fadeIn(controlsView, 300L, new ShowControlsAnimationListener(this));
      } else {
        controlsView.clearAnimation();
        controlsView.setAlpha(1.0F);
        controlsView.setVisibility(View.VISIBLE);
        this.applyControlsVisible(true);
      }
    }

    // Titles follow the playing state even when there is no view.
    this.setTitlesVisibility(this.isPlaying());
  }

  private void applyControlsVisible(boolean areControlsVisible) {
    this.setAreControlsVisible(areControlsVisible);
    if (this.areControlsVisible()) {
      this.restartTimeout();
    } else {
      this.clearTimeout();
    }

  }

  public void hideControls(boolean animate) {
    View view = this.getView();
    // Outside fullscreen, the controls are simply hidden.
    if (!this.isFullscreen() && view != null) {
      View controlsView = view.findViewById(2131558957);
      if (animate) {
        FadeUtils.fadeOut(controlsView, 300L, new HideControlsAnimationListener(this));
      } else {
        controlsView.clearAnimation();
        controlsView.setVisibility(View.INVISIBLE);
        controlsView.setAlpha(0.0F);
        this.applyControlsVisible(false);
      }
    }

    // In fullscreen on ICS or later, the controls also hide and the player control responder is
    // asked to maximize; on earlier versions, fullscreen controls are left as they are.
    if (UiUtil.hasICS() && this.isFullscreen()) {
      if (view != null) {
        View controlsView = view.findViewById(2131558957);
        if (animate) {
          FadeUtils.fadeOut(controlsView, 300L, new FullscreenHideAnimationListener(this));
        } else {
          controlsView.clearAnimation();
          controlsView.setVisibility(View.INVISIBLE);
          controlsView.setAlpha(0.0F);
          this.onControlsHidden();
        }
      }

      CommonPlayerContainerFragment$IPlayerControlListener controlListener = this.findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
      if (controlListener != null) {
        controlListener.onMaximize();
      }
    }

    this.setTitlesVisibility(this.isPlaying());
  }

  /**
   * Marks the controls hidden and stops the timer; used by the fullscreen hide and by
   * handleControlsHidden.
   */
  private void onControlsHidden() {
    this.getActivity();
    this.applyControlsVisible(false);
  }

  public void onPlayVideo() {
    if (this.playPauseButton != null) {
      this.playPauseButton.setImageResource(2130837848);
    }

  }

  public void onPauseVideo() {
    if (this.playPauseButton != null) {
      this.playPauseButton.setImageResource(2130837804);
    }

  }

  /**
   * Scale values that isValidScale rejects leave the orientation unchanged.
   */
  public void onScalePlayer(int scalePlayer) {
    if (this.isValidScale(scalePlayer)) {
      this.toggleOrientation();
    }

  }

  public ImageView getPlayPauseButton() {
    return this.playPauseButton;
  }

  public abstract boolean isValidScale(int scale);

}
