/*
 * Click listener that sends the downloads host to the menu item held by a DownloadsClickHandler,
 * using deferred navigation with no extra arguments.
 */
package app.offline3;

import android.view.View;

import app.companion4.NavigationFragment;
import com.dynatrace.android.callback.Callback;
import menu.MenuItem;

public final class ButtonClickListener implements View.OnClickListener {
   public final DownloadsClickHandler actionHolder;

   public ButtonClickListener(DownloadsClickHandler actionHolder) {
      this.actionHolder = actionHolder;
   }

   public final void onClick(View view) {
      DownloadsClickHandler handler = this.actionHolder;
      Callback.onClick_ENTER(view);

      // The host is cast to NavigationFragment, so a DownloadsView that is not one throws
      // ClassCastException here; the finally block still closes the Callback enter/exit bracket
      // opened above.
      try {
         DownloadsView downloadsHost = handler.downloadsHost;
         MenuItem item = handler.downloadItems;
         ((NavigationFragment)downloadsHost).navigateDeferred(item, null, null);
      } finally {
         Callback.onClick_EXIT();
      }

   }
}
