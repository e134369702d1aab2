/*
 * Modal dialog whose texts come from a DialogContent parcelable in its arguments. The content's
 * dialog type becomes the analytics name, and the title, body and button labels are filled in. The
 * primary button dismisses and opens the download tab through the factory held in dialogService,
 * while the secondary button only dismisses.
 */
package app.offline.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.dialog4.DialogContent;
import app.fragment.AppUtilsKt;

import app.kotlin.internal.x_2;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class GenericModalDialog extends BaseModalDialog {
    public static final KProperty<Object>[] DELEGATED_PROPERTIES;
    public static final Companion COMPANION;
    /**
     * Supplies the DownloadTabIntentFactory that OpenSettingsClickListener uses to build the
     * download tab intent.
     */
    public final ff0.c_2 dialogService;
    /**
     * A Delegates.notNull property: reading it before a value is set throws IllegalStateException,
     * so getAnalyticsName fails until onDialogViewCreated or setSubtitle has stored a type.
     */
    public final ReadWriteProperty dialogTypeDelegate;

    static {
        KProperty[] properties = new KProperty[2];
        // Every access to dialogTypeDelegate passes this entry at index 1 as the property.
        properties[1] = new rf0.PropertyReference1Impl(x_2.V(GenericModalDialog.class), "dialogType", "getDialogType()Ljava/lang/String;");
        DELEGATED_PROPERTIES = properties;
        COMPANION = new Companion(null);
    }

    public GenericModalDialog() {
        ih0.a scope = getKoin().I;
        this.dialogService = nc0.a.k1(new DialogServiceProvider(scope, null, null));
        this.dialogTypeDelegate = Delegates.INSTANCE.notNull();
    }

    @Override
    public String getAnalyticsName() {
        return (String) this.dialogTypeDelegate.getValue(this, DELEGATED_PROPERTIES[1]);
    }

    @Override
    public void onDialogViewCreated(View view, Bundle savedInstanceState) {
        super.onDialogViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        DialogContent dialogContent = arguments != null ? (DialogContent) arguments.getParcelable("EXTRA_OFFLINE_DIALOG_CONTENT") : null;
        // Without the EXTRA_OFFLINE_DIALOG_CONTENT extra, nothing is filled in, the buttons get no
        // listeners and the dialog type stays unset.
        if (dialogContent != null) {
            String str = dialogContent.dialogType;
            this.dialogTypeDelegate.setValue(this, DELEGATED_PROPERTIES[1], str);
            AppUtilsKt.setNonEmptyText(getModalDialogTitleTextView(), dialogContent.title);
            AppUtilsKt.setNonEmptyText(getModalDialogContentTextView(), dialogContent.content);
            Button modalDialogPrimaryButton = getModalDialogPrimaryButton();
            AppUtilsKt.setNonEmptyText(modalDialogPrimaryButton, dialogContent.primaryButton);
            modalDialogPrimaryButton.setOnClickListener(new OpenSettingsClickListener(this, modalDialogPrimaryButton));
            Button modalDialogSecondaryButton = getModalDialogSecondaryButton();
            AppUtilsKt.setNonEmptyText(modalDialogSecondaryButton, dialogContent.secondaryButton);
            modalDialogSecondaryButton.setOnClickListener(new DismissClickListener(this));
        }
    }

    @Override
    public void setSubtitle(String str) {
        this.dialogTypeDelegate.setValue(this, DELEGATED_PROPERTIES[1], str);
    }

    public static final class Companion {
        public Companion(rf0.DefaultConstructorMarker marker) {
        }
    }
}
