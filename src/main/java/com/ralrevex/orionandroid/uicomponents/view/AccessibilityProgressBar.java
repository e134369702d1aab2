/*
 * A ProgressBar that both constructors make focusable, mark as important for accessibility and
 * give a ViewAccessibilityDelegate, so accessibility services treat it as its own element.
 */
package com.ralrevex.orionandroid.uicomponents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import app.accessibility3.ViewAccessibilityDelegate;
import app.fragment.AppUtilsKt;

public final class AccessibilityProgressBar extends ProgressBar {
    public AccessibilityProgressBar(final Context context) {
        super(context);
        setFocusable(true);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // The same three steps repeat in the two-argument constructor, so a change to one
        // constructor needs the same change in the other.
        AppUtilsKt.applyAccessibilityDelegate(AccessibilityProgressBar.this, new ViewAccessibilityDelegate(null, null, null, 7));
    }

    public AccessibilityProgressBar(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        setFocusable(true);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtilsKt.applyAccessibilityDelegate(AccessibilityProgressBar.this, new ViewAccessibilityDelegate(null, null, null, 7));
    }
}
