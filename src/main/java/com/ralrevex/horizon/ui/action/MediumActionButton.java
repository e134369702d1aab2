/*
 * Vertical layout that wraps an inner ActionButton and a separate label TextView, passing most
 * ButtonView calls to the ActionButton, which it looks up by id on every call. onLabelChanged
 * updates both the inner label and the outer one. setTextLabel writes only the outer label, using
 * the compact text. This view keeps its own ButtonController, separate from the inner button's,
 * and forwards attach and detach to it. Styled attributes read in onCreateView set the inner
 * button's background and the outer label's colour.
 */
package com.ralrevex.horizon.ui.action;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateLinearLayout;

import ui.button.ButtonController;
import ui.button.ButtonView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.fragment.ViewFragmentKt;

import app.actions3.ActionLabel;

import app.accessibility3.ButtonRoleDelegate;

import app.fragment.AppUtilsKt;

import app.icons.ThemeAttrs;

/**
 * View button, which consists of image button, textView and
 * progress view.
 *
 */

public final class MediumActionButton extends InflateLinearLayout implements ButtonView {
    /**
     * Never handed to the inner ActionButton, whose own controller stays unset from here.
     */
    public ButtonController<ButtonView> buttonController;

    public MediumActionButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumActionButton(final Context context) {
        super(context);
    }

    /**
     * Each of these forwarders looks the inner button up again by id instead of keeping a
     * reference.
     */
    public void setIcon(final Drawable icon) {
        ((ActionButton) findViewById(R.id.actionButton)).setIcon(icon);
    }

    @Override
    public void setIcon(final int[] resId) {
        ((ActionButton) findViewById(R.id.actionButton)).setIcon(resId);
    }

    @Override
    public void setIcon(final int resId) {
        ((ActionButton) findViewById(R.id.actionButton)).setIcon(resId);
    }

    @Override
    public void setIconDrawable(final Drawable drawable) {
        ((ActionButton) findViewById(R.id.actionButton)).setIconDrawable(drawable);
    }

    @Override
    public void onLabelChanged(final int labelStyle, final CharSequence label) {
        ((ActionButton) findViewById(R.id.actionButton)).onLabelChanged(labelStyle, label);
        // The outer label shows the same text, and the content description follows it.
        final TextView mediumLabelView = (TextView) findViewById(R.id.actionLabel);
        mediumLabelView.setText(label);
        setContentDescription(label);
    }

    @Override
    public void showProgress() {
        ((ActionButton) findViewById(R.id.actionButton)).showProgress();
    }

    @Override
    public void clearIcon() {
        // Unlike ActionButton.setButtonController, this class accepts a null controller, so both
        // paths end with no controller.
        if (buttonController != null) {
            buttonController.onDetachedFromWindow();
        }
        buttonController = null;
    }

    @Override
    public void setIconColors(final int[] colors, final Integer selectedColor) {
        ((ActionButton) findViewById(R.id.actionButton)).setIconColors(colors, selectedColor);
    }

    @Override
    public void refresh() {
        ((ActionButton) findViewById(R.id.actionButton)).refresh();
    }

    @Override
    public void onCreateView(final Context context, final AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // Gives the wrapper the button role for accessibility.
        AppUtilsKt.applyAccessibilityDelegate(this, new ButtonRoleDelegate());
        ViewFragmentKt.withStyledAttributes(this, attrs, ThemeAttrs.MediumActionButton, 0, 0, new Function1<TypedArray, Unit>() {
            @Override
            public Unit invoke(final TypedArray typedArray) {
                ((ActionButton) findViewById(R.id.actionButton)).setBackground(typedArray.getDrawable(0));
                // Index 1 holds a resource id; -1 is the default when it is absent, and in that
                // case the label keeps its layout colour.
                final int textAppearanceResId = typedArray.getResourceId(1, -1);
                if (textAppearanceResId != -1) {
                    ((TextView) MediumActionButton.this.findViewById(R.id.actionLabel)).setTextColor(ViewFragmentKt.getColorStateList(MediumActionButton.this, textAppearanceResId));
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public View getActionButtonView() {
        final View actionButtonView = ((ActionButton) findViewById(R.id.actionButton)).getActionButtonView();
        return actionButtonView;
    }

    @Override
    public int getToneTheme() {
        return ((ActionButton) findViewById(R.id.actionButton)).getToneTheme();
    }

    @Override
    public void hideProgress() {
        ((ActionButton) findViewById(R.id.actionButton)).hideProgress();
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_medium_action_layout;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (buttonController != null) {
            buttonController.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (buttonController != null) {
            buttonController.onDetachedFromWindow();
        }
    }

    @Override
    public void setButtonController(final ButtonController<ButtonView> buttonController) {
        this.buttonController = buttonController;

        // A null controller simply clears the field.
        if (buttonController != null) {
            this.buttonController.setView(this);
        }
    }

    @Override
    public void setTextLabel(final ActionLabel label) {
        // Uses the compact text variant regardless of tone; unhandled label types give an empty
        // label, and the inner button's label is not touched.
        String labelText = "";
        if (label instanceof ActionLabel.ResourceLabelSource) {
            final ActionLabel.ResourceLabelSource resourceLabelSource = (ActionLabel.ResourceLabelSource) label;
            labelText = getContext().getString(resourceLabelSource.getCompactRes());
        } else if (label instanceof ActionLabel.StringLabelSource) {
            final ActionLabel.StringLabelSource stringLabelSource = (ActionLabel.StringLabelSource) label;
            labelText = stringLabelSource.getCompactText();
        }
        final TextView mediumLabelView = (TextView) findViewById(R.id.actionLabel);
        mediumLabelView.setText(labelText);
        setContentDescription(labelText);
    }

    @Override
    public void setToneTheme(final int toneTheme) {
        ((ActionButton) findViewById(R.id.actionButton)).setToneTheme(toneTheme);
    }
}
