package com.ralrevex.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A screen's action bar: custom views at its start or end, and a switch action button at its end
 * made on first use.
 */
public class BaseActionBar extends FrameLayout {
    private View switchAction;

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
}
