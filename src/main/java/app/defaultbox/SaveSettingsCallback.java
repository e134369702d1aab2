/*
 * Passes the outcome of saveCustomerSettings to its listener: true on success, false after the
 * saving error is shown. onStart does nothing, so this save shows no progress of its own.
 */
package app.defaultbox;

import android.os.Bundle;
import android.os.Handler;

import app.dvr.delete2.DvrErrorType;
import receiver.ResultCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SaveSettingsCallback extends ResultCallback {
    public final Function1<Boolean, Unit> resultListener;
    public final PaddingSettingsPresenter presenter;

    @Override
    public void onStart(Bundle resultData) {
    }

    @Override
    public void onSuccess(Bundle resultData) {
        // The listener is one of the saver classes or the lambda in setBoxAsDefault, which starts
        // the follow-up work.
        this.resultListener.invoke(Boolean.TRUE);
    }

    @Override
    public void onFailure(Exception exception) {
        ManageStorageView view = this.presenter.view;
        if (view != null) {
            // The error is shown before the listener runs, so the saver sees false with the
            // message already on screen.
            view.showSettings(DvrErrorType.SAVING_SETTINGS_ERROR);
        }
        this.resultListener.invoke(Boolean.FALSE);
    }

    public SaveSettingsCallback(Function1<? super Boolean, Unit> resultListener, PaddingSettingsPresenter presenter, Handler handler) {
        super(handler);
        this.resultListener = (Function1<Boolean, Unit>) resultListener;
        this.presenter = presenter;
    }
}
