/*
 * Single-line text view that starts with end ellipsizing and, once laid out, switches to an
 * endlessly repeating marquee. When the first line turns out to be truncated, the view marks
 * itself selected, which a marquee needs in order to scroll, and applies the drawable from the
 * ch_bg_drawable_true_state attribute. A separate default-state flag instead applies the drawable
 * from ch_bg_drawable_false_state.
 */
package com.ralrevex.orionandroid.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.UiUtil;

import com.ralrevex.orionandroid.R;

public class CustomScrollTextView extends TextView {

    private Drawable unselectedBackground;
    private Drawable selectedBackground;
    private boolean defaultState = false;
    
    public CustomScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    public CustomScrollTextView(Context context) {
        super(context);
        initFromAttributes(context, null);

    }

    public CustomScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);

    }
    
    private void initFromAttributes(Context context, AttributeSet attrs) {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        // A repeat limit of -1 makes the marquee repeat indefinitely.
        setMarqueeRepeatLimit(-1);
        
        // The code-only constructor passes no attributes, so both drawables stay null.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomScrollTextView);
            unselectedBackground = a.getDrawable(R.styleable.CustomScrollTextView_ch_bg_drawable_true_state);
            selectedBackground = a.getDrawable(R.styleable.CustomScrollTextView_ch_bg_drawable_false_state);
            a.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (layout != null) {
            int ellipsisCount = layout.getEllipsisStart(0);
            if (ellipsisCount > 0) {
                updateBackground();
            }
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }
    
    public void setDefaultState(boolean state) {
        this.defaultState = state;
        updateBackground();
    }
    
    /**
     * The default flag wins: when it is set, the selected drawable is applied and selection is not
     * touched. Otherwise an unselected view is selected and gets the other drawable, and an
     * already selected view is left as it is.
     */
    private void updateBackground() {
        if (isSelected() || defaultState) {
            if (defaultState) {
                applyBackground(selectedBackground);
            }
        } else {
            setSelected(true);
            applyBackground(unselectedBackground);
        }
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyBackground(Drawable drawable) {
        if (UiUtil.hasJellyBean()) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }
    
    public boolean isDefaultState() {
        return defaultState;
    }
    
    public boolean isSelectedState() {
        return defaultState && isSelected();
    }

}
