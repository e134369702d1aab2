/*
 * Gives modal dialogs one shared layout and style. getLayoutId and getStyleId return the
 * modal_dialog layout and ModalDialog style. onDialogViewCreated binds the title, content and two
 * button views from the inflated view, and the four getters hand them to subclasses, refusing to
 * return an unbound view.
 */
package app.offline.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import app.dialog.BaseDialogFragment;

/**
 * Shared modal layout and style with a title, content text and two buttons. Subclasses fill them
 * in after calling super.onDialogViewCreated.
 */
public abstract class BaseModalDialog extends BaseDialogFragment {
    /**
     * All four view fields are null until onDialogViewCreated runs; the getters below throw rather
     * than return null during that window.
     */
    public TextView modalDialogTitleTextView;
    public TextView modalDialogContentTextView;
    public Button modalDialogPrimaryButton;
    public Button modalDialogSecondaryButton;
    public final int layoutResId = R.layout.modal_dialog;
    public final int styleResId = R.style.ModalDialog;

    @Override
    public int getLayoutId() {
        return this.layoutResId;
    }

    @Override
    public int getStyleId() {
        return this.styleResId;
    }

    @Override
    public void onDialogViewCreated(View view, Bundle savedInstanceState) {
        // findViewById returns null for an id missing from the layout, and that null is stored;
        // the matching getter then reports it as uninitialized.
        View findViewById = view.findViewById(R.id.modalDialogTitleTextView);
        this.modalDialogTitleTextView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.modalDialogContentTextView);
        this.modalDialogContentTextView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.modalDialogPrimaryButton);
        this.modalDialogPrimaryButton = (Button) findViewById3;
        View findViewById4 = view.findViewById(R.id.modalDialogSecondaryButton);
        this.modalDialogSecondaryButton = (Button) findViewById4;
    }

    /**
     * When the view is not bound yet, this calls throwUninitializedPropertyAccessException with
     * the field name, and the throw null after it ensures null is never returned. The other three
     * getters follow the same pattern.
     */
    public final TextView getModalDialogContentTextView() {
        TextView textView = this.modalDialogContentTextView;
        if (textView == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("modalDialogContentTextView");
            throw null;
        }
        return textView;
    }

    public final Button getModalDialogPrimaryButton() {
        Button button = this.modalDialogPrimaryButton;
        if (button == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("modalDialogPrimaryButton");
            throw null;
        }
        return button;
    }

    public final Button getModalDialogSecondaryButton() {
        Button button = this.modalDialogSecondaryButton;
        if (button == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("modalDialogSecondaryButton");
            throw null;
        }
        return button;
    }

    public final TextView getModalDialogTitleTextView() {
        TextView textView = this.modalDialogTitleTextView;
        if (textView == null) {
            rf0.Intrinsics.throwUninitializedPropertyAccessException("modalDialogTitleTextView");
            throw null;
        }
        return textView;
    }
}
