/*
 * Reset button handler for the dialog built by ShowResetPinDialogFunction. A click runs
 * checkPinState on the owning fragment, between monitoring enter and exit hooks closed in finally.
 */
package app.norvaren;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ResetPinClickListener implements View.OnClickListener {
  public final ParentalControlPinFragment owner;

  @Override
  public final void onClick(View view) {
    Callback.onClick_ENTER(view);
    try {
      final ParentalControlPinFragment fragment = this.owner;
      int flag = ParentalControlPinFragment.DEFAULT_FLAG;

      ParentalControlPinFragment.checkPinState(fragment);
    }
    finally {
      Callback.onClick_EXIT();
    }
  }

  public ResetPinClickListener(ParentalControlPinFragment fragment) {
    this.owner = fragment;
  }
}
