package com.ralrevex.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A screen's action bar: custom views at its start or end, and a switch action button at its end
 * made on first use. The Best of Web screens give it a title and numbered actions (2 back at its
 * start, others such as 4 share at its end); a tap on one goes to its listener.
 */
public class BaseActionBar extends FrameLayout {
    private View switchAction;
    private TextView titleView;

    public interface OnActionClickListener {
        void onActionClick(int action);
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCustomView(View view) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void addCustomViewRight(View view) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public View initSwitchAction() {
        if (switchAction == null) {
            switchAction = new ImageView(getContext());
            addCustomViewRight(switchAction);
        }
        return switchAction;
    }

    /** The title, centred; allCaps shows it in capitals. */
    public void setTitle(String title, boolean allCaps) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        titleView.setAllCaps(allCaps);
        titleView.setText(title);
    }

    public void addOnActionClickListener(final int action, final OnActionClickListener listener) {
        ImageButton button = new ImageButton(getContext());
        button.setTag(action);
        button.setOnClickListener(v -> listener.onActionClick(action));
        if (action == 2) {
            addCustomView(button);
        } else {
            addCustomViewRight(button);
        }
    }
}
