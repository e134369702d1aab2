package app.ralritec.listeners;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.settings.ralritec.settingsview.TeltaRelSettingView;

import app.settings2.SettingsPresenter;

public final class ClearAllClickListener implements View.OnClickListener { 
   public final TeltaRelSettingView owner;
   
   public ClearAllClickListener(TeltaRelSettingView vpSettingView) {
        this.owner = vpSettingView;
    }

   @Override
   public final void onClick(View v) {
      // The finally keeps ENTER and EXIT paired even when clearing throws.
      Callback.onClick_ENTER(v);
      try {
         TeltaRelClickListener teltaRelClickListener = owner.getTeltaRelClickListener();
         if (teltaRelClickListener != null) {
            // Runs only with a listener set; the add-profile prompt gets the handler's presenter,
            // so the listener must be a SettingsPresenter.ActionListener.
            SettingsPresenter.showLoginPrompt(((SettingsPresenter.ActionListener) teltaRelClickListener).getPresenter());
         }
      } finally {
         Callback.onClick_EXIT();
      }
   }
}
