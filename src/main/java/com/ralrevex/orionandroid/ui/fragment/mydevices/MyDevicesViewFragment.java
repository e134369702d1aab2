/*
 * Shows the user's registered devices as a list built by MyDeviceListAdapter, with a title, a
 * usage line and an empty message filled from the statistics that updateUi receives. The fragment
 * is the adapter's action listener and handles its remove and rename callbacks. Removal first asks
 * for confirmation in a CustomAlertDialog whose positive button gets a
 * RemoveDeviceConfirmListener. deleteDeviceAndRefresh then runs the delete through MyDevicesHelper
 * and reloads the list on success. Renaming goes straight to MyDevicesHelper and only toggles the
 * progress indicator.
 */
package com.ralrevex.orionandroid.ui.fragment.mydevices;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.view.UnderlineTextView;
import com.ralrevex.orionandroid.ui.widget.MyDeviceListAdapter;

import java.util.List;

import unnamed.BackClickListener3;
import unnamed.RegisterDeviceClickListener;
import unnamed.RemoveDeviceConfirmListener;

public class MyDevicesViewFragment extends MyDevicesListFragment implements MyDeviceListAdapter.IDeviceActionListener {

  /**
   * Static, so the callbacks reach the fragment only through the parameter. onDone does not call
   * hideProgress. It reloads the list with the fragment's activity and view at that moment.
   * onError hides progress first and then passes the exception to handleError.
   */
  public static void deleteDeviceAndRefresh(final MyDevicesViewFragment fragment, final Context context, ContentValues data) {
        MyDevicesHelper.deleteDevice(context, data, new StatusResultReceiver(new Handler()) {

            @Override
            public void onStart(Bundle resultData) {
                fragment.showProgress();
            }

            @Override
            public void onDone(Bundle resultData) {
                fragment.loadDevices(fragment.getActivity(), fragment.getView());
            }

            @Override
            public void onError(Exception ex) {
                fragment.hideProgress();
                fragment.handleError(fragment.getActivity(), ex);
            }
        });
    }

  @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        View toStart = view.findViewById(R.id.buttonRegisterNewDevice);
        if (toStart != null) {
            toStart.setOnClickListener(new RegisterDeviceClickListener(this));
        }

        final View backButton = view.findViewById(R.id.back_button);
        UnderlineTextView backButtonText = (UnderlineTextView) view.findViewById(R.id.title_back);
        if (!HorizonConfig.getInstance().isLarge()) {
            backButton.setOnClickListener(new BackClickListener3(this));
            backButtonText.setText(R.string.title_mydevices);
        } else {
            backButton.setVisibility(View.GONE);
            backButtonText.setVisibility(View.GONE);
        }
    }

    /**
     * Missing views, and views that are not TextViews, are left untouched. An empty text, for
     * example "", hides the view with GONE so it takes no space. Any other text makes the view
     * visible and sets the text.
     */
    private static void setTextOrHide(View parentView, int id, String text) {
        View view = parentView.findViewById(id);
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            if (StringUtil.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                ((TextView) view).setText(text);
            }
        }
    }

    @Override
    public void updateUi(Context context, View view, ContentValues statistics, List<ContentValues> data) {
        super.updateUi(context, view, statistics, data);
        Integer max = statistics.getAsInteger("maxRegisteredDevices");
        Integer current = statistics.getAsInteger("currentRegisteredDevices");
        // With max = 5 and current = 2, the title format gets 5 and the usage format gets 2 then
        // 5. The usage string's placeholders must therefore expect current before max.
        setTextOrHide(view, R.id.textViewDevicesListTitle, String.format(getString(R.string.mydevices_list_title), max));
        setTextOrHide(view, R.id.textViewDevicesListUsage, String.format(getString(R.string.mydevices_list_usage), current, max));
        // The empty message is only ever shown here. When the list has items, this view is
        // hidden.
        if (data == null || (data != null && data.size() == 0)) {
            setTextOrHide(view, R.id.textViewDevicesListEmpty, getString(R.string.mydevices_list_empty));
        } else {
            // An empty string takes setTextOrHide's hiding branch.
            setTextOrHide(view, R.id.textViewDevicesListEmpty, "");
        }

        View registerButton = view.findViewById(2131559061);
        if (registerButton != null) {
            registerButton.setVisibility(View.GONE);
        }
    }

    @Override
    public ArrayAdapter<ContentValues> createAdapter(Context context, List<ContentValues> data) {
        // The fragment itself is handed to the adapter as its IDeviceActionListener, so
        // removeDevice and renameDevice below are the callbacks the adapter receives.
        return new MyDeviceListAdapter(context, android.R.id.list, data, this);
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_mydevices;
    }

    @Override
    public void removeDevice(final ContentValues data) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
        customAlertDialog.setMessage(getString(R.string.remove_a_device_are_you_sure, data.getAsString("customerDefinedName")));
        customAlertDialog.setPositiveButton(R.string.remove_a_device_remove, new RemoveDeviceConfirmListener(this, activity, data));
        customAlertDialog.setNegativeButton(R.string.remove_a_device_cancel, null);
        customAlertDialog.show();
    }

    @Override
    public void renameDevice(final ContentValues data, final String newName) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final String oldName = data.getAsString("customerDefinedName");
        if (StringUtil.isEmpty(newName) || oldName.equals(newName)) {
            return;
        }
        MyDevicesHelper.renameDevice(activity, data, newName, new StatusResultReceiver(new Handler()) {

            @Override
            public void onStart(Bundle resultData) {
                showProgress();
            }

            @Override
            public void onDone(Bundle resultData) {
                hideProgress();
            }

            @Override
            public void onError(Exception ex) {
                hideProgress();
                handleError(getActivity(), ex);
            }
        });
    }

}
