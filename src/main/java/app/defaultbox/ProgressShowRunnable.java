/*
 * Runnable that shows the host fragment's progressBar view. It looks the bar up in the fragment's
 * current view, returns early when there is no view, no such bar, or the bar is already VISIBLE,
 * and otherwise sets it VISIBLE.
 */
package app.defaultbox;

import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.AccessibilityProgressBar;

public final class ProgressShowRunnable implements Runnable {
    public final RecordingsSettingsFragment host;

    @Override
    public final void run() {
        int index = RecordingsSettingsFragment.initialIndex;
  View v = this.host.getView();
  AccessibilityProgressBar progressBar = (AccessibilityProgressBar) (v == null ? null : v.findViewById(R.id.progressBar));
  if (progressBar == null || progressBar.getVisibility() == View.VISIBLE) {
   return;
  }
  progressBar.setVisibility(View.VISIBLE);
    }

    public ProgressShowRunnable(RecordingsSettingsFragment host) {
        this.host = host;
    }
}
