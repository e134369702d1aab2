/*
 * Click handler that opens the PIN settings dialog from the presenter's pinSettings on the given
 * host activity. A PinCheckRunnable bound to the same fragment is passed as the last argument, and
 * the click runs inside monitoring enter and exit hooks.
 */
package app.norvaren;

import android.view.View;

import app.fragment.ops.HostActivity;

import com.dynatrace.android.callback.Callback;

public final class PinDialogClickListener implements View.OnClickListener {
  public final PinFragment presenter;
  public final HostActivity activity;

  @Override
  public final void onClick(View view) {
    Callback.onClick_ENTER(view);
    try {
      final PinFragment pinFragment = presenter;
      int i = PinFragment.DEFAULT_REQUEST_CODE;
      // The same activity supplies both the context argument and its host fragment manager.
      HostActivity activity = this.activity;

      pinFragment.pinSettings.getValue()
          .show(activity, activity.getHostFragmentManager(), null, null, new PinCheckRunnable(pinFragment));
    }
    finally {
      Callback.onClick_EXIT();
    }
  }

  public PinDialogClickListener(PinFragment pinFragment, HostActivity activity) {
    this.presenter = pinFragment;
    this.activity = activity;
  }
}
