/*
 * An AppCompat button styled through the theme's primary-button attribute, with an optional left
 * icon from XML and an optional overlay check on touches. Once a handler is set, the first touch
 * that reaches the security filter goes to OverlayDetectionFilter. A non-null verdict is reported
 * to the handler and returned in place of the default filtering. A flag then stops further checks
 * until the window becomes GONE, which clears the flag and resets the handler's state.
 */
package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.TintTypedArray;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.forms.IOverlayDetectionHandler;
import com.ralrevex.horizon.ui.base.forms.OverlayDetectionFilter;

public class PrimaryButton extends AppCompatButton {

    private IOverlayDetectionHandler overlayDetectionHandler;
    private boolean touchFiltering;

    /**
     * Without attributes no style attributes are read, so no left icon is applied.
     */
    public PrimaryButton(Context context) {
        super(context, null, R.attr.hznPrimaryButtonStyle);
    }

    public PrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.hznPrimaryButtonStyle);
        loadStyleAttributes(attrs, R.attr.hznPrimaryButtonStyle);
    }

    public PrimaryButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, R.attr.hznPrimaryButtonStyle);
        loadStyleAttributes(attrs, defStyle);
    }

    private void loadStyleAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray attributesArray = TintTypedArray.obtainStyledAttributes(getContext(),
                attrs, R.styleable.PrimaryButton, defStyleAttr, 0);

        try {
            AppCompatDrawableManager drawableManager = AppCompatDrawableManager.get();
            // An icon the array can resolve directly is set first. If the attribute is also a
            // resource reference, the intrinsic-bounds call below replaces it.
            Drawable leftIconVector = attributesArray.getDrawableIfKnown(R.styleable.PrimaryButton_leftIcon);
            if (leftIconVector != null) {
                this.setCompoundDrawables(leftIconVector, null, null, null);
            }

            int leftIconResourceId = attributesArray.getResourceId(R.styleable.PrimaryButton_leftIcon, -1);
            if (leftIconResourceId != -1) {
                Drawable leftIconDrawable = drawableManager.getDrawable(getContext(), leftIconResourceId);
                if (leftIconDrawable != null) {
                    this.setCompoundDrawablesWithIntrinsicBounds(leftIconDrawable, null,
                                                    null, null);
                }
            }
        } finally {
            attributesArray.recycle();
        }
    }

    public void setOverlayDetectionHandler(IOverlayDetectionHandler overlayDetectionHandler) {
        this.overlayDetectionHandler = overlayDetectionHandler;
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        // With no handler, or once a check has been made since the last GONE, the touch falls
        // through to the default filtering.
        if (overlayDetectionHandler == null || touchFiltering) {
            return super.onFilterTouchEventForSecurity(event);
        }

        // The flag is set before the check, so each visibility cycle runs the filter at most once.
        touchFiltering = true;
        Boolean filterTouchEvent = OverlayDetectionFilter.filterTouchEvent(event);
        if (filterTouchEvent != null) {
            overlayDetectionHandler.onOverlayDetected();
            return filterTouchEvent;
        }
        return super.onFilterTouchEventForSecurity(event);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE resets; INVISIBLE keeps both the flag and the handler's state.
        if(visibility == View.GONE) {
            touchFiltering = false;
            if (overlayDetectionHandler != null) {
                overlayDetectionHandler.resetOverlayDetectedState();
            }
        }
    }
}
