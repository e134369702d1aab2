/*
 * Fragment for picking a device to replace. onViewCreated gets the device-count result listener
 * from MyDevicesManager, reads IS_OV_MODE, fills the note text with the device label and wires the
 * cancel button. showReplaceDialog builds a yes/no confirmation for one device, attaches a
 * NameValidationListener and shows it through DialogController. Cancel and back report code 4 to
 * the result listener, and popReplaceFragment pops the back stack only when the top entry carries
 * DEVICE_REPLACE_FRAGMENT_TAG.
 */
package app.devicemanagement;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;

import org.koin.java.KoinJavaComponent;

import app.fragment.ops.HostActivity;
import backpress.BackPressDispatcher;
import callbacks2.ResultListener;
import app.dialog4.DialogContent;
import app.fragment.ViewFragmentKt;
import kotlin.Lazy;
import app.registration.ui.ReplaceDeviceDialog;
import app.scroll.ConditionChecker;
import ui.dialog.DialogController;
import app.devices.MyDevicesManager;

public class MyDevicesRegistrationFragment extends BaseDevicesFragment implements BackPressDispatcher.BackPressHandler, ConditionChecker {
    /**
     * KoinJavaComponent.inject returns a Lazy, so each dependency is resolved on first use.
     */
    public final Lazy<DialogController> dialogControllerLazy = KoinJavaComponent.inject(DialogController.class);
    /**
     * Assigned in onViewCreated; until then cancel and back report nothing.
     */
    public ResultListener<Integer> resultCallback;
    public final Lazy<MyDevicesManager> myDevicesManagerLazy = KoinJavaComponent.inject(MyDevicesManager.class);
    public boolean dismissOnBack = true;
    public boolean ovMode;
    /**
     * Holds the replace dialog; onPause dismisses it and RegistrationResultCallback dismisses it
     * after a result.
     */
    public ReplaceDeviceDialog progressDialog;
    /**
     * Reports 4 before popping the back stack. The Callback enter and exit calls bracket the
     * handler in try/finally so the exit call runs even if the body throws.
     */
    public final View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            Callback.onClick_ENTER(v);
            try {
                if (MyDevicesRegistrationFragment.this.resultCallback != null) {
                    MyDevicesRegistrationFragment.this.resultCallback.onResult(4);
                }
                MyDevicesRegistrationFragment.this.getFragmentManager().popBackStack();
            } finally {
                Callback.onClick_EXIT();
            }
        }
    };


    public MyDevicesRegistrationFragment() {
        super(R.layout.fragment_my_devices_registration);
    }

    public static MyDevicesRegistrationFragment newInstance(final boolean isOvDevices) {
        final MyDevicesRegistrationFragment fragment = new MyDevicesRegistrationFragment();
        final Bundle args = new Bundle();
        // IS_OV_MODE is read back in onViewCreated.
        args.putBoolean("IS_OV_MODE", isOvDevices);
        fragment.setArguments(args);
        return fragment;
    }

    public void showReplaceDialog(final ContentValues device) {
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        final String header = this.getString(R.string.MY_DEVICES_REPLACE_DIALOG_CONFIRM);
        // The device name comes from the customerDefinedName column and is null if that key is
        // absent.
        final String message = this.getString(R.string.MY_DEVICES_REPLACE_CONFIRM_BODY, new Object[]{device.getAsString("customerDefinedName")});
        final String deviceLabel = this.myDevicesManagerLazy.getValue().getDeviceLabel(this.ovMode);
        final DialogContent model = new DialogContent(header, message, this.getString(R.string.YES), this.getString(R.string.NO_STR), null, "REPLACE_DIALOG");
        this.progressDialog = ReplaceDeviceDialog.newInstance(model, deviceLabel);
        this.progressDialog.presenter = new NameValidationListener(this, device, (HostActivity) activity);
        // The key REPLACE_DIALOG matches the last DialogContent argument above.
        this.dialogControllerLazy.getValue().showIfNotShown("REPLACE_DIALOG", activity.getSupportFragmentManager(), this.progressDialog);
    }

    /**
     * Always returns false; the only effect is reporting 4 when dismissOnBack is set and a
     * listener is present.
     */
    @Override
    public boolean checkCondition() {
        if (this.dismissOnBack && this.resultCallback != null) {
            this.resultCallback.onResult(4);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null until showReplaceDialog has run at least once.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.resultCallback = this.myDevicesManagerLazy.getValue().observeDeviceCount();
        final TextView validatedNoMyDevicesInfo = (TextView) view.findViewById(R.id.my_devices_note);
        if (validatedNoMyDevicesInfo != null) {
            final Bundle arguments = this.getArguments();
            // ovMode is set only when the note view exists; otherwise it stays false, and
            // showReplaceDialog uses that value for its label.
            this.ovMode = (arguments != null && arguments.getBoolean("IS_OV_MODE"));
            validatedNoMyDevicesInfo.setText(this.getString(R.string.MY_DEVICES_REPLACE_DIALOG_BODY, new Object[]{this.myDevicesManagerLazy.getValue().getDeviceLabel(this.ovMode)}));
        }
        final View cancel = view.findViewById(R.id.my_devices_cancel);
        if (cancel != null) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(this.cancelClickListener);
        }
    }

    /**
     * popBackStackImmediate runs synchronously, and the tag check keeps it from popping any
     * fragment other than the one openReplaceFragment added.
     */
    public static void popReplaceFragment(final MyDevicesRegistrationFragment fragment) {
        final FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null && "DEVICE_REPLACE_FRAGMENT_TAG".equals(ViewFragmentKt.getTopFragmentName(fragmentManager))) {
            fragmentManager.popBackStackImmediate();
        }
    }
}
