package com.ralrevex.orionandroid.uicomponents.styleguide;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.AccessibilityEditText;

import app.ui.widgets.FocusColorListener;

/**
 * The style guide's text input: an AccessibilityEditText (editTextCustom) over an underline view
 * (editTextUnderline) that FocusColorListener recolours on focus. The layout's android:inputType
 * is handed to the edit text, so a password entry stays masked.
 */
public class FormsInputView extends RelativeLayout {

    /** Told the input's text after every edit. */
    public interface TextChangeListener {
        void afterTextChanged(Editable editable);
    }

    public final AccessibilityEditText editText;

    public FormsInputView(Context context) {
        this(context, null);
    }

    public FormsInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AccessibilityEditText(context);
        editText.setId(R.id.editTextCustom);
        if (attrs != null) {
            int inputType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", -1);
            if (inputType != -1) {
                editText.setInputType(inputType);
            }
        }
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View underline = new View(context);
        underline.setId(R.id.editTextUnderline);
        LayoutParams underlineParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.max(1, Math.round(context.getResources().getDisplayMetrics().density)));
        underlineParams.addRule(BELOW, R.id.editTextCustom);
        addView(underline, underlineParams);
        editText.setOnFocusChangeListener(new FocusColorListener(editText, this));
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void addTextWatcher(final TextChangeListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterTextChanged(s);
            }
        });
    }
}
