/*
 * Compound button that inflates an inner MaterialButton and a bottom label into this vertical
 * layout, then colours them from three tint lists that subclasses supply. It reads an icon, text
 * and size type from XML attributes. The size type sets the inner button's width, padding and
 * margins, and where the text appears: inside the button for LARGE, in the bottom label for
 * MEDIUM, and nowhere for SMALL. setText and setType both choose the text placement from the
 * current type, so whichever is called last decides where the text ends up. The abstract tint
 * getters run inside this constructor, before any field of a subclass is assigned.
 */
package com.ralrevex.orionandroid.uicomponents.styleguide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.ralrevex.orionandroid.R;

import app.errors.text.StyleableAttrs;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import kotlin.jvm.functions.Function1;

import app.drawable.ResourceDrawables;

import kotlin.Unit;

/**
 * Base button implementation that will handle styles according to defined types.
 *
 * <p>Style is changing based on set {@link ButtonSize type}, which also decides where
 * {@link #getText() text} is shown.</p>
 */
public abstract class BaseMaterialButton extends LinearLayout {
    public Drawable icon;
    public String text;
    /**
     * LARGE must be the default because the constructor calls setText before setType, so the text
     * is first placed inside the button.
     */
    public ButtonSize type = ButtonSize.LARGE;

    public BaseMaterialButton(Context context) {
        this(context, null);
    }

    public BaseMaterialButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run first: every findViewById below expects the inflated R.id.button and
        // R.id.bottomLabel to exist already.
        init();

        setClickable(true);
        setFocusable(true);
        setOrientation(VERTICAL);

        MaterialButton staticChildView = findViewById(R.id.button);
        // These abstract getters are called during base construction, so overrides must not depend
        // on their own instance fields.
        ColorStateList bgColorList = getButtonBackgroundTintList();
        staticChildView.setBackgroundTintList(bgColorList);
        ColorStateList foregroundColor = getButtonTextTintList();
        // One list colours both the icon and the text of the inner button.
        staticChildView.setIconTint(foregroundColor);
        staticChildView.setTextColor(foregroundColor);

        TextView bottomLabel = findViewById(R.id.bottomLabel);
        bottomLabel.setTextColor(getBottomTextTintList());

        // Attribute indices: 0 is the icon resource, 1 the text, 2 the size type.
        ViewFragmentKt.withStyledAttributesDefaults(this, attrs, StyleableAttrs.HznMaterialButton, 0, 0, new Function1<TypedArray, Unit>() {
            @Override
            public Unit invoke(TypedArray typedArray) {
                // -1 marks a missing icon attribute, and setIconRes ignores it.
                int icon = typedArray.getResourceId(0, -1);
                setIconRes(icon);
                // Runs while the type is still LARGE; setType below then moves the text to match
                // the configured size.
                setText(typedArray.getString(1));

                int typeInt = typedArray.getInt(
                        2,
                        BaseMaterialButton.ButtonSize.LARGE.getValue());
                BaseMaterialButton.ButtonSize type = BaseMaterialButton.ButtonSize.LARGE;
                // Example: 2 maps to MEDIUM. Any value other than 1 or 2, including the default 3
                // used when the attribute is absent, stays LARGE.
                if (typeInt == BaseMaterialButton.ButtonSize.SMALL.getValue()) {
                    type = BaseMaterialButton.ButtonSize.SMALL;
                } else if (typeInt == BaseMaterialButton.ButtonSize.MEDIUM.getValue()) {
                    type = BaseMaterialButton.ButtonSize.MEDIUM;
                }
                setType(type);
                return Unit.INSTANCE;
            }
        }, 12);
    }

    /**
     * Text tint get when text is changing position to lower {@link TextView}.
     */
    @NonNull
    public abstract ColorStateList getBottomTextTintList();

    /**
     * Button background color replacement based on state of view.
     */
    @NonNull
    public abstract ColorStateList getButtonBackgroundTintList();

    /**
     * Button's inner elements' text tint.
     */
    @NonNull
    public abstract ColorStateList getButtonTextTintList();

    /**
     * General init method executed as first at constructor.
     */
    private void init() {
        AppUtilsKt.inflateView(this, R.layout.view_base_material_button, true);
    }

    private void setButtonMargins(int verticalMargin) {
        // Uses the same margin on all four sides.
        applyButtonMargins(verticalMargin, verticalMargin, verticalMargin, verticalMargin);
    }

    /**
     * Sets {@link #getIcon()}
     */
    private void setIcon(Drawable drawable) {
        // The stored field is what getIcon returns; the inner button shows the same drawable.
        this.icon = drawable;
        MaterialButton staticChildView = findViewById(R.id.button);
        staticChildView.setIcon(this.icon);
    }

    public final void setIconRes(@DrawableRes int iconRes){
        // -1 means no resource, and the current icon is left unchanged.
        if (iconRes != -1) {
            Context context = getContext();
            setIcon(ResourceDrawables.loadDrawable(context, iconRes));
        }
    }

    /**
     * Sets {@link #getText()}
     */
    public final void setText(@Nullable String text) {
        // Stored before the switch because applyTextLayout and applyBottomLabelLayout read the
        // field rather than the argument.
        this.text = text;

        switch (type) {
            case SMALL:
                hideBottomLabel();
                break;
            case MEDIUM:
                applyBottomLabelLayout();
                break;
            case LARGE:
                applyTextLayout();
                break;
        }
    }

    /**
     * Used for SMALL: text is cleared both inside the button and in the label, and the label is
     * removed from the layout.
     */
    public final void hideBottomLabel() {
        MaterialButton staticChildView = findViewById(R.id.button);
        staticChildView.setText(null);

        TextView bottomLabel = findViewById(R.id.bottomLabel);
        bottomLabel.setText(null);

        if (bottomLabel.getVisibility() != View.GONE) {
            bottomLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Used for LARGE: the text goes inside the button, and the label is cleared and removed from
     * the layout.
     */
    public final void applyTextLayout() {
        MaterialButton staticChildView = findViewById(R.id.button);
        staticChildView.setText(text);

        TextView bottomLabel = findViewById(R.id.bottomLabel);
        bottomLabel.setText(null);

        if (bottomLabel.getVisibility() != View.GONE) {
            bottomLabel.setVisibility(View.GONE);
        }
    }

    public final void applyButtonMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        MaterialButton staticChildView = findViewById(R.id.button);
        ViewGroup.LayoutParams layoutParams = staticChildView.getLayoutParams();
        // Inside this class LayoutParams means LinearLayout.LayoutParams; any other params type
        // skips the margins without reporting it.
        if (layoutParams instanceof LayoutParams) {
            ((LayoutParams) layoutParams).setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }

    /**
     * Used for MEDIUM: the button keeps only its icon, and the text shows in the visible label
     * underneath.
     */
    public final void applyBottomLabelLayout() {
        MaterialButton staticChildView = findViewById(R.id.button);
        staticChildView.setText(null);

        TextView bottomLabel = findViewById(R.id.bottomLabel);
        bottomLabel.setText(getText());

        if (bottomLabel.getVisibility() != View.VISIBLE) {
            bottomLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Icon of button.
     */
    public final Drawable getIcon() {
        return icon;
    }

    /**
     * Sets {@link #getIcon()}
     */
    public final void setIconDrawable(Drawable icon) {
        setIcon(icon);
    }

    /**
     * Text displayed in button.
     */
    public final String getText() {
        return text;
    }

    /**
     * Type indicates size of button and location of {@link #getText()}.
     * <p>Default value is {@link BaseMaterialButton.ButtonSize#LARGE}.</p>
     */
    public final BaseMaterialButton.ButtonSize getType() {
        return type;
    }

    /**
     * Sets {@link #getType()}
     */
    public final void setType(@NonNull BaseMaterialButton.ButtonSize value) {
        this.type = value;

        switch (type) {
            case SMALL:
                MaterialButton smallStaticChildView = findViewById(R.id.button);
                // SMALL uses the minimum width resource, no gap beside the icon, small horizontal
                // padding and equal default margins.
                smallStaticChildView.getLayoutParams().width = smallStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_min_width);
                smallStaticChildView.setIconPadding(0);
                smallStaticChildView.setPadding(smallStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_small_horizontal_padding),
                        smallStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_default_vertical_padding),
                        smallStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_small_horizontal_padding),
                        smallStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_default_vertical_padding));
                setButtonMargins(getResources().getDimensionPixelSize(R.dimen.hzn_button_default_margin));
                // Each branch ends by calling the same text placement that setText picks for that
                // type, so existing text follows a type change.
                hideBottomLabel();
                break;
            case MEDIUM:
                MaterialButton mediumStaticChildView = findViewById(R.id.button);
                // MEDIUM uses a fixed medium width, no gap beside the icon, medium horizontal
                // padding, and different horizontal and vertical margins.
                mediumStaticChildView.getLayoutParams().width = mediumStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_medium_width);
                mediumStaticChildView.setIconPadding(0);
                mediumStaticChildView.setPadding(mediumStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_medium_horizontal_padding),
                        mediumStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_default_vertical_padding),
                        mediumStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_medium_horizontal_padding),
                        mediumStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_default_vertical_padding));
                applyButtonMargins(getResources().getDimensionPixelSize(R.dimen.hzn_button_medium_horizontal_margin),
                        getResources().getDimensionPixelSize(R.dimen.hzn_button_default_margin),
                        getResources().getDimensionPixelSize(R.dimen.hzn_button_medium_horizontal_margin),
                        getResources().getDimensionPixelSize(R.dimen.hzn_button_default_margin));
                applyBottomLabelLayout();
                break;
            case LARGE:
                MaterialButton largeStaticChildView = findViewById(R.id.button);
                // LARGE wraps its content and keeps a drawable padding between icon and text,
                // since the text sits inside the button.
                largeStaticChildView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                largeStaticChildView.setIconPadding(largeStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_drawable_padding));
                largeStaticChildView.setPadding(largeStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_large_horizontal_padding),
                        largeStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_default_vertical_padding),
                        largeStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_large_horizontal_padding),
                        largeStaticChildView.getResources().getDimensionPixelSize(R.dimen.hzn_button_default_vertical_padding));
                setButtonMargins(getResources().getDimensionPixelSize(R.dimen.hzn_button_default_margin));
                applyTextLayout();
                break;
        }
    }

    /**
     * Defines button's size.
     */
    public enum ButtonSize {
        /**
         * These numbers are the values the XML type attribute holds; the constructor matches them
         * against index 2.
         */
        SMALL(1),
        MEDIUM(2),
        LARGE(3);

        private final int value;

        ButtonSize(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }
}
