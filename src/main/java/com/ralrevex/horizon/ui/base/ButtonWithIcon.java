/*
 * A RelativeLayout-based button that inflates a layout holding a text view, an image view and a
 * container, then styles them from the PrimaryButton attribute set. The base class inflates the
 * layout during construction and then calls onCreateView. onCreateView finds the three children,
 * gives the container its default selector background and applies each XML attribute that is
 * present. Absent attributes leave the inflated defaults in place.
 */
package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.ContextCompat;

import com.ralrevex.horizon.ui.R;

public class ButtonWithIcon extends InflateRelativeLayout {
    /**
     * These fields are assigned in onCreateView while the base constructor runs. They have no
     * initializers, so this class's own field initialization, which runs afterwards, does not
     * overwrite those values.
     */
    protected RelativeLayout mCustomButton;
    protected TextView mTextView;
    private AppCompatImageView imageView;

    public ButtonWithIcon(Context context) {
        super(context);
    }

    public ButtonWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonWithIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ButtonWithIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onCreateView(Context context, AttributeSet attrs) {
        this.mTextView = findViewById(R.id.text);
        this.imageView = findViewById(R.id.image);
        this.mCustomButton = findViewById(R.id.custom_button);
        // The default selector is set first so that a buttonBackground attribute, read further
        // down, can replace it.
        this.mCustomButton.setBackgroundResource(R.drawable.selector_primary_button);

        // Reads the PrimaryButton styleable with no default style attribute or resource. Below, -1
        // marks an attribute that was not given.
        TintTypedArray attributesArray = TintTypedArray.obtainStyledAttributes(getContext(),
                attrs, R.styleable.PrimaryButton, 0, 0);

        try {
            int textId = attributesArray.getResourceId(R.styleable.PrimaryButton_primaryText, -1);
            if (textId != -1 && this.mTextView != null) {
                this.mTextView.setText(textId);
            }

            int leftIconResId = attributesArray.getResourceId(R.styleable.PrimaryButton_leftIcon, -1);
            if (leftIconResId != -1) {
                Drawable leftIconDrawable = AppCompatDrawableManager.get().getDrawable(
                        getContext(), leftIconResId);
                if (leftIconDrawable != null && this.imageView != null) {
                    this.imageView.setImageDrawable(leftIconDrawable);
                }
            }

            int backgroundId = attributesArray.getResourceId(R.styleable.PrimaryButton_buttonBackground, -1);
            if (backgroundId != -1) {
                if (this.mCustomButton != null) {
                    this.mCustomButton.setBackgroundResource(backgroundId);
                }
            }

            // textColorType selects a color state list: 1 gives the primary text selector and 2
            // the secondary one. Any other value keeps the layout's text color.
            int textColorTypeInt = attributesArray.getInteger(R.styleable.PrimaryButton_textColorType, -1);
            if (textColorTypeInt != -1) {
                if (this.mTextView != null) {
                    if (textColorTypeInt == 1) {
                        this.mTextView.setTextColor(
                                ContextCompat.getColorStateList(getContext(), R.color.selector_primary_text));
                    } else if (textColorTypeInt == 2) {
                        this.mTextView.setTextColor(
                                ContextCompat.getColorStateList(getContext(), R.color.selector_secondary_text));
                    }
                }
            }
        } finally {
            // Recycled in finally so the typed array is released even if a resource lookup throws.
            attributesArray.recycle();
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.view_primary_button_custom;
    }

}
