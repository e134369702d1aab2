/*
 * A composite button made of an inflated layout that holds a text label, an icon image and a
 * background container. getViewLayout names the layout. onCreateView binds the three child views,
 * gives the container the primary button background, then applies four optional PrimaryButton
 * attributes. Each private setter reads one attribute index, treats -1 as not set, and leaves the
 * default in place when the attribute is absent or its target view is null.
 */
package com.ralrevex.orionandroid.uicomponents.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.CommonExtensionsKt;
import app.errors.text.StyleableAttrs;
import styling.StyledAttributes;
import app.fragment.ViewFragmentKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateRelativeLayout;

public class ButtonWithIcon extends InflateRelativeLayout {

    public TextView label;
    public RelativeLayout container;
    public AppCompatImageView icon;

    public ButtonWithIcon(Context context) {
        super(context);
    }

    public ButtonWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setTextFromAttr(final StyledAttributes attributes) {
        // Index 2 holds a string resource id for the label.
        int textId = attributes.getResourceId(2, -1);
        if (textId != -1 && label != null) {
            label.setText(textId);
        }
    }

    private void setLeftIconFromAttr(final StyledAttributes attributes) {
        int iconResource = attributes.getResourceId(1, -1);
        if (iconResource != -1) {
            // getDrawableCompat may return null, and the icon view is then left unchanged.
            Drawable icon = CommonExtensionsKt.getDrawableCompat(getContext(), iconResource);
            if (icon != null && this.icon != null) {
                this.icon.setImageDrawable(icon);
            }
        }
    }

    private void setBackgroundFromAttr(final StyledAttributes attributes) {
        int backgroundId = attributes.getResourceId(0, -1);
        if (backgroundId != -1 && container != null) {
            container.setBackgroundResource(backgroundId);
        }
    }

    private void setTextColorFromAttr(final StyledAttributes attributes) {
        // Index 3 is read as an int choice: 1 selects the primary text selector, 2 the secondary
        // one. -1 (absent) or any other value keeps the layout's own text color.
        int textColor = attributes.getInt(3, -1);
        if (textColor != -1 && label != null) {
            if (textColor == 1) {
                label.setTextColor(ViewFragmentKt.getColorStateList(this, R.color.selector_primary_text));
            } else if (textColor == 2) {
                label.setTextColor(ViewFragmentKt.getColorStateList(this, R.color.selector_secondary_text));
            }
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_button_with_icon;
    }

    @Override
    public void onCreateView(final Context context, final AttributeSet attrs) {
        label = (TextView) findViewById(R.id.text);
        icon = (AppCompatImageView) findViewById(R.id.image);
        container = (RelativeLayout) findViewById(R.id.custom_button);
        // The default background is set before the attributes are read, so a background at index 0
        // overrides it in setBackgroundFromAttr.
        container.setBackgroundResource(R.drawable.selector_primary_button);
        final StyledAttributes attributes = StyledAttributes.obtain(getContext(), attrs, StyleableAttrs.PrimaryButton, 0, 0);
        try {
            setTextFromAttr(attributes);
            setLeftIconFromAttr(attributes);
            setBackgroundFromAttr(attributes);
            setTextColorFromAttr(attributes);
        } finally {
            // Recycling in finally releases the underlying TypedArray even if one of the setters
            // throws.
            attributes.typedArray.recycle();
        }
    }
}
