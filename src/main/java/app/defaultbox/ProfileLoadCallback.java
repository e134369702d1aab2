/*
 * Receives the cached customer for PaddingSettingsPresenter, from the start call in getData or the
 * subscribe call in the content observer. It copies the customer id and the three storage values
 * into the presenter, sets profileLoaded and calls publishState. A null customer or an error shows
 * the general settings error instead.
 */
package app.defaultbox;

import app.customer.PersonalizationCustomer;
import app.dvr.delete2.DvrErrorType;
import app.notifications.support.DownloadSettingsUtils;
import app.task.ActiveSubscriber;
import kotlin.Unit;

public final class ProfileLoadCallback implements ActiveSubscriber {
    public final PaddingSettingsPresenter presenter;

    public ProfileLoadCallback(PaddingSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object result) {
        PersonalizationCustomer customer = (PersonalizationCustomer) result;
        Unit outcome;
        // A null customer leaves outcome null, which sends control to the error branch below
        // without touching the presenter.
        if (customer == null) {
            outcome = null;
        } else {
            PaddingSettingsPresenter presenter = this.presenter;
            presenter.customerId = customer.customerId;
            // Each DownloadSettingsUtils call combines the customer with the recording config from
            // getRecordingApi.
            presenter.isLocalDvr = DownloadSettingsUtils.isDownloadEnabledForCountry(customer, presenter.getRecordingApi());
            presenter.isRestartable = DownloadSettingsUtils.isAutoPlayEnabled(customer, presenter.getRecordingApi());
            presenter.limit = DownloadSettingsUtils.getSelectedItemId(customer, presenter.getRecordingApi());
            // The flag is set before publishState so the screen can show right away if the boxes
            // are already loaded.
            presenter.profileLoaded = true;
            presenter.publishState();
            outcome = Unit.INSTANCE;
        }

        if (outcome == null) {
            ManageStorageView view = this.presenter.view;
            if (view != null) {
                view.showSettings(DvrErrorType.GENERAL_SETTINGS_ERROR);
            }
        }
    }

    @Override
    public boolean isActive() {
        // Active only while a view is attached; detachView clears the view, so this turns false
        // after it.
        return this.presenter.view != null;
    }

    @Override
    public void onError(Throwable error) {
        // Errors leave all presenter fields unchanged; only the view, if any, is told.
        ManageStorageView view = this.presenter.view;
        if (view != null) {
            view.showSettings(DvrErrorType.GENERAL_SETTINGS_ERROR);
        }
    }
}
