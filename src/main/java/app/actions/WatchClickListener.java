/*
 * Click handler for the watch action. It reports a "Watch" offer while the action menu is open. It
 * then shows the watch options at once if params are already held, or else starts the channel
 * loader with a ProgramItemLoaderCallback bound to the clicked view.
 */
package app.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;

import playback.WatchOptionParams;

public final class WatchClickListener implements View.OnClickListener {

       public WatchClickListener(WatchOptionsView target) {
          this.target = target;
       }

       @Override
       public final void onClick(View view) {
          WatchOptionsView target = this.target;
          Callback.onClick_ENTER(view);

          try {
             if (ActionMenuView.isOpened) {
                target.trackingReporter.getValue().reportOffer("Watch");
             }
             WatchOptionParams params = target.options;
             if (params != null) {
                target.showWatchOptions(view, params, target.watchOptions);
             } else {
                // The target.new form makes the callback an inner instance of this
                // WatchOptionsView, which it later uses to show the options.
                target.channelSubscription.start(target.new ProgramItemLoaderCallback(view));
             }
          } finally {
             Callback.onClick_EXIT();
          }

       }

       public final WatchOptionsView target;
    }
