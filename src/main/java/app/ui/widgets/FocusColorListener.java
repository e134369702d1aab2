/*
 * Recolours a form input when its edit text gains or loses focus. On blur the text takes
 * colorGloom and the underline takes colorTwilight. On focus only the underline changes, to
 * colorInteraction, so the text keeps its current colour. Colours are resolved from the input
 * view's theme on each change, and a missing underline view is skipped.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;
import com.ralrevex.orionandroid.uicomponents.view.AccessibilityEditText;

public final class FocusColorListener implements View.OnFocusChangeListener {
    public final AccessibilityEditText editText;
    public final FormsInputView inputView;

    public FocusColorListener(AccessibilityEditText accessibilityEditText, FormsInputView formsInputView) {
        this.editText = accessibilityEditText;
        this.inputView = formsInputView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // The edit text and input view are held as their EditText and RelativeLayout supertypes,
        // which is all this handler uses.
        EditText input = this.editText;
        RelativeLayout layout = this.inputView;
        if (!hasFocus) {
            input.setTextColor(CommonExtensionsKt.getThemeColor(layout.getContext(), R.attr.colorGloom));
            View underline = layout.findViewById(R.id.editTextUnderline);
            if (underline != null) {
                underline.setBackgroundColor(CommonExtensionsKt.getThemeColor(layout.getContext(), R.attr.colorTwilight));
                return;
            }
            return;
        }
        View focusedUnderline = layout.findViewById(R.id.editTextUnderline);
        if (focusedUnderline != null) {
            focusedUnderline.setBackgroundColor(CommonExtensionsKt.getThemeColor(layout.getContext(), R.attr.colorInteraction));
        }
    }
}
