/*
 * Handles links in text views. Touches on URL spans open a confirmation dialog before the URL is
 * launched, except that the AGB privacy URL on German settings opens an in-app dialog screen
 * instead. One shared instance serves as the movement method, and handleLink can also be called
 * directly.
 */
package com.ralrevex.orionandroid.ui.base.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;
import com.ralrevex.orionandroid.ui.dialogs.DialogActivity;

public class ExternalLinkHelper extends LinkMovementMethod {

    private static final ExternalLinkHelper instance = new ExternalLinkHelper();

    public static ExternalLinkHelper getInstance() {
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Both DOWN and UP are consumed when they land on a link, so the default handling never
        // sees that touch; only UP opens the link.
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts the screen touch into layout coordinates by removing padding and adding
            // scroll, then maps it to a character offset to find spans.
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
                    // If several URL spans cover the offset, only the first one returned is used.
                    String url = link[0].getURL();
                    handleLink(widget.getContext(),url);
                }
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public static void handleLink(Context context, String url) {
        // The URL must equal the localized AGB string exactly, and German settings must be active;
        // only then is the app's DialogActivity used with the "AGB" type.
        if (url.equals(context.getString(R.string.PRIVACY_DE_AGB_URL_UM)) && SettingsUtil.isDe()) {
            Intent intent = new Intent(context, DialogActivity.class);
            intent.putExtra("keyDialogType", "AGB");
            context.startActivity(intent);
            return;
        }
        IDialogManager dialogManager = IDialogManager.Impl.get();
        ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(context);
        dialog.setTitleText(R.string.EXTERNAL_LINK_NOTIFICATION_HEADER);
        dialog.setMessage(R.string.EXTERNAL_LINK_NOTIFICATION_BODY);
        // The URL opens only if the user confirms; Cancel passes no listener.
        dialog.setPositiveButton(R.string.BUTTON_OK, new UrlClickListener(url));
        dialog.setNegativeButton(R.string.BUTTON_CANCEL, null);
        dialogManager.showAlertDialog(dialog);
    }

    static final class UrlClickListener implements android.view.View.OnClickListener {

        private final String url;

        UrlClickListener(final String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets this start from a context that may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = view.getContext();
            // If no installed app can handle the URL, the click does nothing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
