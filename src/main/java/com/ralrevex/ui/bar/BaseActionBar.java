package com.ralrevex.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's bar: its title and its action buttons, each named by the screen with a number (the
 * Best of Web screens use 2 for back and 4 for share); a tap on one goes to its listener.
 */
public class BaseActionBar extends LinearLayout {
    private final TextView titleView;

    public interface OnActionClickListener {
        void onActionClick(int action);
    }

    public BaseActionBar(Context context) {
        this(context, null);
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** The title; allCaps shows it in capitals. */
    public void setTitle(String title, boolean allCaps) {
        titleView.setAllCaps(allCaps);
        titleView.setText(title);
    }

    public void addOnActionClickListener(final int action, final OnActionClickListener listener) {
        ImageButton button = new ImageButton(getContext());
        button.setTag(action);
        button.setOnClickListener(v -> listener.onActionClick(action));
        addView(button, action == 2 ? 0 : getChildCount());
    }
}
