package com.ralrevex.horizon.ui.error;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An inline error: a title over a message in one content column. The title stays hidden until
 * one is set; setLeftRigftPadding pads the column on both sides.
 */
public class ErrorView extends FrameLayout {

    public final LinearLayout contentView;
    public final TextView titleView;
    public final TextView messageView;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setVisibility(GONE);
        messageView = new TextView(context);
        contentView.addView(titleView);
        contentView.addView(messageView);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setLeftRigftPadding(int padding) {
        contentView.setPadding(padding, contentView.getPaddingTop(), padding, contentView.getPaddingBottom());
    }
}
