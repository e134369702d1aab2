/*
 * Link movement method that asks the user to confirm in a dialog instead of following a tapped
 * URL. A shared instance is returned by getInstance, and handleLink can also be called directly
 * with any context and URL.
 */
package com.ralrevex.orionandroid.ui.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;

import unnamed.OpenUrlListener;

public class ExternalLinkHelper extends LinkMovementMethod {

    private static ExternalLinkHelper instance = new ExternalLinkHelper();

    public static ExternalLinkHelper getInstance() {
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point to text coordinates. For example, x 50 with total left
            // padding 10 and scrollX 0 gives 40, which is then mapped to a line and a character
            // offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    URLSpan url = link[0];
                    String strUrl = url.getURL();
                    ExternalLinkHelper.handleLink(widget.getContext(), strUrl);
                }

                // Both down and up on a link are consumed, so the base class does not open the
                // link itself. Only up shows the dialog, and it uses the first span found.
                return true;
            }

        }

        return super.onTouchEvent(widget, buffer, event);
    }

    public static void handleLink(final Context ctx, final String url) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(ctx);
        customAlertDialog.setTitle(R.string.exernalLinkTitle);
        customAlertDialog.setMessage(R.string.exernalLinkMessage);
        customAlertDialog.setPositiveButton(R.string.exernalLinkOpen, new OpenUrlListener(url));
        customAlertDialog.setNegativeButton(R.string.exernalLinkClose, null);
        customAlertDialog.show();
    }

}
