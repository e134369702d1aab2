/*
 * Click listener that passes each click on its TeltaRelSettingView to the view's static
 * handleActionClick, with Dynatrace enter/exit callbacks around it.
 */
package app.ralritec.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.settings.ralritec.settingsview.TeltaRelSettingView;

public final class ResetProfileClickListener implements View.OnClickListener { 
   public final TeltaRelSettingView owner;
   
   public ResetProfileClickListener(TeltaRelSettingView vpSettingView) {
        this.owner = vpSettingView;
    }

   @Override
   public final void onClick(View v) {
      Callback.onClick_ENTER(v);
      try {
         // The owner view goes straight to handleActionClick, which does whatever listener lookup
         // is needed.
         TeltaRelSettingView.handleActionClick(owner);
      } finally {
         Callback.onClick_EXIT();
      }
   }
}
