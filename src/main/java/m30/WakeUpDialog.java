/*
 * Full-screen modal dialog with a header, a message, a connect button, an optional secondary
 * button and a close icon, filled from WakeUpDialogArgs found in the fragment arguments.
 * onDialogViewCreated binds the views and routes connect clicks to onConnectClick. It passes a
 * dismissing action along with any secondary text, makes the close icon cancel the dialog, and
 * hands the cancel and dismiss listeners to the base dialog. When the arguments mark the action as
 * in progress, showProgress disables both buttons and animates the connect button.
 */
package m30;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryProgressButton;

import app.dialog.BaseDialogFragment;
import app.fragment.AppUtilsKt;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.dialog4.DialogContent;

import kotlin.Unit;

public final class WakeUpDialog extends BaseDialogFragment {
    public static final int ZERO;
    public ImageView closeButton;
    public PrimaryProgressButton connectButton;
    public TextView headerTextView;
    /**
     * Used as the analytics name until the arguments supply a dialog type, and kept if no
     * arguments are found.
     */
    public String dialogTag = "BOX_WAKE_UP_DIALOG";
    /**
     * Assigned by the caller; ConnectClickListener reads it on each click, so it can be set or
     * replaced after the view exists.
     */
    public Function1<? super View, Unit> onConnectClick;
    /**
     * This field and dismissListener are copied into the base dialog's same-named fields only in
     * onDialogViewCreated, so they must be set before the view is created; later assignments do
     * not reach the base dialog.
     */
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public final int themeResId;
    public final int layoutResId;

    static {
        ZERO = 0;
    }

    public WakeUpDialog() {
        this.themeResId = R.style.FullScreenModalDialog;
        this.layoutResId = R.layout.box_wake_up_modal_dialog;
    }

    @Override
    public String getAnalyticsName() {
        return this.dialogTag;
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
    public void onDialogViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.C(view, "view");
        Bundle arguments = getArguments();
        WakeUpDialogArgs wakeUpDialogArgs = arguments == null ? null : (WakeUpDialogArgs) arguments.getParcelable("EXTRA_VALUE_BOX_WAKE_UP_SCREEN_MODAL_DIALOG");
        if (wakeUpDialogArgs == null) {
            // Without arguments nothing is bound, so the view fields stay null and showProgress
            // would find connectButton null.
            return;
        }
        setAnalyticsName(wakeUpDialogArgs.dialogContent.dialogType);
        View findViewById = view.findViewById(R.id.modalDialogCloseButton);
        Intrinsics.B(findViewById, "view.findViewById(R.id.modalDialogCloseButton)");
        this.closeButton = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.modalDialogHeaderTextView);
        Intrinsics.B(findViewById, "view.findViewById(R.id.modalDialogHeaderTextView)");
        this.headerTextView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.modalDialogConnectButton);
        Intrinsics.B(findViewById, "view.findViewById(R.id.modalDialogConnectButton)");
        this.connectButton = (PrimaryProgressButton) findViewById;
        TextView headerView = this.headerTextView;
        if (headerView != null) {
            AppUtilsKt.setNonEmptyText(headerView, wakeUpDialogArgs.headerText);
            setTitle(wakeUpDialogArgs.headerText);
            setMessage(wakeUpDialogArgs.dialogContent.content);
            DialogContent dialogContent = wakeUpDialogArgs.dialogContent;
            String primaryText = dialogContent.primaryButton;
            // The connect button is shown and wired only when primary text exists; otherwise it
            // keeps the layout's own visibility.
            if (primaryText != null) {
                PrimaryProgressButton button = this.connectButton;
                if (button != null) {
                    button.setText(primaryText);
                    button.setContentDescription(primaryText);
                    if (button.getVisibility() != View.VISIBLE) {
                        button.setVisibility(View.VISIBLE);
                    }
                    button.setOnClickListener(new ConnectClickListener(this));
                } else {
                    Intrinsics.c("connectButton");
                    throw null;
                }
            }
            String secondaryText = dialogContent.secondaryButton;
            if (secondaryText != null) {
                // Without secondary text no secondary button is set up, and showProgress allows
                // for that by checking the inherited secondaryButton for null.
                setSecondaryButton(secondaryText, new DismissLambda(this));
            }
            ImageView closeView = this.closeButton;
            if (closeView != null) {
                closeView.setOnClickListener(new CloseClickListener(this));
                // Hand this dialog's listeners over to the base dialog.
                super.cancelListener = this.cancelListener;
                super.dismissListener = this.dismissListener;
                if (wakeUpDialogArgs.inProgress) {
                    showProgress();
                    return;
                }
                return;
            }
            Intrinsics.c("closeButton");
        } else {
            Intrinsics.c("headerTextView");
        }
    }

    public void setAnalyticsName(String dialogTag) {
        Intrinsics.C(dialogTag, "<set-?>");
        this.dialogTag = dialogTag;
    }

    public final void showProgress() {
        // Disables the secondary button if there is one, then starts the connect button's progress
        // animation and disables it; connectButton must already have been bound by
        // onDialogViewCreated.
        Button button = this.secondaryButton;
        if (button != null) {
            button.setEnabled(false);
        }
        PrimaryProgressButton progressButton = this.connectButton;
        if (progressButton != null) {
            progressButton.startProgressAnimation();
            progressButton.setEnabled(false);
            return;
        }
        Intrinsics.c("connectButton");
    }
}
