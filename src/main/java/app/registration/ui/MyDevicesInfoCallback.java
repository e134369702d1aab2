/*
 * Handles the device information that RegistrationDialogFragment requests with observeDevices on a
 * fresh start. It first hides the progress view and reveals the content view that the fragment
 * left invisible. It then fills the dialog's message with the current and maximum registered
 * device counts, or, when no information arrives, closes the dialog and shows an error message
 * naming the device.
 */
package app.registration.ui;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.mydevicehelper.IMyDevicesInfo;

public final class MyDevicesInfoCallback implements ResultListener {
    public final RegistrationDialogFragment owner;
    public final Context context;

    public MyDevicesInfoCallback(RegistrationDialogFragment registrationDialogFragment, Context context) {
        this.owner = registrationDialogFragment;
        this.context = context;
    }

    @Override // callbacks2.ResultListener
    public final void onResult(Object obj) {
        RegistrationDialogFragment fragment = this.owner;
        Context context = this.context;
        IMyDevicesInfo info = (IMyDevicesInfo) obj;
        rf0.Intrinsics.C(fragment, "this$0");
        rf0.Intrinsics.C(context, "$context");
        fragment.hideProgress();
        View content = fragment.contentView;
        // contentView stays null until onDialogViewCreated has looked it up, so the reveal is
        // guarded by a null check.
        if (content != null && content.getVisibility() != View.VISIBLE) {
            content.setVisibility(View.VISIBLE);
        }
        if (info != null) {
            ContentValues values = info.getInfo();
            if (values != null) {
                Integer maxDevices = values.getAsInteger("maxRegisteredDevices");
                Integer currentDevices = values.getAsInteger("currentRegisteredDevices");
                // Stored on the fragment as well as shown, so onSaveInstanceState can save it and
                // a recreated dialog shows it again without asking for the counts.
                fragment.contentString = context.getString(R.string.MY_DEVICES_REGISTER_QUESTION) + " "
                        + context.getString(R.string.MY_DEVICES_REGISTERED_BODY, currentDevices, maxDevices);
                fragment.setMessage(fragment.contentString);
            }
        } else {
            fragment.dismiss();
            fragment.getMyDevicesHelper().showDeviceMessage(fragment.getActivity(),
                    context.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_HEADER),
                    context.getString(R.string.MY_DEVICES_REGISTER_COMPLETE_WITH_ERROR_MESSAGE, fragment.getDeviceName()), 1);
        }
    }
}
