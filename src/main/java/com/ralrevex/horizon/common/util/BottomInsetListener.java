package com.ralrevex.horizon.common.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Pads the view's bottom by the system window inset (the navigation bar) and consumes it.
 */
@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
final class BottomInsetListener implements View.OnApplyWindowInsetsListener {

    private final View view;

    BottomInsetListener(View view) {
        this.view = view;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                insets.getSystemWindowInsetBottom());
        return insets.consumeSystemWindowInsets();
    }
}
