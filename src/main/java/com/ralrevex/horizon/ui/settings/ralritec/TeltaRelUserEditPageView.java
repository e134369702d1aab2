package com.ralrevex.horizon.ui.settings.ralritec;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralrevex.orionandroid.R;

import java.util.List;

import app.scroll.TextWatcherAdapter;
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
    /** Set by the older profile pages; null for TeltaRelEditFragment's page. */
    public IBehaviour behaviour;

    /** Marker for the page's host; CharacterValidationWatcher and SelectorAnimationEndListener reach it by cast. */
    public interface Listener {
    }

    /** The older profile pages' hooks (RalriTecBaseUserFragment): a clicked colour and each typed name. */
    public interface IBehaviour {
        void onColorClicked(String type);

        void onUsernameInput(String username);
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

    public void setBehaviour(IBehaviour behaviour) {
        this.behaviour = behaviour;
        nameInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                behaviour.onUsernameInput(s.toString());
            }
        });
    }

    /**
     * One tinted avatar per colour code, the selected one at full size; a click selects it in the
     * selector and tells the behaviour.
     */
    public void updateAvatars(String selectedColor, List<String> colors) {
        profileSelector.avatarContainer.removeAllViews();
        profileSelector.selectedColor = selectedColor;
        profileSelector.colors = colors;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int index = 0; index < colors.size(); index++) {
            ImageView avatarView = (ImageView) inflater.inflate(R.layout.adapter_virtual_profile_avatar,
                    profileSelector.avatarContainer, false);
            avatarView.setTag(index);
            avatarView.setOnClickListener(v -> {
                profileSelector.onClick(v);
                if (behaviour != null) {
                    behaviour.onColorClicked(profileSelector.selectedColor);
                }
            });
            avatarView.getDrawable().mutate().setTint(Color.parseColor(colors.get(index)));
            profileSelector.updateAvatarSelection(avatarView, colors.get(index), false);
            profileSelector.avatarContainer.addView(avatarView);
        }
    }

    public void updateUsername(String username) {
        nameInput.setText(username);
        if (username != null) {
            nameInput.setSelection(username.length());
        }
    }
}
