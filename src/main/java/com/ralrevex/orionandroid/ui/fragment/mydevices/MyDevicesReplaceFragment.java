/*
 * Device list with a replace action per row, using MyDeviceReplaceListAdapter. When a row asks to
 * replace a device, a ReplaceDialog opens; its confirm listener starts the replace, and
 * MyDevicesReplaceFragment$4$3 reports the result. When the fragment is destroyed it clears the
 * device-limit dialog flag, so MyDevicesHelper can show that prompt again. findFirstResponderFor
 * looks for a handler of a type, searching the activity first, then the parent fragments, then the
 * fragments in this fragment's manager.
 */
package com.ralrevex.orionandroid.ui.fragment.mydevices;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.widget.MyDeviceReplaceListAdapter;
import com.ralrevex.orionandroid.ui.widget.MyDeviceReplaceListAdapter$IDeviceReplaceListener;

import java.util.List;

import unnamed.CancelReplaceClickListener;
import unnamed.DoneDialogListener;
import unnamed.ReplaceCancelClickListener;
import unnamed.ReplaceConfirmClickListener;
import unnamed.RetryClickListener;

public class MyDevicesReplaceFragment extends MyDevicesListFragment implements MyDeviceReplaceListAdapter$IDeviceReplaceListener {

    /**
     * Used as the OK action of the replace-done dialog.
     */
    View.OnClickListener doneListener = new DoneDialogListener(this);
    /**
     * Shared by the try-again button and the replace-failure dialog.
     */
    View.OnClickListener errorListener = new RetryClickListener(this);
    public static MyDevicesReplaceFragment newInstance() {
        MyDevicesReplaceFragment myReplaceDeviceFragment = new MyDevicesReplaceFragment();
        Bundle args = new Bundle();
        // The arguments bundle is empty; it is set so getArguments is non-null.
        myReplaceDeviceFragment.setArguments(args);
        return myReplaceDeviceFragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.my_devices_replace_screen;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        TextView textView = (TextView) view.findViewById(R.id.device_list_subtitle);
        if (textView != null) {
            // The subtitle names this device, using the same name that the replace dialog shows.
            textView.setText(getString(R.string.myDevicesOnReplace, MyDevicesHelper.getDeviceName()));
        }
        View buttonRetry = view.findViewById(R.id.buttonTryAgain);
        if (buttonRetry != null) {
            buttonRetry.setVisibility(View.VISIBLE);
            buttonRetry.setOnClickListener(errorListener);
        }
        View buttonCancel = view.findViewById(R.id.buttonCancel);
        if (buttonCancel != null) {
            // The cancel button is hidden, but it still gets a listener in case it is made visible
            // later.
            buttonCancel.setVisibility(View.GONE);
            buttonCancel.setOnClickListener(new CancelReplaceClickListener(this));
        }
    }

    @Override
    public ArrayAdapter<ContentValues> createAdapter(Context context, List<ContentValues> devices) {
        return new MyDeviceReplaceListAdapter(context, android.R.id.list, devices, this);
    }

    @Override
    public void replaceDevice(ContentValues replaceDevice) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            ReplaceDialog replaceDialog = new ReplaceDialog(activity);
            // The message names the row's stored device, and setDeviceName holds this device's
            // name; the replace result dialogs read that name back.
            String message = getString(R.string.myDevicesReplaceDialogDesc, replaceDevice.getAsString("customerDefinedName"));
            replaceDialog.setTitle(R.string.myDevicesReplaceDialogTitle);
            replaceDialog.setMessage(message);
            replaceDialog.setDeviceName(MyDevicesHelper.getDeviceName());
            replaceDialog.setPositiveButton(R.string.replace, new ReplaceConfirmClickListener(this, replaceDialog, activity, replaceDevice));
            replaceDialog.setNegativeButton(2131099951, new ReplaceCancelClickListener(this));
            replaceDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the flag lets handleDeviceUnRegisteredDeviceLimitReached show its prompt again
        // after this screen is gone.
        MyDevicesHelper.deleteDialog(MyDevicesHelper$Dialog.DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED);
    }

    @Override
    public <T> T findFirstResponderFor(Class<T> responder) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        if (responder.isInstance(activity)) {
            return responder.cast(activity);
        }
        Fragment parentFragment = getParentFragment();
        while (parentFragment != null) {
            if (responder.isInstance(parentFragment)) {
                return responder.cast(parentFragment);
            }
            parentFragment = parentFragment.getParentFragment();
        }

        FragmentManager fragmentManager = getFragmentManager();
        // Either a missing manager or a null fragment list ends the search with null.
        if (fragmentManager == null || fragmentManager.getFragments() == null) {
            return null;
        }
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (responder.isInstance(fragment)) {
                return responder.cast(fragment);
            }
        }

        return null;
    }

}
