/*
 * Abstract base for a recording dialog with a title, a message, a retention checkbox and a close
 * button. Construction sets up a lazy recording config and a view model, and seeds
 * retentionChecked from the config's default choice. onCreateDialog tags the view model with the
 * dialog type, sets a window flag and binds the views from the decor view. It then wires the
 * checkbox and close listeners and calls onViewsBound for the subclass. onCheckedChanged keeps
 * retentionChecked in step with the checkbox.
 */
package app.event.channel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralrevex.orionandroid.R;

import app.dialog2.BaseDialogFragment;
import kotlin.Lazy;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import app.modal.DialogAction;
import app.playback.ViewUtils;
import viewmodel.RecordingDialogViewModel;

public abstract class RecordingInteractiveDialog extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The view fields stay null until onCreateDialog binds them, and remain null if the decor view
     * is null.
     */
    public AppCompatCheckBox checkbox;
    public AppCompatImageView close;
    public TextView titleView;
    public TextView accessibilityTitleView;
    public TextView message;
    public View retentionFrame;
    /**
     * As a field initialiser this runs before the constructor body, so the config exists when the
     * body reads it.
     */
    public final Lazy config = nc0.a.k1(new ConfigProvider(this, null, null));
    public final Lazy viewModel;
    public boolean retentionChecked;
    public final View.OnClickListener closeClickListener;

    public abstract void onViewsBound();

    public RecordingInteractiveDialog() {
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // ViewModelStoreProvider obtains its store from this dialog through FragmentProvider.
        this.viewModel = p1.a.i(this, Reflection.getOrCreateKotlinClass(RecordingDialogViewModel.class), new ViewModelStoreProvider(fragmentProvider), null);
        // Reading this here forces the lazy config during construction, so the recording config must be
        // resolvable by then.
        this.retentionChecked = ((app.cq5.ConfigProvider) this.config.getValue()).isRecordingRetentionDefaultChoice();
        // A single listener instance is reused for the close view each time the dialog is created.
        this.closeClickListener = new DialogCloseListener(this);
    }

    public final ContextAction<DialogAction> getActionsState() {
        return ((RecordingDialogViewModel) this.viewModel.getValue()).getActionsState();
    }

    @Override
    public String getAnalyticsName() {
        return "RECORDING_INTERACTIVE_DIALOG";
    }

    @Override
    public int getThemeResId() {
        return R.style.RecordingInteractiveModal;
    }

    /**
     * Passes the title to ViewUtils.setTextOrHide for titleView, and copies it into
     * accessibilityTitleView when that view is bound.
     */
    public void setTitleText(CharSequence title) {
        Intrinsics.C(title, "title");
        TextView textView = this.titleView;
        ViewUtils.setTextOrHide(textView, title, textView);
        TextView textView2 = this.accessibilityTitleView;
        if (textView2 != null) {
            textView2.setText(title);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        Intrinsics.C(view, "view");
        this.retentionChecked = isChecked;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view model's dialog type is set to the same constant that getAnalyticsName returns.
        Dialog z2 = super.onCreateDialog(savedInstanceState);
        ((RecordingDialogViewModel) this.viewModel.getValue()).setDialogType("RECORDING_INTERACTIVE_DIALOG");
        Intrinsics.B(z2, "super.onCreateDialog(savedInstanceState).apply {\n            viewModel.dialogType = dialogType\n        }");
        // window and decorView come from the superclass; each is null-checked, so a missing one
        // only skips its own step.
        Window window = this.window;
        if (window != null) {
            // dim the content behind the dialog
            window.setFlags(2, 2);
        }
        View decorView = this.decorView;
        if (decorView != null) {
            // Any lookup may return null if the layout lacks the id; only checkbox and close are
            // null-checked before listeners are attached.
            this.checkbox = (AppCompatCheckBox) decorView.findViewById(R.id.dialog_recording_interactive_retention_check_box);
            this.retentionFrame = decorView.findViewById(R.id.dialog_recording_interactive_retention_frame);
            this.close = (AppCompatImageView) decorView.findViewById(R.id.dialog_recording_interactive_close_image_view);
            this.titleView = (TextView) decorView.findViewById(R.id.dialog_recording_interactive_title_text_view);
            this.accessibilityTitleView = (TextView) decorView.findViewById(R.id.dialog_recording_accessibility_title);
            this.message = (TextView) decorView.findViewById(R.id.dialog_recording_interactive_message_text_view);
            AppCompatCheckBox appCompatCheckBox = this.checkbox;
            if (appCompatCheckBox != null) {
                appCompatCheckBox.setOnCheckedChangeListener(this);
            }
            AppCompatImageView appCompatImageView = this.close;
            if (appCompatImageView != null) {
                appCompatImageView.setOnClickListener(this.closeClickListener);
            }
            // Subclasses are called after every view is looked up and both listeners are set, and
            // only when decorView is non-null.
            onViewsBound();
        }
        return z2;
    }
}
