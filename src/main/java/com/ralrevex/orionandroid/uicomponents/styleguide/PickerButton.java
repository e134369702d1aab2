/*
 * Single-line text view used as a picker: long text is cut with an ellipsis at the end, and a
 * drop-down arrow is shown on the right. The arrow is the drawable from the style attribute if one
 * is given; otherwise a default arrow is used, mutated and tinted with a colour selector.
 * setItemsCount shows the arrow only when there are two or more items, although the constructor
 * always shows it at first. For accessibility the view reports itself as a Button, and it can give
 * its click action a custom label.
 */
package com.ralrevex.orionandroid.uicomponents.styleguide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrevex.orionandroid.R;

import app.errors.text.StyleableAttrs;

import app.fragment.ViewFragmentKt;

import kotlin.jvm.functions.Function1;

import app.drawable.ResourceDrawables;

import kotlin.Unit;

public class PickerButton extends AppCompatTextView {

    public Drawable dropDownIcon;
    public String accessibilityClickAction;

    public PickerButton(Context context) {
        this(context, null);
    }

    public PickerButton(Context context, AttributeSet attrs) {
        // Applies the hznPickerButton theme attribute as the default style when none is passed.
        this(context, attrs, R.attr.hznPickerButton);
    }

    public PickerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setMarqueeRepeatLimit(-1);

        ViewFragmentKt.withStyledAttributesDefaults(this, attrs, StyleableAttrs.PickerButton, defStyleAttr, 0, new Function1<TypedArray, Unit>() {
            @Override
            public Unit invoke(TypedArray typedArray) {
                // -1 marks a missing attribute, which selects the default arrow below.
                int arrowDropDown = typedArray.getResourceId(0, -1);
                if (arrowDropDown == -1) {
                    dropDownIcon = context.getDrawable(R.drawable.ic_arrow_drop_down_moonlight);

                    if (dropDownIcon != null) {
                        // Drawables loaded from one resource share state; mutate keeps this tint
                        // off other users of the same arrow.
                        dropDownIcon.mutate();
                        dropDownIcon.setTintList(context.getColorStateList(R.color.selector_picker_button_icon_color));
                    }
                } else {
                    Context viewContext = getContext();
                    dropDownIcon = ResourceDrawables.loadDrawable(viewContext, arrowDropDown);
                }

                return Unit.INSTANCE;
            }
        }, 8);
        // The arrow goes in the right slot at first, whatever the item count.
        setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownIcon, null);
    }

    public final void setItemsCount(int count) {
        // Example: a count of 0 or 1 clears the arrow, and 2 or more shows it again.
        if (count > 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownIcon, null);
        } else {
            // Clears all four compound drawable slots, not just the arrow.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reporting the Button class name makes accessibility services announce this text view as
        // a button.
        String name = Button.class.getName();
        return name;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // With no label set, the node keeps only what super added.
        if(this.accessibilityClickAction != null) {
            AccessibilityNodeInfo.AccessibilityAction action = new AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    this.accessibilityClickAction);
            if (info != null) {
                info.addAction(action);
            }
        }
    }

    public final void setAccessibilityActionClick(@NonNull String clickAction) {
        this.accessibilityClickAction = clickAction;
    }
}
