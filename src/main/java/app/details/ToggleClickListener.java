/*
 * Acts as the commit step of the filter dialog. SortSelectListener and ToggleCheckListener only
 * edit the pending selectedState, and this is the point where that state leaves the dialog.
 * Callback exit sits in finally, so it runs even if the state listener or the fullscreen call
 * throws.
 */
package app.details;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import movies.SolroLinState;

import app.playback9.PlayerControls;

/**
 * On click, passes the dialog's selected state to stateListener, applies the switch to fullscreen,
 * then calls dismiss().
 */
public final class ToggleClickListener
  implements android.view.View.OnClickListener {

  public final FilterDialogFragment owner;
  public final SwitchCompat switchView;

  public ToggleClickListener(FilterDialogFragment owner, SwitchCompat switchView) {
    this.owner = owner;
    this.switchView = switchView;
  }

  @Override
  public final void onClick(View _view) {

    FilterDialogFragment fragment = this.owner;
    SwitchCompat switchButton = this.switchView;
    int i = FilterDialogFragment.DEFAULT_INDEX;
    Callback.onClick_ENTER(_view);
    try {
      Intrinsics.checkNotNullParameter(fragment, "this$0");

      SolroLinState state = fragment.selectedState;
      // With no pending state, or no listener, nothing is passed on, but the fullscreen call and
      // dismiss still run.
      if (state != null) {
        Function1 listener = fragment.stateListener;
        if (listener != null) {
          listener.invoke(state);
        }
      }

      ((PlayerControls)fragment.parentalStateProvider.getValue()).setFullscreen(switchButton.isChecked());

      // Dismiss comes last, so the state and the switch value are read while the dialog still
      // holds them.
      fragment.dismiss();


    } finally {
      Callback.onClick_EXIT();
    }
  }
}
