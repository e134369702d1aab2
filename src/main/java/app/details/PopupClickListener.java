/*
 * Shows the given popup over the clicked view. A null popup makes the click do nothing, and
 * Callback exit runs in finally either way.
 */
package app.details;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

import popup2.AnchoredPopup;

public final class PopupClickListener
        implements View.OnClickListener {

  public final AnchoredPopup popup;

  public PopupClickListener(AnchoredPopup popup) {
    this.popup = popup;
  }


  public final void onClick(View view) {
    AnchoredPopup popup = this.popup;
    int i = FilterDialogFragment.DEFAULT_INDEX;
    Callback.onClick_ENTER(view);
    try {
      if (popup != null) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        popup.showOverAnchor(view);
      }
    } finally {
      Callback.onClick_EXIT();
    }
  }
}
