/*
 * Shows a modal dialog described by a DialogContent parcelable. Companion.newInstance stores the
 * content in the arguments under "EXTRA_VALUE_SIMPLE_DIALOG". onDialogViewCreated reads it back to
 * pick a result listener, record the dialog type, and set the title, message, up to three buttons
 * and a cancel listener. The dialog type lives in a Kotlin notNull delegate, so getAnalyticsName
 * throws IllegalStateException until onDialogViewCreated or setSubtitle has written it.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;

import app.dialog4.DialogContent;

import java.util.Objects;

import app.kotlin.internal.x_2;

import unnamed.SelectionClickAction;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class ModalDialogFragment extends BaseDialogFragment {

    /**
     * Holds the KProperty for dialogType, passed as the key on every read and write of the
     * delegate.
     */
    public static final KProperty<Object>[] properties;

    static {
        rf0.PropertyReference1Impl dialogTypeProperty = new rf0.PropertyReference1Impl(x_2.V(ModalDialogFragment.class), "dialogType", "getDialogType()Ljava/lang/String;");
        Objects.requireNonNull(x_2.V);
        properties = new KProperty[]{dialogTypeProperty};
    }
    public static final Companion companion = new Companion(null);
    public IndexedResultListener listener;
    public final ReadWriteProperty dialogTypeDelegate = Delegates.INSTANCE.notNull();
    public final int themeResId = R.style.ModalDialog;
    public final int layoutResId = R.layout.modal_dialog;

    @Override
    public String getAnalyticsName() {
        return (String) dialogTypeDelegate.getValue(this, properties[0]);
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
        rf0.Intrinsics.C(view, "view");
        DialogContent content = null;
        Bundle arguments = getArguments();
        // Without arguments or a stored parcelable, content stays null and the view is left
        // unconfigured.
        if (arguments != null) {
            content = arguments.getParcelable("EXTRA_VALUE_SIMPLE_DIALOG");
        }

        if (content != null) {
            Fragment parentFragment = getParentFragment();
            Activity activity = getActivity();
            // The parent fragment is preferred over the activity; if neither implements
            // IndexedResultListener, listener keeps its previous value.
            if (parentFragment instanceof IndexedResultListener) {
                listener = (IndexedResultListener) parentFragment;
            } else if (activity instanceof IndexedResultListener) {
                listener = (IndexedResultListener) activity;
            }
            String dialogType = content.dialogType;
            rf0.Intrinsics.C(dialogType, "<set-?>");
            // setSubtitle performs this same write.
            dialogTypeDelegate.setValue(this, properties[0], dialogType);
            setTitle(content.title);
            setMessage(content.content);
            String primaryButton = content.primaryButton;
            if (primaryButton != null) {
                // Each button is added only when its text is non-null, and it carries its own
                // index: 0 for primary, 1 for secondary, 2 for neutral.
                setPrimaryButton(primaryButton, new SelectionClickAction(0, this, content));
            }
            String secondaryButton = content.secondaryButton;
            if (secondaryButton != null) {
                setSecondaryButton(secondaryButton, new SelectionClickAction(1, this, content));
            }
            String neutralButton = content.neutralButton;
            if (neutralButton != null) {
                setNeutralButton(neutralButton, new SelectionClickAction(2, this, content));
            }
            cancelListener = new ContentCancelListener(this, content);
        }
    }

    @Override
    public void setSubtitle(String dialogType) {
        rf0.Intrinsics.C(dialogType, "<set-?>");
        dialogTypeDelegate.setValue(this, properties[0], dialogType);
    }

    public static final class Companion {
        public Companion(rf0.DefaultConstructorMarker marker) {
        }

        /**
         * The key used here must match the one onDialogViewCreated reads, or the dialog opens
         * empty.
         */
        public final ModalDialogFragment newInstance(DialogContent params) {
            rf0.Intrinsics.C(params, "params");
            ModalDialogFragment fragment = new ModalDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable("EXTRA_VALUE_SIMPLE_DIALOG", params);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
