/*
 * Applies fetched app settings: stores them in the presenter's country repository, then hands
 * their offline viewing configuration to the session cleaner with a new download engine status
 * listener.
 */
package app.login;

import android.content.Context;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;

public class SettingsObserver implements ResultListener {
    public final LoginPresenter viewModel;
    public final Context context;

    public SettingsObserver(LoginPresenter loginPresenter, Context context) {
        this.viewModel = loginPresenter;
        this.context = context;
    }

    @Override
    public void onResult(Object result) {
        AppSettings settings = (AppSettings) result;
        this.viewModel.countryRepository.setSettings(settings);
        LoginPresenter presenter = this.viewModel;
        // The result must be a non-null AppSettings, since its offline configuration is read here.
        presenter.sessionCleaner.applyConfiguration(new DownloadEngineStatusListener(presenter.featureSwitch, presenter.loadingIndicator, this.context), settings.getOfflineViewingConfiguration());
    }
}
