/*
 * Primary button that can replace its icon with an animated progress drawable. A
 * ProgressButtonStyler built from this view holds a default progress drawable and an optional
 * custom one, and the custom one is used when it is set. The progressShowing flag lets
 * setCustomProgressRes restart the animation with a new drawable while progress is visible. The
 * text attribute is also used as the content description, and the inner button is excluded from
 * accessibility.
 */
package com.ralrevex.orionandroid.uicomponents.styleguide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RawRes;

import app.util.CommonExtensionsKt;

import com.google.android.material.button.MaterialButton;
import com.ralrevex.orionandroid.R;

import app.errors.text.StyleableAttrs;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import kotlin.jvm.functions.Function1;

import app.ui.widgets.ProgressButtonStyler;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import kotlin.Unit;

public final class PrimaryProgressButton extends PrimaryMaterialButton {
    public boolean progressShowing;
    public final ProgressButtonStyler progressHolder;

    public PrimaryProgressButton(Context context) {
        this(context, null);
    }

    public PrimaryProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrimaryProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the same attribute set as the base constructor a second time, now only to take the
        // text as content description.
        ViewFragmentKt.withStyledAttributesDefaults(this, attrs, StyleableAttrs.HznMaterialButton, 0, 0, new Function1<TypedArray, Unit>() {

            @Override
            public Unit invoke(TypedArray typedArray) {
                // Index 1 is the text attribute in the base class as well, so the description
                // matches the label text.
                setContentDescription(typedArray.getString(1));

                return Unit.INSTANCE;
            }
        }, 12);

        MaterialButton staticChildView = findViewById(R.id.button);
        AppUtilsKt.markNotImportantForAccessibility(staticChildView);
        // Created last, after the inflated children exist, because the styler is built from this
        // view.
        this.progressHolder = new ProgressButtonStyler(this);
    }

    public void startProgressAnimation() {
        // A custom drawable, when set, takes priority over the default progress drawable.
        Drawable animation = (Drawable) (this.progressHolder.animationCallback != null ? progressHolder.animationCallback : progressHolder.progressDrawable);
        MaterialButton staticChildView = findViewById(R.id.button);
        staticChildView.setIcon(animation);
        // A drawable that cannot animate is still shown as a static icon.
        if (animation instanceof Animatable) {
            ((Animatable)animation).start();
        } else if (animation instanceof AnimatedVectorDrawableCompat) {
            ((AnimatedVectorDrawableCompat)animation).start();
        }

        progressShowing = true;
    }

    public void setCustomProgressRes(@RawRes Integer rawDrawable) {
        // null drops the custom drawable, so the next start uses the default progress drawable.
        if (rawDrawable == null) {
            progressHolder.animationCallback = null;
        } else {
            View view = progressHolder.button;
            AnimatedVectorDrawableCompat progressDrawable = CommonExtensionsKt.createVectorDrawable(view.getContext(), rawDrawable);
            // If creation returns null, the previous custom drawable stays in place.
            if (progressDrawable != null) {
                progressHolder.animationCallback = progressDrawable;
            }
        }

        // While progress is visible, starting again swaps the running icon for the new drawable at
        // once.
        if (progressShowing) {
            startProgressAnimation();
        }
    }
}
