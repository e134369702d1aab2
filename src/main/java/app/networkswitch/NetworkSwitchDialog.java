/*
 * Shows a modal dialog that cannot be cancelled, with a header, a body, an optional checkbox and
 * up to two buttons filled from a DialogPayload in the fragment arguments. onDialogViewCreated
 * looks up the three views, stores them in not-null delegates keyed by delegatedProperties, and
 * then writes the payload text into them. The payload is also kept in a field, so
 * onConfigurationChanged can rebuild it with the checkbox's live state and show a fresh instance
 * that reuses both button callbacks. The analytics name starts as a fixed tag and is replaced by
 * the payload's dialog type.
 */
package app.networkswitch;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.kotlin.properties.NotNullVar;
import app.kotlin.properties.ReadWriteProperty;
import app.dialog.BaseDialogFragment;
import app.dialog.ViewToggleListener;
import app.dialog4.CheckBoxInfo;
import app.dialog4.DialogContent;
import app.dialog4.DialogPayload;
import app.fragment.AppUtilsKt;
import com.ralrevex.orionandroid.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import unnamed.CheckBoxToggleHandler;

public final class NetworkSwitchDialog extends BaseDialogFragment {

    /**
     * Fixed index order: 0 header text, 1 content text, 2 checkbox; every setValue and
     * getValue call depends on it.
     */
    public static final KProperty<Object>[] delegatedProperties;
    public static final Companion Companion;

    public final int layoutId;
    public final int themeId;
    /**
     * Returned as the analytics name; it starts as the fixed tag and is overwritten by
     * setSubtitle.
     */
    public String dialogTag;
    /**
     * Stays null until onDialogViewCreated finds a payload in the arguments; while it is null,
     * onConfigurationChanged does nothing.
     */
    public DialogPayload payload;

    /**
     * Each delegate must receive its view through setValue in onDialogViewCreated before any
     * getValue is called on it.
     */
    public final ReadWriteProperty contentHeaderText = new NotNullVar<>();
    public final ReadWriteProperty contentText = new NotNullVar<>();
    public final ReadWriteProperty contentCheckBox = new NotNullVar<>();

    /**
     * These are not stored in the arguments Bundle, so onConfigurationChanged copies both by
     * reference into the replacement dialog.
     */
    public ViewToggleListener primaryCallback;
    public ViewToggleListener secondaryCallback;

    static {
        // Each reference names the Kotlin property and its getter signature, and the delegates
        // receive it as their property argument.
        KProperty<Object>[] properties = new KProperty[3];
        MutablePropertyReference1Impl headerRef = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(NetworkSwitchDialog.class), "contentHeaderText", "getContentHeaderText()Landroid/widget/TextView;");
        properties[0] = headerRef;
        MutablePropertyReference1Impl contentTextRef = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(NetworkSwitchDialog.class), "contentText", "getContentText()Landroid/widget/TextView;");
        properties[1] = contentTextRef;
        MutablePropertyReference1Impl contentCheckBoxRef = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(NetworkSwitchDialog.class), "contentCheckBox", "getContentCheckBox()Landroidx/appcompat/widget/AppCompatCheckBox;");
        properties[2] = contentCheckBoxRef;
        delegatedProperties = properties;
        Companion = new Companion(null);
    }

    /**
     * Theme and layout are fixed here and returned unchanged by getStyleId and getLayoutId.
     */
    public NetworkSwitchDialog() {
        this.themeId = R.style.NetworkSwitchModalDialog;
        this.layoutId = R.layout.dialog_network_switch;
        this.dialogTag = "NETWORK_SWITCH";
    }

    @Override
    public String getAnalyticsName() {
        return dialogTag;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public int getStyleId() {
        return themeId;
    }


    @Override
    public void onDialogViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // A missing arguments Bundle or an absent key leaves the payload null; then no view is
        // bound and only setCancelable runs.
        DialogPayload dialogPayload = arguments == null ? null : (DialogPayload) arguments.getParcelable("EXTRA_VALUE_FULL_SCREEN_MODAL_DIALOG");
        this.payload = dialogPayload;

        if (dialogPayload != null) {
            String dialogType = dialogPayload.dialogContent.dialogType;
            // Replaces the analytics name with the content's dialog type before any view is bound.
            setSubtitle(dialogType);

            View findViewById = view.findViewById(R.id.modalDialogHeaderTextView);
            TextView headerTextView = (TextView) findViewById;
            ReadWriteProperty propertyDelegate = this.contentHeaderText;
            KProperty<Object>[] properties = delegatedProperties;
            // Views are stored here before they are read back through getValue below, so this
            // ordering must be kept.
            propertyDelegate.setValue(this, properties[0], headerTextView);

            View findViewById2 = view.findViewById(R.id.modalDialogContentTextView);
            TextView contentTextView = (TextView) findViewById2;
            this.contentText.setValue(this, properties[1], contentTextView);

            View findViewById3 = view.findViewById(R.id.modalDialogCheckBox);
            AppCompatCheckBox contentCheckBoxView = (AppCompatCheckBox) findViewById3;
            this.contentCheckBox.setValue(this, properties[2], contentCheckBoxView);

            DialogContent dialogContent = dialogPayload.dialogContent;
            AppUtilsKt.setNonEmptyText((TextView) this.contentHeaderText.getValue(this, properties[0]), dialogContent.title);
            AppUtilsKt.setNonEmptyText((TextView) this.contentText.getValue(this, properties[1]), dialogContent.content);

            CheckBoxInfo checkBoxInfo = dialogPayload.extra;
            // Without checkbox info, the checkbox keeps the visibility the layout gives it, and
            // its text and state are untouched.
            if (checkBoxInfo != null) {

                AppCompatCheckBox checkBox = (AppCompatCheckBox) this.contentCheckBox.getValue(this, properties[2]);
                if (checkBox.getVisibility() != View.VISIBLE) {
                    checkBox.setVisibility(View.VISIBLE);
                }
                checkBox.setText(checkBoxInfo.label);
                // On a rebuilt dialog, status holds the checked state captured in
                // onConfigurationChanged. For example, a box first shown unchecked and then ticked
                // by the user comes back ticked.
                checkBox.setChecked(checkBoxInfo.status);
            }

            DialogContent buttonsContent = dialogPayload.dialogContent;
            String primaryButtonText = buttonsContent.primaryButton;
            if (primaryButtonText != null) {
                // Each button gets a handler that holds this dialog, told apart by the first
                // argument, 0 for primary and 1 for secondary. A null label means that button is
                // not set up here.
                setPrimaryButton(primaryButtonText, new CheckBoxToggleHandler(0, this));
            }

            String secondaryButtonText = buttonsContent.secondaryButton;
            if (secondaryButtonText != null) {
                setSecondaryButton(secondaryButtonText, new CheckBoxToggleHandler(1, this));
            }
        }

        // Runs even when no payload was found.
        setCancelable(false);
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.dialogTag = subtitle;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so there is no fragment manager to show a
        // replacement with.
        if (activity == null) {
            return;
        }

        FragmentManager activityFragmentManager = activity.getSupportFragmentManager();

        if (this.payload != null) {
            DialogPayload currentPayload = this.payload;

            DialogContent content = currentPayload.dialogContent;
            String note = currentPayload.note;
            CheckBoxInfo checkBoxInfo = currentPayload.extra;
            CheckBoxInfo newCheckBoxInfo = null;
            // Takes a snapshot of the live checkbox, so a box whose status was false and is now
            // ticked yields CheckBoxInfo(label, true). The delegate is filled in the same
            // onDialogViewCreated call that sets the payload.
            if (checkBoxInfo != null) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox) this.contentCheckBox.getValue(this, delegatedProperties[2]);
                boolean isChecked = checkBox.isChecked();
                String label = checkBoxInfo.label;
                newCheckBoxInfo = new CheckBoxInfo(label, isChecked);
            }

            // Content and note are reused as they are; only the checkbox state is refreshed.
            DialogPayload newPayload = new DialogPayload(content, note, newCheckBoxInfo);

            NetworkSwitchDialog dialogFragment = new NetworkSwitchDialog();
            Bundle bundle = new Bundle();
            // Uses the same key that onDialogViewCreated reads, so the new instance rebinds from
            // this payload.
            bundle.putParcelable("EXTRA_VALUE_FULL_SCREEN_MODAL_DIALOG", newPayload);
            dialogFragment.setArguments(bundle);

            dialogFragment.primaryCallback = this.primaryCallback;
            dialogFragment.secondaryCallback = this.secondaryCallback;

            // Shows the dialog under the constant tag, not dialogTag, which setSubtitle may have
            // changed.
            getViewModel().showDialog("NETWORK_SWITCH", activityFragmentManager, dialogFragment, true);
        }
    }

    /**
     * Holds no members; it only gives the static Companion field a type.
     */
    public final static class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
