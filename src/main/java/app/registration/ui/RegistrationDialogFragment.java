/*
 * Device registration dialog: it asks whether to register this device under an editable name and
 * reports the outcome as an integer code through resultCallback. On a fresh start it reads the
 * starting name from getDeviceLabel and shows progress until MyDevicesInfoCallback arrives; after
 * recreation it restores name and message from the saved state. The Yes button validates through
 * NameValidationAction, which registers and hands the outcome to RegistrationResultReceiver. No
 * and cancel report 1, the error dialog's button reports 2, and the done dialog's button or cancel
 * reports 3.
 */
package app.registration.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.ralrevex.orionandroid.R;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogFactory;
import app.devices.MyDevicesManager;
import app.fragment.AppUtilsKt;
import app.query.util.StringUtils;
import app.scroll.TextWatcherAdapter;
import callbacks2.ResultListener;

public final class RegistrationDialogFragment extends BaseDialogFragment implements RegistrationDialog, zg0.d_2 {
    public static final int DEFAULT_INT = 0;
    private static final String DEVICE_NAME_KEY = "DEVICE_NAME_KEY";
    private static final String CONTENT_STRING_KEY = "CONTENT_STRING_KEY";
    public String contentString;
    public View contentView;
    public String deviceName;
    /**
     * Read only through getMyDevicesHelper(), which casts its getValue() to MyDevicesManager.
     */
    public final ff0.c_2 helperLazy$delegate;
    public boolean isRegistrationFlow;
    public final int layoutRes;
    public EditText nameEditText;
    public View progressView;
    /**
     * Null until onDialogViewCreated assigns it, so setDialogResult calls made earlier are
     * dropped.
     */
    public ResultListener<Integer> resultCallback;
    /**
     * Used as the analytics name and as the key for disconnectDevice on attach and forgetDevice on
     * detach.
     */
    public String stateKey;
    public final int themeRes;

    public RegistrationDialogFragment() {
        ih0.a rootScope = getKoin().I;
        this.helperLazy$delegate = nc0.a.k1(new MyDevicesManagerProvider(rootScope, null, null));
        this.deviceName = "";
        this.stateKey = "DEVICE_UNREGISTERED";
        this.layoutRes = R.layout.view_alert_device_registration;
        this.themeRes = R.style.Theme_Dialog;
    }

    /**
     * Uses the view model's showIfNotShown with the fixed tag
     * DEVICE_REGISTRATION_INVALID_NAME_DIALOG, the same tag DeviceRenamer passes to showDialog;
     * the dialog's button restores the field from deviceName.
     */
    public static final void showInvalidNameDialog(RegistrationDialogFragment fragment, Context context, int i) {
        androidx.fragment.app.DialogFragment createInvalidNameDialog = new DialogFactory().createInvalidNameDialog(context, i, new InvalidNameRetryListener(fragment));
        fragment.getViewModel().showIfNotShown("DEVICE_REGISTRATION_INVALID_NAME_DIALOG", fragment.getFragmentManager(), createInvalidNameDialog);
    }

    @Override // app.dialog.BaseDialogFragment
    public String getAnalyticsName() {
        return this.stateKey;
    }

    @Override // app.dialog.BaseDialogFragment
    public int getLayoutId() {
        return this.layoutRes;
    }

    public final MyDevicesManager getMyDevicesHelper() {
        return (MyDevicesManager) this.helperLazy$delegate.getValue();
    }

    @Override // app.dialog.BaseDialogFragment
    public int getStyleId() {
        return this.themeRes;
    }

    @Override // app.registration.ui.RegistrationDialog
    public void hideProgress() {
        View view = this.progressView;
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        rf0.Intrinsics.C(context, "context");
        super.onAttach(context);
        // Pairs with forgetDevice in onDetach, both keyed by stateKey.
        getMyDevicesHelper().disconnectDevice(this.stateKey);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMyDevicesHelper().forgetDevice(this.stateKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the field from deviceName each time the dialog resumes.
        setNameText(this.deviceName);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        rf0.Intrinsics.C(bundle, "outState");
        // Name and message are saved so onDialogViewCreated can restore them instead of querying
        // the helper again.
        bundle.putString(DEVICE_NAME_KEY, this.deviceName);
        bundle.putString(CONTENT_STRING_KEY, this.contentString);
        super.onSaveInstanceState(bundle);
    }

    @Override // app.dialog.BaseDialogFragment
    public void onDialogViewCreated(View rootView, Bundle savedInstanceState) {
        rf0.Intrinsics.C(rootView, "view");
        Bundle arguments = getArguments();
        // False when the fragment has no arguments.
        this.isRegistrationFlow = arguments != null && arguments.getBoolean("EXTRA_VALUE_REGISTRATION_DIALOG");
        Context context = rootView.getContext();
        if (savedInstanceState != null) {
            String string = savedInstanceState.getString(DEVICE_NAME_KEY);
            if (string == null) {
                string = "";
            }
            this.deviceName = string;
            // setMessage can receive null if no message had been built before the state was saved.
            setMessage(savedInstanceState.getString(CONTENT_STRING_KEY));
        } else {
            this.deviceName = getMyDevicesHelper().getDeviceLabel(this.isRegistrationFlow);
            // progressView is not assigned yet, so the progress view is looked up directly here.
            View view = rootView.findViewById(R.id.progress);
            if (view != null && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            rf0.Intrinsics.checkNotNullExpressionValue(context, "context");
            // MyDevicesInfoCallback later hides this progress and reveals the content view that is
            // made invisible below.
            getMyDevicesHelper().observeDevices(context, new Handler(), new MyDevicesInfoCallback(this, context));
        }
        this.progressView = rootView.findViewById(R.id.progress);
        this.contentView = rootView.findViewById(R.id.registrationDialogContent);
        this.nameEditText = (EditText) rootView.findViewById(R.id.registrationDialogNameEditText);
        View view2 = this.contentView;
        // Only a fresh start hides the content; after recreation the restored message shows at
        // once.
        if (savedInstanceState == null && view2 != null && view2.getVisibility() != View.INVISIBLE) {
            view2.setVisibility(View.INVISIBLE);
        }
        setNameText(this.deviceName);
        setTitle(rootView.getContext().getString(R.string.MY_DEVICES_REGISTER_HEADER));
        rf0.Intrinsics.checkNotNullExpressionValue(context, "context");
        this.resultCallback = getMyDevicesHelper().observeDeviceCount();
        String string2 = context.getString(R.string.YES);
        rf0.Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.YES)");
        setPrimaryButton(string2, new NameValidationAction(this, context));
        String string3 = context.getString(R.string.NO_STR);
        rf0.Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.NO_STR)");
        setSecondaryButton(string3, new CancelAction(this));
        // Cancelling the dialog reports 1, the same code as the No button.
        this.cancelListener = new CancelDialogListener(this);
    }

    public final String getDeviceName() {
        // Returns a new string and leaves deviceName itself untouched; validation and the error
        // messages use this form.
        return StringUtils.removeSupplementaryChars(this.deviceName);
    }

    @Override // app.registration.ui.RegistrationDialog
    public void setDialogResult(int i) {
        ResultListener<Integer> resultListener = this.resultCallback;
        if (resultListener != null) {
            resultListener.onResult(Integer.valueOf(i));
        }
    }

    public final void setNameText(String str) {
        EditText editText = this.nameEditText;
        if (editText != null) {
            AppUtilsKt.setNonEmptyText(editText, str);
            // keeps the typed name in sync with the field
            editText.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    if (sequence != null) {
                        // A null sequence leaves the previous name in place.
                        RegistrationDialogFragment.this.deviceName = sequence.toString();
                    }
                }
            });
        }
    }
}
