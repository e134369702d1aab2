/*
 * Inflates a message text and an icon, and can resize the icon to a size taken from the first
 * styled attribute. setMessage only replaces the text.
 */
package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import app.icons.ThemeAttrs;

public class DaypassActiveView extends InflateFrameLayout {
    public TextView messageTextView;
    public ImageView iconView;

    public DaypassActiveView(Context context) {
        super(context);
    }

    public DaypassActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_my_sports_daypass_active;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        messageTextView = findViewById(R.id.daypass_active_message_text_view);
        iconView = findViewById(R.id.daypass_active_icon_image_view);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ThemeAttrs.daypassActiveViewAttrs, 0, 0);
        // A value of -1 means the attribute is absent, and the icon then keeps its layout size.
        int iconSize = a.getDimensionPixelSize(0, -1);
        a.recycle();
        if (iconSize != -1) {
            // The cast requires the icon's parent in the inflated layout to be a LinearLayout.
            // Width and height get the same value, so the icon becomes square.
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            l.width = iconSize;
            l.height = iconSize;
        }
    }

    public void setMessage(CharSequence label) {
        messageTextView.setText(label);
    }
}
