/*
 * Base fragment for the device list. Once the activity exists, it requests the device id, shows
 * the progress view and starts a device load. Results come back through DeviceIdCallback and
 * LoadDevicesCallback, which are given this fragment. Subclasses supply the row adapter, and
 * showDevices inflates every row at once into the android.R.id.list ViewGroup. Request failures
 * can go through handleError, which shows an error dialog for any status except 202.
 */
package com.ralrevex.orionandroid.ui.fragment.mydevices;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import by.eltafen.android.xcore.fragment.AbstractFragment;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.settings.CommonSettingsFragment;

import java.util.List;

import unnamed.DeviceIdCallback;
import unnamed.ErrorDialogOkListener;
import unnamed.LoadDevicesCallback;

public abstract class MyDevicesListFragment extends AbstractFragment {

    /**
     * Null when the layout has no android.R.id.progress view. The show and hide methods check for
     * this.
     */
    private View progressView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The device id is requested before the list load starts, and the load uses the view that
        // already exists.
        initDeviceId(activity);
        loadDevices(activity, getView());
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        progressView = view.findViewById(android.R.id.progress);
        CommonSettingsFragment.initSearch(view);
    }

    /**
     * When the context or view is null it returns without drawing, which leaves the progress view
     * showing. The info values are not used here.
     */
    public void updateUi(Context context, View view, ContentValues info, List<ContentValues> devices) {
        if (context != null && view != null) {
            showDevices(context, view, devices);
        }
    }

    /**
     * Clearing the container first means a reload replaces the old rows instead of adding to them.
     * Each position is built with a null convertView, and null items are skipped, so three devices
     * give at most three child views. Progress is hidden even when the container or the list is
     * missing.
     */
    protected void showDevices(Context context, View view, List<ContentValues> devices) {
        final ViewGroup listDevices = ((ViewGroup) view.findViewById(android.R.id.list));

        if (listDevices != null) {
            listDevices.removeAllViews();

            if (devices != null) {
                final ArrayAdapter<ContentValues> listAdapter = createAdapter(context, devices);
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    View item = listAdapter.getView(i, null, listDevices);
                    if (item != null) {
                        listDevices.addView(item);
                    }
                }
            }
        }
        hideProgress();
    }

    public abstract ArrayAdapter<ContentValues> createAdapter(Context context, List<ContentValues> devices);


    /**
     * The callback receives the device id synchronously, before loadDevices runs.
     */
    protected void initDeviceId(Context context) {
        MyDevicesHelper.getDeviceId(context, new DeviceIdCallback(this));
    }

    /**
     * new Handler() binds to the calling thread's Looper.
     */
    public void loadDevices(Context context, View view) {
        showProgress();
        MyDevicesHelper.loadDevices(context, new Handler(), new LoadDevicesCallback(this, context, view));
    }

    protected void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * The positive button is labelled register_device and runs ErrorDialogOkListener. The dialog
     * is not made non-cancelable.
     */
    public void showErrorDialog(Context context) {
        if (context != null) {
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            dialog.setTitle(R.string.myDevicesOnErrorServerTitle);
            dialog.setMessage(R.string.myDevicesOnDeviceListErrorDescription);
            dialog.setPositiveButton(R.string.register_device, new ErrorDialogOkListener(this));
            dialog.show();
        }
    }

    /**
     * Any exception that is not an IOStatusException gives 0; so does null, because instanceof is
     * false for null.
     */
    protected int getStatusCode(Exception exception) {
        IOStatusException statusException = exception instanceof IOStatusException ? ((IOStatusException) exception) : null;
        if (statusException != null) {
            return statusException.getStatusCode();
        }
        return 0;
    }

    /**
     * A 202 status shows no dialog. Every other code, including 0 for exceptions without a status,
     * shows one.
     */
    protected void handleError(Context context, Exception exception) {
        int statusCode = getStatusCode(exception);
        if (statusCode != 202) {
            showErrorDialog(context);
        }
    }

}
