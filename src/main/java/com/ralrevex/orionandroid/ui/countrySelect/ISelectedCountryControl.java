package com.ralrevex.orionandroid.ui.countrySelect;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.componentprovider.db.IDBFactoryReset;
import com.ralrevex.orionandroid.componentprovider.exception.IErrorCallHandler;
import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.ui.settings.Setting;
import com.ralrevex.orionandroid.ui.settings.country.LocaleHelper;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

import country.select.CountrySelectDialog;
import kotlin.Lazy;

/**
 * The country change behind the confirmation screens: reopening the country list, and storing the
 * chosen country once its config has loaded.
 */
public interface ISelectedCountryControl {

    /** Opens the country list again, starting from the chosen country. */
    void changeCountry();

    /** The same country only closes the screen; another one is stored once its config loads. */
    void confirmCountry(String chosenCountry, String countryCode);

    /** Starts the listing cache again when it was stopped by a pause. */
    void resume();

    /** Drops the screen, so a late config result does not reach it. */
    void detach();

    /** Drops the pending config call. */
    void release();

    final class Impl implements ISelectedCountryControl {
        private FragmentActivity activity;
        private View view;
        private final Fragment fragment;
        private final Lazy<IBulkListingManager> bulkListingManager;
        private final Lazy<IDBFactoryReset> dbFactoryReset;
        private final Lazy<IErrorCallHandler> errorCallHandler;
        private final String chosenCountry;
        private final Bundle args;
        private CountrySelectionCallback callback;
        private ICall<CQ> call;

        private Impl(FragmentActivity activity, View view, Fragment fragment, Lazy<IBulkListingManager> bulkListingManager,
                     Lazy<IDBFactoryReset> dbFactoryReset, Lazy<IErrorCallHandler> errorCallHandler, String chosenCountry,
                     Bundle args, CountrySelectionCallback callback) {
            this.activity = activity;
            this.view = view;
            this.fragment = fragment;
            this.bulkListingManager = bulkListingManager;
            this.dbFactoryReset = dbFactoryReset;
            this.errorCallHandler = errorCallHandler;
            this.chosenCountry = chosenCountry;
            this.args = args;
            this.callback = callback;
        }

        public static ISelectedCountryControl newInstance(FragmentActivity activity, View view, Fragment fragment,
                                                          Lazy<IBulkListingManager> bulkListingManager, Lazy<IDBFactoryReset> dbFactoryReset,
                                                          Lazy<IErrorCallHandler> errorCallHandler, String chosenCountry, Bundle args,
                                                          CountrySelectionCallback callback) {
            return new Impl(activity, view, fragment, bulkListingManager, dbFactoryReset, errorCallHandler, chosenCountry, args, callback);
        }

        @Override
        public void changeCountry() {
            Bundle extra = new Bundle(args);
            extra.putString("CHOSEN_COUNTRY", chosenCountry);
            IDialogManager.Impl.get().showDialog(0, fragment.getFragmentManager(), extra, CountrySelectDialog::newInstance);
        }

        @Override
        public void confirmCountry(final String chosenCountry, String countryCode) {
            if (chosenCountry == null || chosenCountry.equals(countryCode)) {
                if (callback != null) {
                    callback.closeFragment(false);
                }
                return;
            }
            final Context context = activity;
            if (context == null) {
                return;
            }
            showProgress(View.VISIBLE);
            LocaleHelper.processSelection(chosenCountry, context);
            HorizonConfig config = HorizonConfig.getInstance();
            call = IViewModelFactory.Impl.get(context).getCQForceUpdate(config.getCountryCode(), config.getCQ5Language());
            call.enqueueAutoUnsubscribe(new IAliveUpdate<CQ>() {
                @Override
                public boolean isAlive() {
                    return callback != null;
                }

                @Override
                public void onResult(CQ cq) {
                    // The chosen country is stored only once its config has loaded.
                    context.getSharedPreferences("ORION_PREF_NAME1", Context.MODE_PRIVATE).edit()
                            .putString(Setting.countryCode.getCode(), chosenCountry).apply();
                    callback.closeFragment(true);
                }

                @Override
                public void onError(Throwable e) {
                    showProgress(View.INVISIBLE);
                    // The stored country stays; the selection is undone.
                    LocaleHelper.processSelection(countryCode, context);
                    errorCallHandler.getValue().onErrorCallHandle(context, call, this, e, false);
                }
            });
        }

        @Override
        public void resume() {
            IBulkListingManager manager = bulkListingManager.getValue();
            if (manager.hasStarted()) {
                manager.resume();
            }
        }

        @Override
        public void detach() {
            callback = null;
            view = null;
        }

        @Override
        public void release() {
            if (call != null) {
                call.unsubscribeAll();
                call = null;
            }
            activity = null;
        }

        private void showProgress(int visibility) {
            View progress = view != null ? view.findViewById(android.R.id.progress) : null;
            if (progress != null) {
                progress.setVisibility(visibility);
            }
        }
    }
}
