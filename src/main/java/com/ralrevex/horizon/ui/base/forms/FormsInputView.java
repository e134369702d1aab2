package com.ralrevex.horizon.ui.base.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The form field with the tapjacking check of the login forms: while enabled, a touch through a
 * window another app's overlay covers is dropped and reported to the handler (as PrimaryButton
 * does).
 */
public class FormsInputView extends com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView {
    private boolean overlayDetectionEnabled;
    private IOverlayDetectionHandler overlayDetectionHandler;

    public FormsInputView(Context context) {
        super(context);
    }

    public FormsInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayDetectionEnabled(boolean enabled) {
        overlayDetectionEnabled = enabled;
    }

    public void setOnOverlayDetectionHandler(IOverlayDetectionHandler handler) {
        overlayDetectionHandler = handler;
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        if (overlayDetectionEnabled && overlayDetectionHandler != null) {
            Boolean filterTouchEvent = OverlayDetectionFilter.filterTouchEvent(event);
            if (filterTouchEvent != null) {
                overlayDetectionHandler.onOverlayDetected();
                return filterTouchEvent;
            }
        }
        return super.onFilterTouchEventForSecurity(event);
    }
}
