/*
 * Click handler that ends the owning PIN fragment's flow through onCancel. The handler is set as
 * the cancel button of the no-service dialog in handleErrorCode, and runs between monitoring enter
 * and exit hooks.
 */
package app.norvaren;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ConfirmClickListener implements View.OnClickListener {
  public final PinBaseFragment owner;

  @Override
  public final void onClick(View view) {
    Callback.onClick_ENTER(view);
    try {
      final PinBaseFragment pinBaseFragment = this.owner;
      int i = PinBaseFragment.initialFlag;

      pinBaseFragment.onCancel();
    }
    finally {
      // The exit hook is in finally, so it runs even if onCancel throws.
      Callback.onClick_EXIT();
    }
  }

  public ConfirmClickListener(PinBaseFragment pinBaseFragment) {
    this.owner = pinBaseFragment;
  }
}
