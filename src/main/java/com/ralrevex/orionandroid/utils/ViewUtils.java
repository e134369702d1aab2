package com.ralrevex.orionandroid.utils;

import android.app.Activity;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.ui.util.UiUtil;

/**
 * View helpers of the G1 screens.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Gives the screen the app's dark status bar (the colour the playback settings screen uses;
     * no file names the G1 colour).
     */
    public static void setStatusBarColor(Activity activity) {
        UiUtil.setStatusBarColorRes(R.color.Darkness, activity);
    }

    /**
     * Shows the description in the text view and the "more" view only while the text is cut
     * (checked once the container is laid out); a click on "more" runs onMoreClicked. The parent is
     * laid out again with the container.
     */
    public static void ellipsize(final ViewGroup container, final TextView text, final View more, final String description,
                                 final Runnable onMoreClicked, final ViewGroup parent) {
        text.setText(description);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreClicked.run();
            }
        });
        container.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = text.getLayout();
                boolean cut = layout != null && layout.getLineCount() > 0
                        && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
                more.setVisibility(cut ? View.VISIBLE : View.GONE);
                parent.requestLayout();
            }
        });
    }
}
