/*
 * Click handler for the button of the settings-not-saving dialog. It cancels the owning PIN
 * fragment through onCancel, inside monitoring hooks whose exit call sits in finally.
 */
package app.norvaren;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DismissClickListener implements View.OnClickListener {
  public final PinBaseFragment owner;

  @Override
  public final void onClick(View view) {
    Callback.onClick_ENTER(view);
    try {
      PinBaseFragment fragment = this.owner;
      int flag = PinBaseFragment.initialFlag;
      fragment.onCancel();
    } finally {
      Callback.onClick_EXIT();
    }
  }

  public DismissClickListener(PinBaseFragment fragment) {
    this.owner = fragment;
  }
}
