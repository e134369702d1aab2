package app.settings2;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DeleteFromAllDevicesClickListener implements View.OnClickListener {
    public final SettingsFragment owner;

    public DeleteFromAllDevicesClickListener(SettingsFragment settingsFragment) {
        this.owner = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsFragment fragment = owner;
        Callback.onClick_ENTER(view);
        try {
            // The outcome arrives through BooleanResultListener. EXIT runs on both paths, so
            // tracking stays balanced even if the call throws.
            fragment.downloadService.getValue().checkNetwork(fragment.new BooleanResultListener());
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e1) {
            Callback.onClick_EXIT();
            throw e1;
        }
    }
}
