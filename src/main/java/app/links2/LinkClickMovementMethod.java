/*
 * Intercepts touches on URL spans in a TextView and routes link taps to dialogs instead of opening
 * them directly. When a finger goes down or up over a link, the event is consumed. On release, one
 * terms URL in the German region opens DialogActivity with the "AGB" type, and every other URL
 * shows an external-link notice through the DialogController and FragmentManager passed to the
 * constructor. Touches that miss a link fall through to LinkMovementMethod.
 */
package app.links2;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import app.dialog.DialogFactory;
import app.link.ExternalLink;
import androidx.fragment.app.FragmentManager;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;

import app.fragment.AppUtilsKt;
import com.ralrevex.orionandroid.ui.dialogs.DialogActivity;


import kotlin.Pair;

import ui.dialog.DialogController;

public class LinkClickMovementMethod extends LinkMovementMethod {
    public final DialogController dialogController;
    public final FragmentManager fragmentManager;

    public LinkClickMovementMethod(DialogController dialogController, FragmentManager fragmentManager) {
        this.dialogController = dialogController;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 1 is MotionEvent.ACTION_UP and 0 is ACTION_DOWN. Other actions, such as moves, go
        // straight to the superclass.
        if (action == 1 || action == 0) {
            // The touch point is moved into layout coordinates: padding is taken off, then scroll
            // is added. For example, x 120 with left padding 20 and scrollX 30 gives 130.
            int x = ((int) motionEvent.getX()) - textView.getTotalPaddingLeft();
            int y = ((int) motionEvent.getY()) - textView.getTotalPaddingTop();
            int scrollX = x + textView.getScrollX();
            int scrollY = y + textView.getScrollY();
            Layout layout = textView.getLayout();
            // The layout line is found from the vertical position, then the character offset on
            // that line from the horizontal one.
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(scrollY), (float) scrollX);
            URLSpan[] spans = spannable.getSpans(offset, offset, URLSpan.class);
            if (spans.length != 0) {
                if (action == 1) {
                    // If several URL spans cover the offset, only the first is used.
                    String url = spans[0].getURL();
                    Context context = textView.getContext();
                    // The AGB link may be shown inside the app instead of asking to leave it
                    if (url.equals(context.getString(R.string.PRIVACY_DE_AGB_URL_UM)) && AppUtilsKt.isGermanRegion()) {
                        context.startActivity(CommonExtensionsKt.createIntent(context, DialogActivity.class,
                                new Pair[]{new Pair<>("keyDialogType", "AGB")}));
                    } else {
                        this.dialogController.showDialog("EXTERNAL_LINK_NOTIFICATION_DIALOG", this.fragmentManager,
                                new DialogFactory().createExternalLinkNotification(context, new ExternalLink(url), null));
                    }
                }
                // Both down and up over a link return true here, so the superclass never sees
                // either of them.
                return true;
            }
        }
        return super.onTouchEvent(textView, spannable, motionEvent);
    }
}
