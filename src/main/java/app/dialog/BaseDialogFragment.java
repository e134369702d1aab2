/*
 * Abstract dialog fragment that builds a borderless dialog from a subclass's layout and style,
 * binds the shared title, message and three button views by id, and then passes the window's root
 * view to onDialogViewCreated. Subclasses supply the layout, the style and the analytics name.
 * Callers fill the bound views through the setters, which do nothing until onCreateDialog has run.
 * Cancel and dismiss events go to the optional listener fields, and each dismissal removes the
 * analytics name from the DialogController resolved from Koin.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import app.di.scope.KoinScope;
import app.fragment.AppUtilsKt;
import app.kotlin.stdlib.KotlinCommon;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ui.dialog.DialogController;

public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment implements KoinComponent {

    /**
     * Optional callbacks; when null, the event is not forwarded.
     */
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Bound in onCreateDialog; null before then or when the layout has no view with the expected
     * id.
     */
    public TextView titleView;
    public TextView messageView;
    public Button primaryButton;
    public Button secondaryButton;
    public Button neutralButton;
    /**
     * Holds the DialogController that KoinViewModelProvider resolves from Koin's root scope.
     */
    public final Lazy viewModel;

    public BaseDialogFragment() {
        // Reads the global Koin context, so Koin must be started before any subclass is
        // constructed.
        KoinScope scope = this.getKoin().rootScope;
        this.viewModel = AppUtils.lazyValue(new KoinViewModelProvider(scope, null, null));
    }

    public abstract int getLayoutId();

    public abstract String getAnalyticsName();

    /**
     * Dismisses rather than cancels, so onDismiss runs but the cancel listener does not.
     */
    public final void finishRegistration() {
        dismiss();
    }

    public final void cancelDialog() {
        // getDialog is null before onCreateDialog and after the dialog is gone; in that case
        // nothing happens.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public final DialogController getViewModel() {
        return (DialogController)this.viewModel.getValue();
    }

    public abstract int getStyleId();

    public abstract void onDialogViewCreated(View view, Bundle savedInstanceState);

    /**
     * Each button setter does nothing when its button is not bound. Otherwise it shows the button,
     * sets its text and replaces any earlier click listener.
     */
    public final void setNeutralButton(String title, Function1<? super View, Unit> onClickAction) {
        Button neutralButton = this.neutralButton;
        if (neutralButton != null) {
            View secondaryButton = neutralButton;
            if (secondaryButton.getVisibility() != View.VISIBLE) {
                secondaryButton.setVisibility(View.VISIBLE);
            }
            neutralButton.setText(title);
            neutralButton.setOnClickListener(new FunctionClickListener(onClickAction));
        }
    }

    public final void setPrimaryButton(String title, Function1<? super View, Unit> onClickAction) {
        Button primaryButton = this.primaryButton;
        if (primaryButton != null) {
            View secondaryButton = primaryButton;
            if (secondaryButton.getVisibility() != View.VISIBLE) {
                secondaryButton.setVisibility(View.VISIBLE);
            }
            primaryButton.setText(title);
            primaryButton.setOnClickListener(new LambdaClickListener(onClickAction));
        }
    }

    public final void setSecondaryButton(String title, Function1<? super View, Unit> onClickAction) {
        Button secondaryButton = this.secondaryButton;
        if (secondaryButton != null) {
            View secondaryButton2 = secondaryButton;
            if (secondaryButton2.getVisibility() != View.VISIBLE) {
                secondaryButton2.setVisibility(View.VISIBLE);
            }
            secondaryButton.setText(title);
            secondaryButton.setOnClickListener(new ActionClickListener(onClickAction));
        }
    }

    /**
     * Subclasses that take their analytics name from arguments override this to store it; dialogs
     * with a fixed analytics name keep it.
     */
    public void setSubtitle(String subtitle) {
    }

    /**
     * Returns Unit when the message view exists and null when it is not bound, so callers can tell
     * whether the view was there.
     */
    public final Unit setMessage(String message) {
        Unit unit;
        TextView messageView = this.messageView;
        if (messageView == null) {
            unit = null;
        }
        else {
            AppUtilsKt.setNonEmptyText(messageView, message);
            unit = Unit.INSTANCE;
        }
        return unit;
    }

    /**
     * Gives the same null-or-Unit result as setMessage, for the title view.
     */
    public final Unit setTitle(String title) {
        Unit unit;
        TextView titleView = this.titleView;
        if (titleView == null) {
            unit = null;
        }
        else {
            AppUtilsKt.setNonEmptyText(titleView, title);
            unit = Unit.INSTANCE;
        }
        return unit;
    }

    @Override
    public KoinScopeManager getKoin() {
        return KotlinCommon.getKoinContext();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs the DialogFragment dismissal handling before this class's own.
        super.onDismiss(dialogInterface);
        // Drops this dialog's entry from the shared controller, keyed by getAnalyticsName.
        this.getViewModel().removeDialog(this.getAnalyticsName());
        final Activity activity = this.getActivity();
        Unit unit = null;
        if (activity != null) {
            // The listener is skipped while the activity is changing configurations, so dismissals
            // during a configuration change do not reach it.
            if (!activity.isChangingConfigurations()) {
                DialogInterface.OnDismissListener dismissListener = this.dismissListener;
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }
            }
            unit = Unit.INSTANCE;
        }
        // A null unit means no activity is attached, and in that case the listener is always
        // called.
        if (unit == null) {
            DialogInterface.OnDismissListener dismissListener = this.dismissListener;
            if (dismissListener != null) {
                dismissListener.onDismiss(dialogInterface);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // No-title is requested on both the dialog and its window before setContentView, because
        // window features cannot be requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Inflated with a null parent, so the window size comes from the style below rather than
        // from the layout's root.
        dialog.setContentView(LayoutInflater.from(this.getContext()).inflate(this.getLayoutId(), null, false));
        dialog.setCancelable(true);
        // The back action can cancel the dialog; touching outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            Context context = window2.getContext();
            // layout_width and layout_height of the dialog style
            TypedArray styles = context.getTheme().obtainStyledAttributes(this.getStyleId(), new int[] { 16842996, 16842997 });
            // -2 is WRAP_CONTENT, the fallback when the style leaves the size unset.
            int layoutWidth = styles.getLayoutDimension(0, -2);
            int layoutHeight = styles.getLayoutDimension(1, -2);
            styles.recycle();
            window2.setLayout(layoutWidth, layoutHeight);
            View decorView = window2.getDecorView();
            this.titleView = decorView.findViewById(R.id.modalDialogTitleTextView);
            this.messageView = decorView.findViewById(R.id.modalDialogContentTextView);
            this.primaryButton = decorView.findViewById(R.id.modalDialogPrimaryButton);
            this.secondaryButton = decorView.findViewById(R.id.modalDialogSecondaryButton);
            this.neutralButton = decorView.findViewById(R.id.modalDialogNeutralButton);
            View rootView = window2.getDecorView();
            // Called only when the window exists and after the views are bound, so subclasses can
            // use the setters here.
            this.onDialogViewCreated(rootView, bundle);
        }

        return dialog;
    }

}
