/*
 * Dialog fragment that shows a prompt built from a DialogContent and lets the user edit a device
 * name. newInstance packs the content and the starting name into the fragment arguments, and
 * onDialogViewCreated reads them back to fill the title, message and name field and to wire the
 * buttons. The current name lives in deviceName, kept up to date by DeviceNameWatcher. The dialog
 * type passed to setSubtitle becomes the analytics name. dismissProgress hides the progress bar
 * and closes the dialog.
 */
package app.registration.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.ralrevex.orionandroid.R;

import app.dialog.BaseDialogFragment;
import app.dialog4.DialogContent;

import unnamed.PlayerCardClickHandler;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class ReplaceDeviceDialog extends BaseDialogFragment {
    // Property metadata for the delegated dialogType property
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{new rf0.PropertyReference1Impl(rf0.Reflection.getOrCreateKotlinClass(ReplaceDeviceDialog.class), "dialogType", "getDialogType()Ljava/lang/String;")};
    public static final Companion Companion = new Companion(null);
    /**
     * Delegates.notNull throws IllegalStateException if read before being set, so getAnalyticsName
     * needs setSubtitle to have run, which happens only when the arguments hold a DialogContent.
     */
    public final ReadWriteProperty dialogTypeHolder = Delegates.INSTANCE.notNull();
    public final int themeResId = R.style.Theme_Dialog;
    public final int layoutResId = R.layout.view_alert_device_registration;
    public String deviceName;
    public DeviceNameCallback presenter;

    /**
     * The two argument keys written here are the ones onDialogViewCreated reads back; keeping them
     * in the arguments lets them survive fragment recreation.
     */
    public static final ReplaceDeviceDialog newInstance(DialogContent params, String deviceName) {
        ReplaceDeviceDialog dialog = new ReplaceDeviceDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_VALUE_REPLACE_DIALOG", params);
        bundle.putString("EXTRA_DEVICE_NAME_REPLACE_DIALOG", deviceName);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public String getAnalyticsName() {
        return (String) this.dialogTypeHolder.getValue(this, delegatedProperties[0]);
    }

    @Override
    public int getLayoutId() {
        return this.layoutResId;
    }

    @Override
    public int getStyleId() {
        return this.themeResId;
    }

    @Override
    public void onDialogViewCreated(View view, Bundle bundle) {
        rf0.Intrinsics.C(view, "view");
        DialogContent dialogContent;

        Bundle arguments = getArguments();
        if (arguments == null) {
            dialogContent = null;
        } else {
            dialogContent = (DialogContent) arguments.getParcelable("EXTRA_VALUE_REPLACE_DIALOG");
        }
        // The progress bar starts hidden whether or not content is present.
        ProgressBar progressName = (ProgressBar) view.findViewById(R.id.progress);
        if (progressName != null && progressName.getVisibility() != View.GONE) {
            progressName.setVisibility(View.GONE);
        }
        // Without content, no text, name field listener or buttons are set up, and the dialog type
        // stays unset.
        if (dialogContent != null) {
            // The override below stores the dialog type for analytics and does not call the base
            // implementation.
            setSubtitle(dialogContent.dialogType);
            setTitle(dialogContent.title);
            setMessage(dialogContent.content);
            Bundle arguments2 = getArguments();
            String string = arguments2 == null ? null : arguments2.getString("EXTRA_DEVICE_NAME_REPLACE_DIALOG");
            // Seeded before the watcher is attached, so deviceName holds the starting name even if
            // the user never edits it.
            this.deviceName = string;
            EditText editText = view.findViewById(R.id.registrationDialogNameEditText);
            editText.setText(string);
            editText.addTextChangedListener(new DeviceNameWatcher(this));
            View progressName2 = view.findViewById(R.id.progress);
            if (progressName2 != null && progressName2.getVisibility() != View.GONE) {
                progressName2.setVisibility(View.GONE);
            }
            String primaryButton = dialogContent.primaryButton;
            if (primaryButton != null) {
                // The two handlers differ only in their first argument: 0 for the primary button
                // and 1 for the secondary one.
                setPrimaryButton(primaryButton, new PlayerCardClickHandler(0, this));
            }
            String secondaryButton = dialogContent.secondaryButton;
            if (secondaryButton != null) {
                setSecondaryButton(secondaryButton, new PlayerCardClickHandler(1, this));
            }
        }
    }

    /**
     * Ends the dialog once the rename request it started has a result (RenameResultReceiver, on
     * success and on error); the result may come after the state is saved.
     */
    public final void dismissProgress() {
        // getView is null once the view is gone; in that case only the dismissal runs.
        View progress = getView() == null ? null : getView().findViewById(R.id.progress);
        if (progress != null && progress.getVisibility() != View.GONE) {
            progress.setVisibility(View.GONE);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void setSubtitle(String str) {
        rf0.Intrinsics.C(str, "<set-?>");
        this.dialogTypeHolder.setValue(this, delegatedProperties[0], str);
    }

    /**
     * Holds no members; the constructor ignores its marker argument.
     */
    public static final class Companion {
        public Companion(rf0.DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
