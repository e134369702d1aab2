/*
 * Frame layout that implements ButtonView by passing icon, label, progress and colour calls to an
 * inner TitleCardSecondaryActionView from the inflated layout. actionView stays null until
 * onCreateView assigns it, so any setter that uses it needs that call first. A ButtonController,
 * once set, is told about attach and detach and is bound to this view on the first pre-draw pass.
 * toneTheme selects text and icon colour resources through getColorForTone. iconColor keeps the
 * last icon tint so setEnabled can restore it.
 */
package com.ralrevex.horizon.ui.action;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.base.IconWithProgress;
import com.ralrevex.horizon.ui.progress.ActionProgressBar;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;
import com.ralrevex.orionandroid.uicomponents.view.CustomProgressView;

import ui.button.ButtonController;
import ui.button.ButtonView;

import app.fragment.AppUtilsKt;

import app.actions3.ActionLabel;

import app.accessibility3.ButtonRoleDelegate;

/**
 * View button, which consists of image button, textView and
 * progress view.
 *
 */
public class ActionButton extends InflateFrameLayout implements ButtonView {

    public ButtonController<ButtonView> buttonController;

    /**
     * Last style given to onLabelChanged; setTextLabel passes it on again.
     */
    public int labelStyle = 0;
    /**
     * 0 and 1 pick primary and secondary text colours; 2 picks Pitch and the secondary label text;
     * any other value maps to colour 0.
     */
    public int toneTheme;
    /**
     * Null until setIconColors or setToneTheme assigns it.
     */
    public Integer iconColor;
    public TitleCardSecondaryActionView actionView;

    public ActionButton(final Context context) {
        // Both shorter constructors chain to the three-argument one, with null attributes and
        // style 0.
        this(context, null);
    }

    public ActionButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIcon(final Drawable icon) {
        actionView.setIcon(icon);
    }

    @Override
    public void setIcon(final int[] resId) {
        // With no selected colour, setIconColors falls back to the tone colour.
        setIconColors(resId, null);
    }

    @Override
    public void setIcon(final int resId) {
        actionView.setIcon(resId);
    }

    @Override
    public void setIconDrawable(final Drawable drawable) {
        // Uses the progress bar's slot to show the drawable and hides the static icon.
        IconWithProgress iconWithProgress = actionView.iconView;
        iconWithProgress.mProgressBar.setProgressDrawable(drawable);
        iconWithProgress.mProgressBar.setVisibility(VISIBLE);
        iconWithProgress.mIconView.setVisibility(GONE);
    }

    @Override
    public void onLabelChanged(final int labelStyle, final CharSequence label) {
        // Stored so that a later setTextLabel reuses the same style.
        this.labelStyle = labelStyle;
        actionView.onLabelChanged(labelStyle, label);
        setContentDescription(label);
    }

    @Override
    public void showProgress() {
        // Only recolours text, icon and progress to Dawn; visibility is not changed.
        actionView.setTextColor(R.color.Dawn);
        actionView.tintIconAndProgress(R.color.Dawn, R.color.Dawn);
    }

    @Override
    public void clearIcon() {
        // Detaches and drops the controller; the icon itself is left as it is.
        if (buttonController != null) {
            buttonController.onDetachedFromWindow();
            buttonController = null;
        }
    }

    @Override
    public void setIconColors(final int[] colors, final Integer selectedColor) {
        // Null or empty clears the icon and skips tinting.
        if (colors == null || colors.length == 0) {
            actionView.setIcon(null);
            return;
        }
        // An explicit selected colour overrides the tone colour.
        iconColor = selectedColor == null ? getColorForTone(toneTheme) : selectedColor;
        // One entry gives a tinted drawable and two give a selector; longer arrays keep the old
        // icon but are still tinted below.
        if (colors.length == 1) {
            actionView.setIcon(CommonExtensionsKt.getTintedDrawable(getContext(), colors[0], iconColor));
        } else if (colors.length == 2) {
            actionView.setIcon(CommonExtensionsKt.createSelectorDrawableDefault(getContext(), colors[0], iconColor, colors[1]));
        }
        // The icon gets iconColor and the progress gets the tone colour.
        actionView.tintIconAndProgress(iconColor, getColorForTone(toneTheme));
    }

    @Override
    public void refresh() {
        TitleCardSecondaryActionView view = actionView;
        IconWithProgress iconWithProgress = view.iconView;
        // Swaps the static icon for the progress slot and, within it, the linear bar for the
        // circular spinner.
        iconWithProgress.mProgressBar.setVisibility(VISIBLE);
        iconWithProgress.mIconView.setVisibility(GONE);
        ActionProgressBar progressBar = iconWithProgress.mProgressBar;
        progressBar.progressBar.setVisibility(GONE);
        progressBar.circularProgressView.setVisibility(VISIBLE);
        CustomProgressView progressView = progressBar.circularProgressView;
        // Starts the progress animation only once, replacing any previous animator.
        if (!progressView.running) {
            progressView.running = true;
            CustomProgressView.SpinnerAnimation spinner = progressView.spinner;
            // The old animators are stopped before the field is replaced, so none is left
            // running unreferenced.
            spinner.stop();
            ValueAnimator animator = spinner.growAnimator = spinner.createAnimator(spinner.growListener, spinner.growEndListener);
            spinner.stopped = false;
            animator.start();
        }
        // Runs whether or not the spinner was already running.
        view.showIcon();
    }

    @Override
    public void onCreateView(final Context context, final AttributeSet attrs) {
        actionView = findViewById(R.id.view_action_button);
        AppUtilsKt.applyAccessibilityDelegate(this, new ButtonRoleDelegate());
        // A one-shot listener; see PreDrawListener.
        this.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener());
    }

    @Override
    public View getActionButtonView() {
        return actionView;
    }

    @Override
    public int getToneTheme() {
        return toneTheme;
    }

    @Override
    public void hideProgress() {
        IconWithProgress iconWithProgress = actionView.iconView;
        // Reverses the visibility swap done by setIconDrawable and refresh.
        iconWithProgress.mProgressBar.setVisibility(GONE);
        iconWithProgress.mIconView.setVisibility(VISIBLE);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_action_button_layout;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The controller follows this view's attach and detach, but only while one is set.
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
        // The argument must be non-null, because setView is called on it directly.
        this.buttonController = buttonController;
        this.buttonController.setView(this);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        actionView.setEnabled(enabled);

        // Disabled forces Dawn for both text and icon. When enabled, a tone outside 0 to 2 yields
        // 0 and the tint is skipped; for example, toneTheme 5 leaves the colours unchanged.
        int textColor = getColorForTone(toneTheme);
        textColor = isEnabled() ? textColor : R.color.Dawn;
        int iconFilterColor = iconColor;
        iconFilterColor = isEnabled() ? iconFilterColor : R.color.Dawn;
        if (textColor != 0) {
            actionView.setTextColor(textColor);
            actionView.tintIconAndProgress(iconFilterColor, textColor);
        }
    }

    @Override
    public void setTextLabel(final ActionLabel label) {
        // Tone 2 selects the secondary text and every other tone the primary; label types other
        // than the two handled give an empty label.
        String labelText = "";
        if (label instanceof ActionLabel.ResourceLabelSource) {
            final ActionLabel.ResourceLabelSource resourceLabelSource = (ActionLabel.ResourceLabelSource) label;
            labelText = getContext().getString(toneTheme == 2 ? resourceLabelSource.getSecondaryRes() : resourceLabelSource.getPrimaryRes());
        } else if (label instanceof ActionLabel.StringLabelSource) {
            final ActionLabel.StringLabelSource stringLabelSource = (ActionLabel.StringLabelSource) label;
            labelText = toneTheme == 2 ? stringLabelSource.getSecondaryText() : stringLabelSource.getPrimaryText();
        }
        onLabelChanged(labelStyle, labelText);
        setContentDescription(labelText);
    }

    @Override
    public void setToneTheme(final int toneTheme) {
        this.toneTheme = toneTheme;
        // Text and icon get the same tone colour. An unknown tone still sets iconColor to 0, which
        // skips the tint.
        final int textColorId = getColorForTone(toneTheme);
        final int iconColorId = getColorForTone(toneTheme);
        iconColor = iconColorId;
        if (iconColor != 0) {
            actionView.tintIconAndProgress(iconColor, textColorId);
        }
    }

    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        // Mirrors the visibility onto the inner view.
        actionView.setVisibility(visibility);
    }

    /**
     * Returns colour resource ids, not colour values; 0 means "no colour" to the callers.
     */
    public final int getColorForTone(final int toneTheme) {
        switch (toneTheme) {
            case 0:
                return R.color.selector_primary_text;
            case 1:
                return R.color.selector_secondary_text;
            case 2:
                return R.color.Pitch;
            default:
                return 0;
        }
    }

    public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        @Override
        public boolean onPreDraw() {
            // Removes itself first, so bindView runs on the first pre-draw only.
            getViewTreeObserver().removeOnPreDrawListener(this);
            if (buttonController != null) {
                buttonController.bindView(ActionButton.this);
            }
            // Returning true lets that frame draw.
            return true;
        }
    }
}
