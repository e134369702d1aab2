package com.ralrevex.horizon.ui.settings.ralritec;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.teltarel.CharacterValidationWatcher;
import app.ui.teltarel.EditPageCallback;

/**
 * The profile edit page body: the colour avatar row (profileSelector) above the profile name field
 * (nameInput in textInputLayout). Typed names are checked by CharacterValidationWatcher and a colour
 * pick reaches the page through EditPageCallback; both report to the listener.
 */
public class TeltaRelUserEditPageView extends LinearLayout {
    public final TeltaRelSelector profileSelector;
    public final TextInputLayout textInputLayout;
    public final EditText nameInput;
    /** The hosting fragment (TeltaRelEditFragment.EditPageListener); null leaves input unchecked. */
    public Listener listener;

    /** Marker for the page's host; CharacterValidationWatcher and SelectorAnimationEndListener reach it by cast. */
    public interface Listener {
    }

    public TeltaRelUserEditPageView(Context context) {
        this(context, null);
    }

    public TeltaRelUserEditPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        profileSelector = new TeltaRelSelector(context);
        addView(profileSelector, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textInputLayout = new TextInputLayout(context);
        nameInput = new TextInputEditText(textInputLayout.getContext());
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameInput.setSingleLine(true);
        textInputLayout.addView(nameInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(textInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        profileSelector.callback = new EditPageCallback(this);
        nameInput.addTextChangedListener(new CharacterValidationWatcher(this));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getUsernameInputText() {
        return nameInput.getText().toString();
    }
}
