/*
 * Static helpers for converting pixels, measuring the display and title bar, finding anchor
 * coordinates, hiding the soft keyboard and toggling text views. The display size is loaded lazily
 * once and kept, with -1 meaning not yet loaded. The title bar height is measured again on every
 * call.
 */
package com.ralrevex.orionandroid.ui.view.tooltip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.StringUtil;

public class UiUtil {

    /**
     * Both sizes are filled together by loadDisplaySize, and nothing here resets them afterward.
     */
    static int displayWidth = -1;
    static int displayHeight = -1;
    static int titleBarHeight = -1;

    public static int getDisplayHeight() {
        if (displayHeight == -1) {
            loadDisplaySize();
        }
        return displayHeight;
    }

    public static int getDisplayWidth() {
        if (displayWidth == -1) {
            loadDisplaySize();
        }
        return displayWidth;
    }

    public static int getTitleBarHeight(Activity activity) {
        Rect r = new Rect();
        Window w = activity.getWindow();
        // r.top is the space above the window's visible frame. It is stored in the static field
        // but measured again on every call.
        w.getDecorView().getWindowVisibleDisplayFrame(r);
        titleBarHeight = r.top;
        return titleBarHeight;
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to nearest for non-negative values. Example: 4 dp at
        // density 2.625 gives 10.5 + 0.5, which is 11.
        int px = Float.valueOf(dp * (displayMetrics.density) + 0.5f).intValue();
        return px;
    }

    public static int dimenToPx(Context context, int id) {
        // Treats id 0 as unset and returns 0 px, so getDimensionPixelSize, which would throw
        // Resources.NotFoundException for it, is never called.
        if(id==0){
            return 0;
        }
        return context.getResources().getDimensionPixelSize(id);
    }

	@SuppressLint("NewApi")
	private static void loadDisplaySize() {
		// Uses the context from ContextHolder.get(), so no activity is needed.
		Display display = ((WindowManager) ContextHolder.get().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Display.getSize is used from API 13 onward. Older releases fall back to getWidth and
		// getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			displayWidth = size.x;
			displayHeight = size.y;
		} else {
			displayWidth = display.getWidth();
			displayHeight = display.getHeight();
		}
	}

    public static void hideSoftKeyboard(Context context, EditText editText) {
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Hides the keyboard for the window holding editText, with no flags.
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static int[] getTopLeftCoordsOfView(View anchorView) {
		int[] tootipLayoutOffset = new int[2];
		anchorView.getLocationOnScreen(tootipLayoutOffset);

		// Moves Y from the anchor's top to its bottom edge, then subtracts the visible frame's
		// top. Example: a screen Y of 300, height 100 and frame top 75 give 325.
		int tootipTopOffset = tootipLayoutOffset[1];

		int titleBarHeight = UiUtil.getTitleBarHeight((Activity) anchorView
				.getContext());
		tootipTopOffset += anchorView.getHeight() - titleBarHeight;

		tootipLayoutOffset[1] = tootipTopOffset;
		return tootipLayoutOffset;
	}

	private UiUtil() {
		super();
	}

    /**
     * Convenience method. If text is empty hide TextView and viewToTextAssociation. Otherwise Set text and show TextView and
     * viewToTextAssociation
     *
     * @param viewToTextAssociation - View to show or hide along with
     */
    public static void setTextOrHide(TextView textView, String text, View viewToTextAssociation) {
        // A null textView leaves the associated view untouched as well.
        if (textView != null) {
            if (StringUtil.isEmpty(text)) {
                textView.setVisibility(View.GONE);
                if (viewToTextAssociation != null) {
                    viewToTextAssociation.setVisibility(View.GONE);
                }

            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                if (viewToTextAssociation != null) {
                    viewToTextAssociation.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    public static void toUpperCase(View view) {
        // The instanceof check already excludes null. The text is uppercased with the default
        // locale.
        if (view != null && view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            ((TextView) view).setText(text.toUpperCase());
        }
    }
}
