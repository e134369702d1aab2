package com.ralrevex.horizon.ui.settings.ralritec;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryMaterialButton;

/**
 * The profiles part of the account and profiles settings page: an intro message (shown with a
 * single profile), the profile list, the add-profile button and the message shown once the
 * profile limit is reached. AccountAndProfilesFragment drives their visibility and state.
 */
public final class AccountAndProfilesView extends LinearLayout {
    private final TextView introMessage;
    private final RecyclerView profilesList;
    private final PrimaryMaterialButton addNewProfileButton;
    private final TextView maxProfilesReachedMessage;

    public AccountAndProfilesView(Context context) {
        this(context, null);
    }

    public AccountAndProfilesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        introMessage = new TextView(context);
        introMessage.setVisibility(View.GONE);
        profilesList = new RecyclerView(context);
        addNewProfileButton = new PrimaryMaterialButton(context);
        addNewProfileButton.setText(context.getString(R.string.VP_ADD_PROFILE));
        maxProfilesReachedMessage = new TextView(context);
        maxProfilesReachedMessage.setVisibility(View.GONE);
        addView(introMessage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(profilesList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(addNewProfileButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(maxProfilesReachedMessage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getIntroMessage() {
        return introMessage;
    }

    public RecyclerView getProfilesList() {
        return profilesList;
    }

    public PrimaryMaterialButton getAddNewProfileButton() {
        return addNewProfileButton;
    }

    public TextView getMaxProfilesReachedMessage() {
        return maxProfilesReachedMessage;
    }
}
