/*
 * An edit text that moves the cursor to the end of its contents whenever it gains focus, so typing
 * after focusing appends rather than inserting at an earlier position.
 */
package com.ralrevex.orionandroid.uicomponents.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AccessibilityEditText extends AppCompatEditText {

    public AccessibilityEditText(final Context context) {
        super(context);
    }

    public AccessibilityEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            Editable editable = getText();
            // getText can return null, so the selection is moved only when there is text whose
            // length can be read.
            if (editable != null) {
                setSelection(editable.length());
            }
        }
    }
}
