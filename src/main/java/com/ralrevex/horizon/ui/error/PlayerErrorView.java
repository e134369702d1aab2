/*
 * Error panel for playback with an icon, a main message, a secondary message and an action button.
 * reset returns it to a blank state: it clears the texts and the button's click listener and hides
 * the icon, the secondary text and the button. The main text view keeps its visibility, and the
 * container is left untouched. The setters then fill in only the parts a given error needs, each
 * making its part visible, so parts left over from a previous error remain unless reset is called
 * first.
 */
package com.ralrevex.horizon.ui.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.playback.ViewUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateRelativeLayout;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import app.fragment.ViewFragmentKt;

public class PlayerErrorView extends InflateRelativeLayout {

    public TextView mainTextView;
    public TextView secondaryTextView;
    public PrimaryButton button;
    public View containerView;

    public AppCompatImageView iconView;

    public PlayerErrorView(Context context) {
        super(context);
    }

    public PlayerErrorView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_player_error_new;
    }

    /**
     * setImageResource(0) drops the current image. Clearing the listener means the hidden button
     * keeps no action from the previous error.
     */
    public void reset() {
        mainTextView.setText(null);
        iconView.setImageResource(0);
        ViewUtils.setVisibilityAll(View.GONE, iconView);
        secondaryTextView.setText(null);
        ViewUtils.setVisibilityAll(View.GONE, secondaryTextView);
        button.setText(null);
        button.setOnClickListener(null);
        ViewUtils.setVisibilityAll(View.GONE, button);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // Every method below uses these fields, so none of them may run before onCreateView.
        iconView = (AppCompatImageView) findViewById(R.id.player_error_icon_view);
        mainTextView = (TextView) findViewById(R.id.player_error_main_text_view);
        secondaryTextView = (TextView) findViewById(R.id.player_error_secondary_text_view);
        button = (PrimaryButton) findViewById(R.id.player_error_button);
        containerView = findViewById(R.id.error_view_container);
    }

    public void setButtonAction(CharSequence text, OnClickListener onClickListener) {
        button.setText(text);
        button.setOnClickListener(onClickListener);
        button.setVisibility(VISIBLE);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        ViewFragmentKt.setVisible(iconView);
    }

    public void setMainMessage(CharSequence message) {
        mainTextView.setText(message);
        mainTextView.setVisibility(VISIBLE);
    }

    public void setSecondaryMessage(CharSequence message) {
        ViewUtils.setTextOrHide(secondaryTextView, message, secondaryTextView);
    }
}
