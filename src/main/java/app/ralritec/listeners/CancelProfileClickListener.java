/*
 * Click listener for a TeltaRelSettingView that reports each click to the view's current
 * TeltaRelClickListener as an opened action, with the work wrapped in Dynatrace enter/exit
 * callbacks.
 */
package app.ralritec.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.settings.ralritec.settingsview.TeltaRelSettingView;

import app.settings2.SettingsPresenter;

public final class CancelProfileClickListener implements View.OnClickListener { 
   public final TeltaRelSettingView owner;
   
   public CancelProfileClickListener(TeltaRelSettingView vpSettingView) {
        this.owner = vpSettingView;
    }

   @Override
   public final void onClick(View v) {
      Callback.onClick_ENTER(v);
      try {
         // Read at click time, so a listener set on the view after this object was built still
         // gets the click.
         TeltaRelClickListener teltaRelClickListener = owner.getTeltaRelClickListener();
         // No listener means the click is ignored; any listener set must be a SettingsPresenter.ActionListener.
         if (teltaRelClickListener != null) {
            ((SettingsPresenter.ActionListener) teltaRelClickListener).onActionOpened();
         }
      } finally {
         // Sits in finally so each ENTER gets its EXIT, even when the cast throws
         // ClassCastException or the handler fails.
         Callback.onClick_EXIT();
      }
   }
}
