/*
 * Base screen that loads the user's registered devices and renders them as plain child views of
 * the layout's list container, leaving row creation to subclasses through createAdapter. When the
 * activity is created it starts a device-id request and a device-list load through the injected
 * devices helper. Both calls drive one shared progress view. Failures from either call go through
 * handleError, which decides whether to show a no-internet alert.
 */
package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.mydeviceshelper.IMyDevicesHelper;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.tracking.ILgiTracker;

import java.net.HttpURLConnection;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public abstract class MyDevicesListFragment extends AbstractFragment {
    private View progressView;
    /**
     * Resolved through Koin on first getValue(), so the helper is only looked up once the activity
     * callbacks run.
     */
    private final Lazy<IMyDevicesHelper> deviceHelper = KoinJavaComponent.inject(IMyDevicesHelper.class);

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentActivity activity = getActivity();
        // The device-id request only toggles the progress view and reports errors; its result
        // bundle is not read here. Its error path looks up the activity when the error arrives
        // rather than using the one captured above.
        deviceHelper.getValue().getDeviceId(new StatusResultReceiver(new Handler()) {
            @Override
            public void onStart(Bundle resultData) {
                showProgress();
            }

            @Override
            public void onDone(Bundle resultData) {
                hideProgress();
            }

            @Override
            public void onError(Exception e) {
                hideProgress();
                MyDevicesListFragment.this.handleError(getActivity(), e);
            }
        });

        // The root view is captured now, so the list callback renders into this view even if it
        // arrives later; showDevices returns early if it is null.
        final View view = MyDevicesListFragment.this.getView();
        // Shown before the load starts because the list callback has no start event; the success
        // path hides it again inside showDevices.
        showProgress();

        deviceHelper.getValue().loadDevices(activity, new Handler(), new IDevicesCallback() {

            @Override
            public void onDone(List<ContentValues> userDevices) {
                // A result that arrives after the fragment has been detached is dropped, leaving
                // the progress state as it is.
                if (getActivity() == null) {
                    return;
                }

                showDevices(activity, view, userDevices);
            }

            @Override
            public void onError(Exception e) {
                hideProgress();
                MyDevicesListFragment.this.handleError(activity, e);
            }
        });
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Until this runs progressView is null, so showProgress and hideProgress do nothing for
        // callbacks that fire earlier.
        progressView = view.findViewById(android.R.id.progress);
    }

    protected void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns quietly when there is no context, for example when the fragment has already been
     * detached. The positive button has an empty handler, and the no-internet error is tracked
     * each time the alert is built.
     */
    final void showNoInternetDialog(Context context) {
        if (context == null) {
            return;
        }

        IDialogManager dialogManager = IDialogManager.Impl.get();
        ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(context);
        customAlertDialog.setTitleText(R.string.GENERAL_NO_INTERNET_HEADER);
        customAlertDialog.setMessage(R.string.GENERAL_NO_INTERNET_ERROR);
        customAlertDialog.setPositiveButton(R.string.YES,
                v -> {
                });
        dialogManager.showAlertDialog(customAlertDialog);
        ILgiTracker.Impl.get().trackErrorNoInternet("Titlecard");
    }

    /**
     * Only IOStatusException carries an HTTP status; every other exception maps to 0.
     */
    protected int getStatusCode(Exception e) {
        if (e instanceof IOStatusException) {
            return ((IOStatusException) e).getStatusCode();
        }

        return 0;
    }

    protected void handleError(Context context, Exception e) {
        int statusCode = getStatusCode(e);

        // Any status other than 202 Accepted shows the no-internet alert. This includes the 0
        // returned for non-HTTP exceptions, so for example a plain IOException (0) shows it, and
        // so does a 404.
        if(statusCode != HttpURLConnection.HTTP_ACCEPTED) {
            showNoInternetDialog(context);
        }
    }

    // Rebuilds the device list rows from the adapter's views.
    private void showDevices(Context context, View view, List<ContentValues> devices) {
        if (context == null || view == null) {
            return;
        }

        // Existing children are removed before rows are added, so a repeated load replaces the
        // list instead of appending to it. A null device list leaves the container empty.
        ViewGroup group = (ViewGroup) view.findViewById(android.R.id.list);

        if (group != null) {
            group.removeAllViews();

            if (devices != null) {
                ArrayAdapter<ContentValues> adapter = createAdapter(context, devices);

                // Each row view is built through the adapter with no view to recycle and then
                // added directly, so the adapter acts only as a row factory.
                for (int i = 0; i < adapter.getCount(); i++) {
                    group.addView(adapter.getView(i, null, group));
                }
            }
        }

        // Runs even when the container is missing, so the progress view set up by
        // onActivityCreated is always cleared on this path.
        hideProgress();
    }

    public abstract ArrayAdapter<ContentValues> createAdapter(Context context, List<ContentValues> devices);
}
