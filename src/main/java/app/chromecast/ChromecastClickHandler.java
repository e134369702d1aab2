/*
 * Kotlin function object run on a click. It ignores its argument and asks the AdController to load
 * the Chromecast coachmark with the stored message, anchored at the bottom of the stored view, and
 * then returns TRUE.
 */
package app.chromecast;

import android.view.View;

import playback.events.AdController;
import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;
import tooltip.Tooltip;
import kotlin.jvm.functions.Function1;

public final class ChromecastClickHandler implements Function1 {
  public final AdController chromecastManager;
  public final View view;
  public final String castMessage;

  public ChromecastClickHandler(AdController chromecastManager, View view, String castMessage) {
    this.chromecastManager = chromecastManager;
    this.view = view;
    this.castMessage = castMessage;
  }

  @Override
  public final Object invoke(Object clickedView) {
    AdController chromecastManager = this.chromecastManager;
    View view = this.view;
    String castMessage = this.castMessage;
    // The context and the anchor are both taken from the view when the click happens, not at
    // construction.
    chromecastManager.loadAd(view.getContext(), CoachmarkType.CHROMECAST, castMessage,
      CoachmarkAnchorModel.fromView(view, Tooltip.Position.BOTTOM));
    return Boolean.TRUE;
  }
}
