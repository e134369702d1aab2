/*
 * A scrolling text view that shows a right-hand icon and hides it when there is at most one item
 * to pick. The icon comes from the rightIcon attribute, with a built-in selector as the fallback.
 * It is set as the right compound drawable, separate from the background that the parent class
 * manages.
 */
package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import com.ralrevex.ui.R;

@SuppressWarnings("WeakerAccess")
public class PickerButton extends CustomScrollTextView {

    private Drawable rightIcon;

    public PickerButton(Context context) {
        this(context, null);
    }

    public PickerButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hznPickerButton);
    }

    public PickerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PickerButton,
                defStyleAttr, 0);

        try {
            final int resourceId =
                    attributes.getResourceId(R.styleable.PickerButton_rightIcon, -1);
            // -1 means rightIcon is absent or not a resource reference. getDrawable is then tried
            // on the raw value, and the default selector is used if that yields nothing.
            if (resourceId == -1) {
                Drawable conformedDrawable = attributes.getDrawable(R.styleable.PickerButton_rightIcon);
                if (conformedDrawable == null) {
                    this.rightIcon = AppCompatResources.getDrawable(context, R.drawable.selector_picker_button_icon);
                } else {
                    this.rightIcon = conformedDrawable;
                }
            } else {
                this.rightIcon =
                        AppCompatResources.getDrawable(context, resourceId);

            }

            // Covers a resource id that AppCompatResources could not load.
            if (this.rightIcon == null) {
                this.rightIcon = AppCompatResources.getDrawable(context, R.drawable.selector_picker_button_icon);
            }
        } finally {
            attributes.recycle();
        }

        applyBackground(this.rightIcon);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Shows the icon only when there is more than one item; a count of 1, 0 or less removes it.
     */
    public void setItemsCount(int count) {
        if (count > 1) {
            applyBackground(this.rightIcon);
        } else {
            applyBackground(null);
        }
    }

    /**
     * This method is private and separate from the parent's background method: it sets the right
     * compound drawable, not the view background.
     */
    private void applyBackground(Drawable background) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, background, null);
    }
}
