/*
 * Static helpers for views and the display: screen size, dp-to-pixel conversion, bulk visibility
 * and enabled setters that call a setter only when the value differs, a Wi-Fi check, show-or-hide
 * helpers for images and text, and span rewrites that swap underlines for a text colour or plain
 * link spans for NoUnderlineUrlSpan. No method keeps state between calls.
 */
package app.playback;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.fragment.AppUtilsKt;
import app.query.util.StringUtils;

public final class ViewUtils {

    public static float unsetValue = -1;


    /**
     * getRealSize reports the full display size, not only the area left to the app window.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = AppUtilsKt.getWindowManager(context);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);

        return size.x;
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at density
     * 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Float.valueOf(dp * density + 0.5f).intValue();
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = AppUtilsKt.getWindowManager(context);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size.y;
    }

    /**
     * Uses the same formula as dpToPx and gives the same result.
     */
    public static int dpToPixels(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Float.valueOf(dp * density + 0.5f).intValue();
    }

    public static void setVisibilityIfChanged(View view, int newVisibility){
        if(view.getVisibility()!=newVisibility){
            view.setVisibility(newVisibility);
        }
    }

    /**
     * A null element throws on getVisibility; use setVisibilityAllNonNull when some views may be
     * missing.
     */
    public static void setVisibilityAll(int newVisibility, View... views){
        for(View view : views){
            setVisibilityIfChanged(view, newVisibility);
        }
    }
    /**
     * Calls setEnabled only on views whose state differs, and every view must be non-null.
     */
    public static void setEnabledAll(boolean isEnabled, View... views){
        for(View view : views){
            if(view.isEnabled()!=isEnabled){
                view.setEnabled(isEnabled);
            }
        }
    }

    public static void setVisibilityAllNonNull(int newVisibility, View... views){
        for(View view : views){
            if(view!=null && view.getVisibility()!=newVisibility){
                view.setVisibility(newVisibility);
            }
        }
    }

    /**
     * Returns false when no ConnectivityManager is available or there is no Wi-Fi network info.
     */
    public static boolean isWifiConnected(Context context){
        ConnectivityManager cManager = AppUtilsKt.getConnectivityManager(context);
        if(cManager!=null){
            NetworkInfo info = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return  info != null && info.isConnected();
        } else return false;
    }

    /**
     * A null view is ignored. A null drawable hides the view with GONE and leaves its previous
     * image set.
     */
    public static void setImageOrHide(ImageView view, Drawable drawable){
        if(view==null){
            return;
        }
        if(drawable!=null){
            view.setImageDrawable(drawable);
            view.setVisibility(View.VISIBLE);
        }
        else {
            view.setVisibility(View.GONE);
        }
    }
    /**
     * Null or empty text hides the view, and the separator always follows the view's visibility. A
     * hidden view keeps its previous text.
     */
    public static void setTextOrHide(TextView view, CharSequence text, View separator){
        if(view==null){
            return;
        }
        if(!TextUtils.isEmpty(text)){
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            if(separator!=null) separator.setVisibility(View.VISIBLE);
        }
        else {
            view.setVisibility(View.GONE);
            if(separator!=null) separator.setVisibility(View.GONE);
        }
    }


    /**
     * A resource id of 0 returns 0 without any resource lookup.
     */
    public static int getDimensionPixelSizeOrZero(Context context, int resId){
        return resId==0 ? 0 : context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Changes the given spannable in place and returns it. Each underlined range loses its
     * UnderlineSpan and gets a foreground colour over the same start and end.
     */
    public static Spannable replaceUnderlineColor(Spannable spannable,
                                                  int replacement){
        for (UnderlineSpan elem : spannable.getSpans(0, spannable.length(), UnderlineSpan.class)) {
            int ss = spannable.getSpanStart(elem);
            int se = spannable.getSpanEnd(elem);
            spannable.removeSpan(elem);

            spannable.setSpan(new ForegroundColorSpan(replacement), ss, se, 0);
        }
        return spannable;

    }

    /**
     * Empty content returns early and leaves the view's current text, description and movement
     * method as they were.
     */
    public static void setLinkText(TextView textView, String content, MovementMethod linkMovementMethod) {
        if(StringUtils.isEmptyValue(content)){
            return;
        }
        Spanned content2 = AppUtilsKt.toSpannedOrEmpty(content);
        // Copying into a SpannableString lets spans be removed and added.
        SpannableString linkText = new SpannableString(content2);

        Object[] els = linkText.getSpans(0, linkText.length(), URLSpan.class);

        for (URLSpan elem : (URLSpan[])els) {
            int ss = linkText.getSpanStart(elem);
            int se = linkText.getSpanEnd(elem);
            linkText.removeSpan(elem);

            // Each link keeps its URL and range but is drawn without an underline.
            linkText.setSpan(new NoUnderlineUrlSpan(elem.getURL()), ss, se, 0);
        }

        textView.setText(linkText);
        // The content description gets the plain text, with the spans dropped.
        textView.setContentDescription(linkText.toString());

        // Without a movement method such as LinkMovementMethod, taps on the links do nothing.
        textView.setMovementMethod(linkMovementMethod);
    }

}
