/*
 * Wraps a PopupWindow around a given content view with a fixed background, dismissal on outside
 * touches and overlap with the anchor, and records the screen size and a spacing dimension at
 * construction. Every show overload ends in the four-argument show, which displays the window
 * unfocusable, copies the activity's system UI flags to the content, and only then makes it
 * focusable. showAtLocationWithGravity measures the content to place it beside or above the
 * anchor, shifted up by an optional offset provider.
 */
package com.ralrevex.ui.base.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;

import com.ralrevex.horizon.ui.base.popup.IDismissable;
import com.ralrevex.orionandroid.extensions.CoordinatesKt;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.ui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HznPopupMenu implements IDismissable {

    private final PopupWindow popupWindow;
    /**
     * Used only for the END_TOP placement when UiUtil.isN() is false.
     */
    private final int screenSpacing;
    /**
     * The screen size is captured once at construction and never refreshed, since the fields are
     * final.
     */
    private final int screenWidth;
    private final int screenHeight;
    private IOffsetProvider offsetProvider;

    /**
     * Source-only annotation for showAtLocationWithGravity's argument; any other value places the
     * popup at 0,0.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PopUpGravity {
        int TOP_EDGE_GRAVITY = 1;
        int END_TOP_GRAVITY = 0;
    }

    public HznPopupMenu(@NonNull final Context context, @NonNull final View view) {
        this(context, view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public HznPopupMenu(@NonNull final Context context, @NonNull final View view, int width) {
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.Moonlight));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        PopupWindowCompat.setOverlapAnchor(popupWindow, true);
        screenSpacing = (int) context.getResources().getDimension(R.dimen.default_screen_spacing);
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
    }

    public void show(@NonNull final View view) {
        show(view, 0, 0);
    }

    public void show(@NonNull final View view, final int posX) {
        show(view, posX, 0);
    }

    /**
     * The offsets are relative to the anchor's on-screen top-left: an anchor at (100, 200) with
     * show(view, 10) puts the popup at (110, 200).
     */
    public void show(@NonNull final View view, final int posX, final int posY) {
        final Point point = CoordinatesKt.getLocationOnScreen(view);
        show(view, Gravity.NO_GRAVITY, point.x + posX, point.y + posY);
    }

    /**
     * The flags are copied onto the content while the window is still unfocusable, and focus is
     * enabled only afterwards with update(). A context that is not an Activity, or zero flags,
     * skips the copy.
     */
    public void show(@NonNull final View view, final int gravity, final int posX, final int posY) {
        final Context context = view.getContext();
        Window window = null;
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        }
        int systemUiVisibility = 0;
        if (window != null) {
            systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        }
        popupWindow.setFocusable(false);
        popupWindow.update();
        popupWindow.showAtLocation(view, gravity, posX, posY);
        final View contentView = popupWindow.getContentView();
        if (systemUiVisibility != 0) {
            contentView.setSystemUiVisibility(systemUiVisibility);
        }
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    public void showAtLocationWithGravity(@NonNull final View view, @PopUpGravity final int popUpGravity) {
        int horizontalGravity = Gravity.NO_GRAVITY;
        int verticalGravity = Gravity.NO_GRAVITY;

        final View contentView = popupWindow.getContentView();
        // UNSPECIFIED measurement gives the content's natural size before it is shown, which the
        // placement below needs.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popUpWidth = contentView.getMeasuredWidth();
        int popUpHeight = contentView.getMeasuredHeight();

        final Point locationOnScreen = CoordinatesKt.getLocationOnScreen(view);

        int posX = locationOnScreen.x,
                posY = locationOnScreen.y;

        switch (popUpGravity) {
            case PopUpGravity.END_TOP_GRAVITY:
                // Puts the popup's right edge at the anchor's left: an anchor x of 300 and width
                // 200 give 100, while width 400 gives -100, so the popup moves to the anchor's
                // right edge instead.
                if (UiUtil.isN()) {
                    posX -= popUpWidth;
                    if (posX < 0) {
                        posX = locationOnScreen.x + view.getMeasuredWidth();
                    }
                } else {
                    // With END gravity, posX counts from the screen's right edge: screen width
                    // 1080, anchor x 900 and spacing 16 give 164.
                    horizontalGravity = Gravity.END;
                    verticalGravity = Gravity.TOP;
                    posX = screenWidth - locationOnScreen.x - screenSpacing;
                }

                // A popup that would reach the bottom is pinned to it: screen height 1920, anchor
                // y 1500 and popup height 500 give posY 1420.
                if (screenHeight - locationOnScreen.y - popUpHeight <= 0) {
                    posY = screenHeight - popUpHeight;
                }
                break;

            case PopUpGravity.TOP_EDGE_GRAVITY:
                posX -= popUpWidth;
                if (posX < 0) {
                    posX = locationOnScreen.x + view.getMeasuredWidth();
                }

                // The popup's bottom meets the anchor's top, with no clamp at the top of the
                // screen.
                posY -= popUpHeight;
                break;

            default:
                posX = 0;
                posY = 0;
                break;
        }
        // The provider's offset moves the popup up by that many pixels; with no provider there is
        // no shift.
        show(view, horizontalGravity | verticalGravity, posX, posY - (offsetProvider != null ? offsetProvider.getOffset() : 0));
    }

    @Override
    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public View getContentView() {
        return popupWindow.getContentView();
    }

    public void setOnDismissListener(@NonNull PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public void setOffsetProvider(final IOffsetProvider offsetProvider) {
        this.offsetProvider = offsetProvider;
    }

    /**
     * Elevation is applied only on Lollipop and later; earlier versions ignore the call.
     */
    public void setPopupMenuElevation(float popupMenuElevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(popupMenuElevation);
        }
    }

    /**
     * Queried on each showAtLocationWithGravity call, so the offset may differ between shows.
     */
    public interface IOffsetProvider {
        int getOffset();
    }

}
