/*
 * Runnable that TeltaRelEditFragment.setNameText posts to its UI handler; it writes the text into
 * the edit page's name input as editable text.
 */
package app.ui.teltarel;

import android.widget.TextView;

import com.ralrevex.horizon.ui.settings.ralritec.TeltaRelUserEditPageView;

public final class SetTextRunnable implements Runnable {
   public final TeltaRelEditFragment owner;
   public final String text;

   public SetTextRunnable(TeltaRelEditFragment owner, String text) {
      this.owner = owner;
      this.text = text;
   }

   public final void run() {
      TeltaRelEditFragment fragment = this.owner;
      String value = this.text;
      TeltaRelUserEditPageView pageView = fragment.editView;
      pageView.nameInput.setText(value, TextView.BufferType.EDITABLE);
      // Puts the cursor after the last character, e.g. index 4 for a four-letter name; a null text
      // makes length() throw.
      pageView.nameInput.setSelection(value.length());
   }
}
