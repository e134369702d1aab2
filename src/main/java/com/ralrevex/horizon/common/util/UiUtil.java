/*
 * Static Android UI helpers for unit conversion, showing or hiding text, colours and colour
 * filters, window flags, the soft keyboard, screen and view measurement, bitmaps and link spans.
 * Most methods are stateless and act directly on the view, context or activity passed in. Two
 * pieces of state are shared: the display size, held in two package-level fields that start at -1
 * and are filled together on first use, and a status bar height cached in a private field that
 * starts at 0. Both getTitleBarHeight and getStatusBarHeight write that height field. If
 * getTitleBarHeight (or getTopLeftCoordsOfView) runs first, getStatusBarHeight returns the
 * measured top of the visible frame instead of the system dimension.
 */
package com.ralrevex.horizon.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

public class UiUtil {

    /**
     * Display width and height in pixels, with -1 meaning not measured yet. cacheDisplaySize
     * always sets both together, so checking either one is enough to decide whether to measure.
     */
    static int displayWidth = -1;
    static int displayHeight = -1;

    /**
     * Cached height in pixels, with 0 meaning unknown. It is shared between getTitleBarHeight,
     * which overwrites it on every call, and getStatusBarHeight, which only fills it while it is
     * still 0.
     */
    private static int statusBarHeight = 0;

    /**
     * Protected rather than private, so the class can be subclassed but not created directly from
     * outside the package or its subclasses.
     */
    protected UiUtil() {
    }

    /**
     * Returns the top of the window's visible display frame, meaning the space taken above the
     * content by the status bar. It also stores that value in the shared cache that
     * getStatusBarHeight reads.
     */
    public static int getTitleBarHeight(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        statusBarHeight = rect.top;
        return statusBarHeight;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 15 dp at density
     * 1.5 gives 22.5 + 0.5 = 23.0, which becomes 23.
     */
    public static int dpToPx(Context context, int dip) {
        float px = dip * context.getResources().getDisplayMetrics().density + 0.5f;
        return Float.valueOf(px).intValue();
    }

    /**
     * Divides by xdpi / 160 rather than by the density bucket, so the result follows the physical
     * horizontal dpi. For example, 100 px at xdpi 320 gives 100 / 2 = 50.
     */
    public static int pxToDp(Context ctx, int px) {
        float dpi = ctx.getResources().getDisplayMetrics().xdpi;
        int differentDpi = 160;
        return Math.round(px / (dpi / differentDpi));
    }

    /**
     * A resource id of 0 short-circuits to 0 pixels, so callers can pass "no dimension" without a
     * lookup failing.
     */
    public static int dimenToPx(Context ctx, @DimenRes int res) {
        return res == 0 ? 0 : ctx.getResources().getDimensionPixelSize(res);
    }

    public static int dimenToPx(Resources res, @DimenRes int dimen) {
        return dimen == 0 ? 0 : res.getDimensionPixelSize(dimen);
    }

    /**
     * The returned x is the screen left edge. The returned y is the view's bottom edge measured
     * from the top of the visible frame: screen top + height - getTitleBarHeight. The view's
     * context must be an Activity for the cast to succeed, and the call also refreshes the shared
     * status bar height cache.
     */
    public static int[] getTopLeftCoordsOfView(final View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        location[1] = location[1] + view.getHeight() - getTitleBarHeight(((Activity) view.getContext()));
        return location;
    }

    /**
     * A non-empty text is set and shown. Empty or null text hides the label with GONE without
     * clearing it. The optional holder view is shown or hidden in step with the label, and a null
     * textView makes the call do nothing.
     */
    public static void setTextOrHide(TextView textView, CharSequence text, View holderView) {
        if (textView != null) {
            if (!StringUtil.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                if (holderView != null) {
                    holderView.setVisibility(View.VISIBLE);
                }
            } else {
                textView.setVisibility(View.GONE);
                if (holderView != null) {
                    holderView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Uses the label as its own holder, so its visibility is simply set twice to the same value.
     */
    public static void setTextOrHide(TextView textView, CharSequence text) {
        setTextOrHide(textView, text, textView);
    }

    /**
     * When the flag is false, the label is hidden regardless of the text, and the text is left
     * unchanged.
     */
    public static void setTextOrHide(TextView textView, CharSequence text, boolean isOverWriteHideLogic) {
        if (isOverWriteHideLogic) {
            setTextOrHide(textView, text, textView);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The instanceof check also rules out null. Upper-casing uses the default locale, and any
     * spans on the original text are lost because the text is rebuilt from a String.
     */
    public static void toUpperCase(View view) {
        if (view != null && view instanceof TextView) {
            String value = ((TextView) view).getText().toString();
            ((TextView) view).setText(value.toUpperCase());
        }
    }

    /**
     * Masking with 0x00FFFFFF drops alpha, and %06x pads to six lowercase hex digits. For example,
     * 0x80FF0000 becomes "#ff0000".
     */
    public static String getHexStringColor(Context context, @ColorRes int colorRes) {
        return String.format("#%06x", ContextCompat.getColor(context, colorRes) & 0x00FFFFFF);
    }

    /**
     * Builds a 4x5 colour matrix whose RGB multipliers are all zero and whose RGB offsets (indices
     * 4, 9 and 14) are the colour's channels. Index 18 copies the source alpha. Every drawn pixel
     * therefore becomes the given colour while keeping its own transparency.
     */
    public static ColorFilter getColorFilter(@ColorInt int color) {
        int colorFilterSize = 20;
        float[] matrix = new float[colorFilterSize];
        Arrays.fill(matrix, 0);
        matrix[4] = Color.red(color);
        matrix[9] = Color.green(color);
        matrix[14] = Color.blue(color);
        matrix[18] = 1;
        return new ColorMatrixColorFilter(matrix);
    }

    public static void setTextAppearanceCompat(Context context, TextView textView, @StyleRes int styleRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //noinspection deprecation
            textView.setTextAppearance(context, styleRes);
        } else {
            textView.setTextAppearance(styleRes);
        }
    }

    public static void clearCachedDisplayDimensions() {
    }

    /**
     * Measures lazily: the first call with an unset cache fills both dimensions, and later calls
     * return the stored value even if the orientation has changed since.
     */
    public static int getDisplayHeight(Context context) {
        if (displayHeight == -1) {
            cacheDisplaySize(context);
        }

        return displayHeight;
    }

    public static int getDisplayWidth(Context context) {
        if (displayWidth == -1) {
            cacheDisplaySize(context);
        }

        return displayWidth;
    }

    /**
     * True only when the Wi-Fi network info exists and reports a connection. A device without
     * Wi-Fi returns null info and so gives false.
     */
    public static boolean isWiFi(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return mWifi != null && mWifi.isConnected();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private static void cacheDisplaySize(Context context) {
        // Reads the default display of the window service, so the size covers the usable app area,
        // which can exclude system decorations, rather than a particular view.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point displaySize = new Point();
            display.getSize(displaySize);
            displayWidth = displaySize.x;
            displayHeight = displaySize.y;
        } else {
            //noinspection deprecation
            displayWidth = display.getWidth();
            //noinspection deprecation
            displayHeight = display.getHeight();
        }
    }

    /**
     * Makes both the navigation bar and the status bar translucent, subject to the rules in
     * setTranslucent.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean setTranslucentBars(final Activity activity) {
        return setTranslucent(activity, true, true);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean setTranslucentNavigation(final Activity activity) {
        return setTranslucent(activity, true, false);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean setTranslucentStatus(final Activity activity) {
        return setTranslucent(activity, false, true);
    }

    /**
     * Returns true only if at least one flag was actually added. Below KitKat nothing changes and
     * the result is false. The navigation flag is skipped on devices with a permanent menu key, so
     * for example setTranslucentNavigation on such a device sets no flags and returns false. Flags
     * are OR-ed into the existing attributes, so earlier window flags are kept.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean setTranslucent(Activity activity, boolean removeNav, boolean removeStatus) {
        boolean result = false;
        if (hasKitKat()) {
            ViewConfiguration config = ViewConfiguration.get(activity);
            boolean menuKeyEnabled = config.hasPermanentMenuKey();

            final Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            int flags = 0;
            if (removeNav) {
                if (!menuKeyEnabled) {
                    flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                }
            }
            if (removeStatus) {
                flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            if (flags != 0) {
                params.flags |= flags;
                window.setAttributes(params);
                result = true;
            }
        }
        return result;
    }

    /**
     * Despite the name, this multiplies by density like dpToPx, but it keeps the +0.5 without
     * truncating. For example, 10 at density 2 returns 20.5. getPx undoes exactly this step.
     */
    public static Float getDp(Context context, Float px) {
        float dp = px * context.getResources().getDisplayMetrics().density + 0.5f;
        return dp;
    }

    /**
     * Same result as dpToPx: it scales by density and rounds by adding 0.5 and truncating.
     */
    public static int getDp(Context context, int px) {
        float dp = px * context.getResources().getDisplayMetrics().density + 0.5f;
        return Float.valueOf(dp).intValue();
    }

    /**
     * Scales by density and rounds like dpToPx, then bumps results below 7 up by 3. For example, 2
     * at density 2 gives 4.5, which truncates to 4 and is raised to 7.
     */
    public static int getFontSize(Context context, int px) {
        float dp = px * context.getResources().getDisplayMetrics().density + 0.5f;
        int resultPx = Float.valueOf(dp).intValue();
        if (resultPx < 7) {
            resultPx += 3;
        }
        return resultPx;
    }

    /**
     * Inverse of the Float getDp: it subtracts the 0.5 offset before dividing by density. For
     * example, 20.5 at density 2 gives 10.
     */
    public static Float getPx(Context context, Float dp) {
        float resourcesDensity = context.getResources().getDisplayMetrics().density;
        float pixels = (dp - 0.5f) / resourcesDensity;
        return pixels;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    // counts the narrow characters "i", "I", "l", "1", ".", "," and "'" as half a character
    private static int measureTextWidth(String input) {
        int defaultHalfDivider = 2;
        // replaceAll keeps only the narrow characters, and half of their count (rounded down by
        // integer division) is taken off the full length. For example, "Hill." has 5 characters, 4
        // of them narrow, so its width is 5 - 2 = 3.
        int result = input.length() - input.replaceAll("[^iIl1\\.,']", "").length() / defaultHalfDivider;
        return result;
    }

    /**
     * Shortens text whose measured width exceeds the limit, cutting at a word boundary where
     * possible and appending "...". It starts from the last space at or before limit - 3 and keeps
     * extending one word at a time while the candidate plus "..." still measures below the limit.
     * For example, "hello world again" with limit 12 measures 15. "hello world..." measures 11 and
     * fits, but "hello world again..." measures 17, so the result is "hello world...". Text with
     * no usable space is hard-cut at limit - 3 characters, which requires a limit of at least 3.
     */
    public static String ellipsize(String input, int ellipsizeLength) {
        int ellipsisWidth = 3;
        if (measureTextWidth(input) > ellipsizeLength) {
            int indexOfTextToCutBeforeEllipsize = input.lastIndexOf(' ', ellipsizeLength - ellipsisWidth);
            if (indexOfTextToCutBeforeEllipsize != -1) {
                // Always terminates: once no space remains, the candidate is the whole input plus
                // "...", and that measures more than the limit because the input alone already
                // does.
                while (true) {
                    int indexOfTextToCut = input.indexOf(' ', indexOfTextToCutBeforeEllipsize + 1);
                    if (indexOfTextToCut == -1) indexOfTextToCut = input.length();
                    String substring = input.substring(0, indexOfTextToCut) + "...";
                    if (measureTextWidth(substring) >= ellipsizeLength) {
                        input = input.substring(0, indexOfTextToCutBeforeEllipsize);
                        break;
                    }
                    indexOfTextToCutBeforeEllipsize = indexOfTextToCut;
                }
                input = input + "...";
            } else {
                input = input.substring(0, ellipsizeLength - ellipsisWidth) + "...";
            }
        }
        return input;
    }

    /**
     * These version checks compare the running SDK level with a fixed release, so each one is true
     * on that release and every later one.
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasLMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean hasICS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean hasJellyBeanMR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasKitKatWatch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * @param view The view with any focus, from which we can get an access to
     *             {@link InputMethodManager} of an Activity where keyboard is showing and call
     *             {@link InputMethodManager#hideSoftInputFromWindow(IBinder, int)} to hide keyboard
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else if (context instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    activity = (Activity) baseContext;
                }
            }
            if (activity != null) {
                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    IBinder windowToken = focus.getWindowToken();
                    if (windowToken != null) {
                        im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
    }

    /**
     * Uses the edit field only for its window token, and does nothing before the field is attached
     * to a window, when the token is null.
     */
    public static void hideSoftKeyboard(Context ctx, EditText edtForCurrentWindowToken) {
        if (ctx != null && edtForCurrentWindowToken != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = edtForCurrentWindowToken.getWindowToken();
            if (windowToken != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * Before Honeycomb, focus is cleared, the keyboard is toggled forced and focus is requested
     * again. Later versions ask for an implicit show on the view itself, which generally only
     * works once the view is focused.
     */
    public static void showKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                view.clearFocus();
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
                view.requestFocus();
            } else {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    @TargetApi(11)
    public static void setAlpha(View view, float alpha) {
        if (hasHoneycomb()) {
            view.setAlpha(alpha);
        } else {
            // Before Honeycomb there is no View.setAlpha, so a zero-length animation with
            // fillAfter holds the alpha after it ends.
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            int alphaAnimationDuration = 0;
            alphaAnimation.setDuration(alphaAnimationDuration);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * Reads only index 0 of the theme attributes, so the dimension wanted must be the first entry
     * in attrs. A null activity, theme or array, or a missing attribute, gives 0, and the
     * TypedArray is recycled after the read.
     */
    public static int getActionBarSize(Activity activity, int[] attrs) {
        int height = 0;
        if (activity != null) {
            Resources.Theme theme = activity.getTheme();
            if (theme != null) {
                TypedArray ta = theme.obtainStyledAttributes(attrs);
                if (ta != null) {
                    int indexForActionBarSize = 0;
                    float defaultValue = 0;
                    height = (int) ta.getDimension(indexForActionBarSize, defaultValue);
                    ta.recycle();
                }
            }
        }

        return height;
    }

    /**
     * Looks up the platform's status_bar_height dimension only while the cache is 0. If the
     * identifier is not found, the cache stays 0 and the lookup repeats on every call.
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == 0) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int defaultResourceId = 0;
            if (resourceId > defaultResourceId) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }

        return statusBarHeight;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setElevation(View view, float elevation) {
        // Clipping to the outline is turned on before the elevation is applied. Below Lollipop the
        // call does nothing.
        if (hasL()) {
            view.setClipToOutline(true);
            view.setElevation(elevation);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static void applySystemWindowsBottomInset(View adjustedView) {
        // Marks the view to fit system windows and installs a BottomInsetListener for it, but only
        // on KitKat Watch and later.
        if (hasKitKatWatch()) {
            adjustedView.setFitsSystemWindows(true);
            adjustedView.setOnApplyWindowInsetsListener(new BottomInsetListener(adjustedView));
        }
    }

    public static int getDensity(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        return metrics.densityDpi;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackground(View view, Drawable drawable) {
        // Compares by reference, so passing the drawable already set skips the call and any redraw
        // it would cause.
        if (view.getBackground() != drawable) {
            if (hasJellyBean()) {
                view.setBackground(drawable);
            } else {
                //noinspection deprecation
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * Skips setVisibility when the value would not change.
     */
    public static void setVisibility(@NonNull View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibility(int visibility, @NonNull View... views) {
        for (View view : views) {
            setVisibility(view, visibility);
        }
    }

    public static void checkMain() {
    }

    /**
     * Returns false for a null context and for an Activity that is finishing, or destroyed on API
     * 17 and later. Any other context returns true.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isContextLeave(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (hasJellyBeanMR1() && activity.isDestroyed())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 when the platform defines no navigation_bar_height dimension, so callers can add
     * the result without checking it.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        final String navigationBarFakeDefType = "dimen";
        final String navigationBarFakeDefPackage = "android";
        int resourceId = context.getResources().getIdentifier("navigation_bar_height",
                navigationBarFakeDefType, navigationBarFakeDefPackage);
        int resourcesIdWasNotChanged = 0;
        if (resourceId > resourcesIdWasNotChanged) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Adds the navigation bar height to the longer side of the current metrics. For example,
     * 1080x1920 with a 144 px bar gives 1920 + 144 = 2064.
     */
    public static int getBiggestScreenSize(Context context) {
        int navigationBarHeight = getNavigationBarHeight(context);

        int maxScreenDimension;
        if (context.getResources().getDisplayMetrics().widthPixels < context.getResources()
                .getDisplayMetrics().heightPixels) {
            maxScreenDimension = context.getResources().getDisplayMetrics().heightPixels;
        } else {
            maxScreenDimension = context.getResources().getDisplayMetrics().widthPixels;
        }

        return maxScreenDimension + navigationBarHeight;
    }

    @ColorInt
    public static int adjustAlpha(int argb, float factor) {
        return Color.argb(Math.round(Color.alpha(argb) * factor),
                Color.red(argb),
                Color.green(argb),
                Color.blue(argb));
    }

    @ColorInt
    @Deprecated
    public static int getColorCompact(Context context, @ColorRes int ressourceId) {
        return ContextCompat.getColor(context, ressourceId);
    }

    /**
     * From Marshmallow on, the colour state list is resolved against the context's theme, so theme
     * attribute references in it are resolved. Earlier versions use the theme-less lookup.
     */
    public static ColorStateList getColorStateListCompact(Context context, @ColorRes int ressourceId) {
        if (hasM()) {
            return context.getResources().getColorStateList(ressourceId, context.getTheme());
        }
        //noinspection deprecation
        return context.getResources().getColorStateList(ressourceId);
    }

    /**
     * Registers a ViewSizeListener on the view's tree observer, so the callback depends on the
     * next global layout pass rather than running immediately.
     */
    public static void waitViewSize(@NonNull final View view, final ISuccess<View> iSuccess) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewSizeListener(view, iSuccess));
    }

    /**
     * viewPositionCoordinate holds x and y as given by getLocationOnScreen. The view fits when its
     * top is below 0 and its top plus measured height stays above the cached display height. A
     * null view returns false.
     */
    public static boolean isViewFitYInScreen(View view, int[] viewPositionCoordinate) {
        if (view == null) {
            return false;
        }

        int screenHeight = UiUtil.getDisplayHeight(view.getContext());
        int viewBottomPositionY = viewPositionCoordinate[1] + view.getMeasuredHeight();
        // view top must be below the top edge of the screen

        int statusBarHeight = 0;
        return viewPositionCoordinate[1] > statusBarHeight && viewBottomPositionY < screenHeight;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    @Nullable
    public static Bitmap getResizedBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.isRecycled()) return null;
        int widthBeforeResize = bitmap.getWidth();
        int heightBeforeResize = bitmap.getHeight();
        float scaleWidth = ((float) width) / widthBeforeResize;
        float scaleHeight = ((float) height) / heightBeforeResize;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, widthBeforeResize, heightBeforeResize, matrix, false);
        return resizedBitmap;
    }

    @SuppressWarnings("unused")
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        // A BitmapDrawable that holds a bitmap returns that bitmap itself, with no new bitmap
        // drawn.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        int zeroSize = 0;
        // Drawables with no intrinsic size, such as a colour fill reporting -1, are drawn into a
        // 1x1 bitmap instead.
        if (drawable.getIntrinsicWidth() <= zeroSize || drawable.getIntrinsicHeight() <= zeroSize) {
            int oneSize = 1;
            bitmap = Bitmap.createBitmap(oneSize, oneSize, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Changes the drawable's bounds to the bitmap size before drawing, and those bounds stay
        // set on the drawable afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static int[] getRealCoordinateOnScreen(View subview) {
        int[] location = new int[2];
        subview.getLocationOnScreen(location);
        return location;
    }

    /**
     * Screen y of the view's top plus its height, giving the screen y of its bottom edge.
     */
    public static int getRealBottomBound(View subview) {
        return getRealCoordinateOnScreen(subview)[1] + subview.getHeight();
    }

    /**
     * Adds FLAG_KEEP_SCREEN_ON to the activity's window. keepScreenOff clears the same flag.
     */
    public static void keepScreenOn(Activity context) {
        if (context != null) {
            Window window = context.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void keepScreenOff(Activity context) {
        if (context != null) {
            Window window = context.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Interpolates each ARGB channel linearly, where ratio 0 gives fromColor and ratio 1 gives
     * toColor, then truncates. For example, black to white at ratio 0.25 gives red 255 * 0.25 =
     * 63.75, which becomes 63.
     */
    public static int blendColor(int fromColor, int toColor, float ratio) {
        float inverseRatio = 1f - ratio;

        float red = Color.red(toColor) * ratio + Color.red(fromColor) * inverseRatio;
        float green = Color.green(toColor) * ratio + Color.green(fromColor) * inverseRatio;
        float blue = Color.blue(toColor) * ratio + Color.blue(fromColor) * inverseRatio;
        float alpha = Color.alpha(toColor) * ratio + Color.alpha(fromColor) * inverseRatio;

        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }

    public static int getVisibility(boolean visibile) {
        return visibile ? View.VISIBLE : View.GONE;
    }


    /**
     * Swaps every URLSpan for a URLSpanNoUnderline with the same URL and range, changing the
     * passed Spannable in place and returning it. The start and end are read before removeSpan
     * because a removed span no longer reports its range. The new spans use flags 0.
     */
    public static Spannable removeUnderlines(Spannable p_Text) {
        int spanFlags = 0;
        int spanStartPosition = 0;
        URLSpan[] spans = p_Text.getSpans(spanStartPosition, p_Text.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            p_Text.setSpan(span, start, end, spanFlags);
        }
        return p_Text;
    }


    /**
     * HTML is parsed first and wrapped in a SpannableString, because removeUnderlines needs a
     * mutable Spannable. The movement method is what lets the link spans respond to touches, and
     * empty text leaves the view untouched.
     */
    public static void initClickableTextView(TextView diagnosticsMessage, String diagnosticsMessageText, MovementMethod movementMethod) {
        if (!StringUtil.isEmpty(diagnosticsMessageText)) {
            Spanned spanned = HtmlUtils.fromHtmlCompat(diagnosticsMessageText);
            diagnosticsMessage.setText(UiUtil.removeUnderlines(new SpannableString(spanned)));
            diagnosticsMessage.setMovementMethod(movementMethod);
        }
    }

}
