/*
 * A single-line text view that ellipsizes at the end until its first layout, then switches to a
 * marquee that repeats without limit. It swaps between two background drawables from XML as its
 * selected state changes. setSelected records the state and updates the background, and onLayout
 * also refreshes the background when the first line was cut.
 */
package com.ralrevex.horizon.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrevex.ui.R;
import com.ralrevex.ui.util.UiUtil;

public class CustomScrollTextView extends AppCompatTextView {

    private Drawable backgroundSelected;
    private Drawable backgroundNotSelected;

    /**
     * Mirrors the last value passed to setSelected; it is read by updateBackground and both state
     * queries.
     */
    private boolean selectedState;

    public CustomScrollTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        // -1 makes the marquee repeat indefinitely.
        setMarqueeRepeatLimit(-1);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // With no attributes both drawables stay null, so updateBackground clears the background.
        if (attrs == null) {
            return;
        }

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomScrollTextView);
        backgroundNotSelected = attributes.getDrawable(R.styleable.CustomScrollTextView_backgroundNotSelected);
        backgroundSelected = attributes.getDrawable(R.styleable.CustomScrollTextView_backgroundSelected);
        attributes.recycle();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        Layout layout = getLayout();
        if (layout != null) {
            if (layout.getEllipsisStart(0) > 0) {
                updateBackground();
            }

            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        selectedState = selected;

        updateBackground();
    }

    /**
     * An unselected view gets the not-selected drawable. A selected view gets the selected
     * drawable only while selectedState is true; otherwise the background is left as it is.
     */
    private void updateBackground() {
        if (!isSelected()) {
            applyBackground(backgroundNotSelected);
        } else if (selectedState) {
            applyBackground(backgroundSelected);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    private void applyBackground(Drawable drawable) {
        if (UiUtil.hasJellyBean()) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    public boolean isDefaultState() {
        return selectedState;
    }

    /**
     * True only when the recorded flag and the view's own selected state are both true.
     */
    public boolean isSelectedState() {
        return selectedState && isSelected();
    }
}
