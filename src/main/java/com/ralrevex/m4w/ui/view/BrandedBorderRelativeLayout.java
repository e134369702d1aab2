/*
 * A RelativeLayout that swaps its background when its selected state changes. Its border color
 * comes from the m4w_borderColor attribute, with white as the default, and is read once at
 * construction. When selected, it shows a selected frame tinted with that color; when not
 * selected, it shows an untinted placeholder frame. Every constructor reads the attribute, so the
 * color is set before setSelected can run.
 */
package com.ralrevex.m4w.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralrevex.m4w.ui.R;

public class BrandedBorderRelativeLayout extends RelativeLayout {

    private int borderColor;

    public BrandedBorderRelativeLayout(Context context) {
        super(context);
        loadAttributes(context, null, 0);
    }

    public BrandedBorderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public BrandedBorderRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BrandedBorderRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The four-argument form is the only path that passes a non-zero default style resource to
        // the attribute lookup.
        loadAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        loadAttributes(context, attrs, defStyleAttr, 0);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray borderAttrs = context.obtainStyledAttributes(attrs, R.styleable.m4w_BrandedBorderLayout, defStyleAttr, defStyleRes);
        // White is used when the attribute is absent from both the XML and the styles.
        borderColor = borderAttrs.getColor(R.styleable.m4w_BrandedBorderLayout_m4w_borderColor, Color.WHITE);
        // The TypedArray is recycled at once, because only the color value is kept.
        borderAttrs.recycle();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        Drawable frame;
        if(selected) {
            // A drawable is loaded again on each call, so the selected frame is tinted again each
            // time it is chosen.
            frame = getResources().getDrawable(R.drawable.m4w_frame_video_selected);
            // SRC_ATOP keeps the frame's alpha and replaces its colors with the border color, so
            // the frame's shape stays and its color becomes the brand color.
            frame.setColorFilter(borderColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            frame = getResources().getDrawable(R.drawable.m4w_frame_video_placeholder);
        }

        // setBackground exists from Jelly Bean on; older versions use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(frame);
        } else {
            setBackgroundDrawable(frame);
        }
    }
}
