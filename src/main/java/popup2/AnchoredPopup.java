/*
 * Shows a given content view in a focusable PopupWindow placed relative to an anchor view.
 * showAligned turns an Alignment plus offsets into a showAsDropDown call, setting the window to
 * the measured content width first. showWithStrategy reads the anchor's window position and the
 * screen size, then picks the alignment and offsets itself. Dismissal travels from the PopupWindow
 * through PopupDismissListener to whichever Dismissable listener was last set. The static $default
 * helpers replace each argument whose mask bit is set with a default value.
 */
package popup2;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import app.fragment.TypedArrayDrawableGetter;
import app.kotlin.internal.Intrinsics;
import app.util.CommonExtensionsKt;

import callbacks2.Dismissable;

import com.ralrevex.orionandroid.R;

import kotlin.NoWhenBranchMatchedException;

public final class AnchoredPopup implements Dismissable {
    public final Context context;
    public final PopupWindow popupWindow;
    /**
     * Holds either -2 for wrap content or a fixed pixel width. It is the window's initial width
     * and also decides how measureWidth measures the content.
     */
    public final int requestedWidth;
    public final PopupWindow.OnDismissListener popupDismissListener;
    /**
     * May stay null, and PopupDismissListener reads it only at dismissal time.
     */
    public Dismissable.OnDismissListener dismissListener;

    public enum Alignment {
        DEFAULT,
        BOTTOM,
        BOTTOM_RIGHT,
        BOTTOM_CENTER,
        LEFT
    }

    public enum DropDownStrategy {
        DROP_DOWN_IGNORE_LEFT,
        DROP_DOWN_OR_LEFT
    }

    public AnchoredPopup(Context context, View view, int width, int mask) {
        // Mask bit 4 discards the given width and uses -2, so the popup wraps its content.
        this(context, view, (mask & 4) != 0 ? -2 : width);
    }

    public static void showAlignedDefault$default(AnchoredPopup anchoredPopup, View view, int xOffset, int yOffset, Alignment alignment, int mask) {
        // Bit 2 resets xOffset, bit 4 resets yOffset and bit 8 resets the alignment to DEFAULT.
        // Mask 14 resets all three, which is why callers can pass a null alignment with it.
        if ((mask & 2) != 0) {
            xOffset = 0;
        }
        if ((mask & 4) != 0) {
            yOffset = 0;
        }
        if ((mask & 8) != 0) {
            alignment = Alignment.DEFAULT;
        }
        anchoredPopup.showAligned(view, xOffset, yOffset, alignment);
    }

    public static void showWithStrategyDefault$default(AnchoredPopup anchoredPopup, View view, DropDownStrategy dropDownStrategy, int mask) {
        anchoredPopup.showWithStrategy(view, (mask & 2) != 0 ? DropDownStrategy.DROP_DOWN_IGNORE_LEFT : dropDownStrategy);
    }

    public final View getContentView() {
        View contentView = this.popupWindow.getContentView();
        Intrinsics.checkNotNullExpressionValue(contentView, "popupWindow.contentView");
        return contentView;
    }

    public final void showWithStrategy(View view, DropDownStrategy dropDownStrategy) {
        Intrinsics.checkNotNullParameter(view, "anchor");
        Intrinsics.checkNotNullParameter(dropDownStrategy, "dynamicDropDownStrategy");
        int ordinal = dropDownStrategy.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                Point locationInWindow = CommonExtensionsKt.getLocationInWindow(view);
                Context context = this.context;
                int screenHeight = CommonExtensionsKt.getScreenHeight(context);
                int screenWidth = CommonExtensionsKt.getScreenWidth(context);
                // The anchor sits closer to the window's left edge than the popup is wide, so the
                // popup cannot open to its left.
                if (locationInWindow.x < measureWidth()) {
                    if (locationInWindow.y + measureHeight() > screenHeight) {
                        // The popup would overflow the bottom here. Mask 2 keeps the yOffset, so
                        // BOTTOM_RIGHT puts the popup at the anchor's right edge with its bottom
                        // lined up with the anchor's bottom.
                        showAlignedDefault$default(this, view, 0, -measureHeight(), Alignment.BOTTOM_RIGHT, 2);
                    } else {
                        // Mask 4 zeroes only yOffset, so the anchor's width stays as xOffset and
                        // the popup opens just right of the anchor, with top edges aligned.
                        showAlignedDefault$default(this, view, view.getWidth(), 0, Alignment.DEFAULT, 4);
                    }
                } else {
                    if (locationInWindow.x <= measureWidth() && measureWidth() + locationInWindow.x <= screenWidth) {
                        return;
                    }
                    if (locationInWindow.y + measureHeight() > screenHeight) {
                        // Shifts the popup left by its own width and lifts it so its bottom meets
                        // the screen height. Example: a screen height of 2000, anchor y of 1800
                        // and popup height of 400 give a yOffset of -200.
                        showAligned(view, -measureWidth(), (screenHeight - locationInWindow.y) - measureHeight(), Alignment.DEFAULT);
                    } else {
                        // Mask 6 zeroes both offsets, so LEFT places the popup's right edge at the
                        // anchor's left edge.
                        showAlignedDefault$default(this, view, 0, 0, Alignment.LEFT, 6);
                    }
                }
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            // DROP_DOWN_IGNORE_LEFT runs the same tests, but every outcome uses DEFAULT alignment
            // at the anchor's x. Only the vertical offset changes, and only when the popup would
            // overflow the bottom.
            Point locationInWindow2 = CommonExtensionsKt.getLocationInWindow(view);
            Context context2 = this.context;
            int screenHeight2 = CommonExtensionsKt.getScreenHeight(context2);
            int screenWidth2 = CommonExtensionsKt.getScreenWidth(context2);
            if (locationInWindow2.x < measureWidth()) {
                if (locationInWindow2.y + measureHeight() > screenHeight2) {
                    showAlignedDefault$default(this, view, 0, (screenHeight2 - locationInWindow2.y) - measureHeight(), Alignment.DEFAULT, 2);
                } else {
                    showAlignedDefault$default(this, view, 0, 0, Alignment.DEFAULT, 6);
                }
            } else {
                if (locationInWindow2.x <= measureWidth() && measureWidth() + locationInWindow2.x <= screenWidth2) {
                    return;
                }
                if (locationInWindow2.y + measureHeight() > screenHeight2) {
                    showAlignedDefault$default(this, view, 0, (screenHeight2 - locationInWindow2.y) - measureHeight(), Alignment.DEFAULT, 2);
                } else {
                    showAlignedDefault$default(this, view, 0, 0, Alignment.DEFAULT, 6);
                }
            }
        }
    }

    public final int measureHeight() {
        // A spec of 0 is UNSPECIFIED, so the height is measured at natural size, without the fixed
        // width that measureWidth may apply. Each call measures the content again.
        getContentView().measure(0, 0);
        return getContentView().getMeasuredHeight();
    }

    public final int measureWidth() {
        // Wrap content measures with no constraint. A fixed width measures at exactly that width,
        // with the height left unconstrained.
        if (this.requestedWidth == -2) {
            getContentView().measure(0, 0);
        } else {
            // 1073741824 is MeasureSpec.EXACTLY
            getContentView().measure(View.MeasureSpec.makeMeasureSpec(this.requestedWidth, View.MeasureSpec.EXACTLY), 0);
        }
        return getContentView().getMeasuredWidth();
    }

    public final void showOverAnchor(View view) {
        Intrinsics.checkNotNullParameter(view, "anchorView");
        // From API 30 the popup is shown the same way as in show(). Older versions place it at the
        // anchor's screen coordinates and then set layout flags on the content view.
        if (Build.VERSION.SDK_INT >= 30) {
            showAlignedDefault$default(this, view, 0, 0, null, 14);
            return;
        }
        Point locationOnScreen = CommonExtensionsKt.getLocationOnScreen(view);
        int x = locationOnScreen.x;
        int y = locationOnScreen.y;
        PopupWindow popupWindow = this.popupWindow;
        // Gravity 0 with the anchor's on-screen x and y puts the popup's top-left corner at the
        // anchor's top-left corner.
        popupWindow.showAtLocation(view, 0, x, y);
        // 1280: SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        popupWindow.getContentView().setSystemUiVisibility(1280);
    }

    @Override
    public void dismiss() {
        this.popupWindow.dismiss();
    }

    @Override
    public void setOnDismissListener(Dismissable.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final void show(View view) {
        Intrinsics.checkNotNullParameter(view, "anchor");
        // Mask 14 replaces both offsets with 0 and the null alignment with DEFAULT before
        // showAligned checks it.
        showAlignedDefault$default(this, view, 0, 0, null, 14);
    }

    public final void showAligned(View view, int xOffset, int yOffset, Alignment alignment) {
        Intrinsics.checkNotNullParameter(view, "anchor");
        Intrinsics.checkNotNullParameter(alignment, "alignment");
        // Ordinals 0 to 4 are DEFAULT, BOTTOM, BOTTOM_RIGHT, BOTTOM_CENTER and LEFT. Because
        // overlapping the anchor is turned on, offsets are measured from the anchor's top-left
        // corner.
        int ordinal = alignment.ordinal();
        PopupWindow popupWindow = this.popupWindow;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal == 4) {
                            popupWindow.setWidth(measureWidth());
                            // A positive xOffset moves the popup further left, since it is added
                            // to the width before the sum is negated.
                            popupWindow.showAsDropDown(view, -(measureWidth() + xOffset), yOffset);
                            return;
                        }
                        throw new NoWhenBranchMatchedException();
                    }
                    popupWindow.setWidth(measureWidth());
                    // Centres the popup under the anchor. Example: an anchor measured width of 200
                    // and a popup width of 300 give x = 100 - 150 + xOffset = -50 + xOffset.
                    popupWindow.showAsDropDown(view, (view.getMeasuredWidth() / 2) - (measureWidth() / 2) + xOffset, view.getHeight() + yOffset);
                    return;
                }
                popupWindow.setWidth(measureWidth());
                popupWindow.showAsDropDown(view, view.getWidth() + xOffset, view.getHeight() + yOffset);
                return;
            }
            popupWindow.setWidth(measureWidth());
            popupWindow.showAsDropDown(view, xOffset, view.getHeight() + yOffset);
            return;
        }
        popupWindow.setWidth(measureWidth());
        popupWindow.showAsDropDown(view, xOffset, yOffset);
    }

    public AnchoredPopup(Context context, View view, int width) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(view, "view");
        this.context = context;
        this.requestedWidth = width;
        this.popupWindow = new PopupWindow(context);
        this.popupDismissListener = new PopupDismissListener(this);
        PopupWindow popupWindow = this.popupWindow;
        popupWindow.setWidth(width);
        popupWindow.setHeight(-2);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable((Drawable) CommonExtensionsKt.withStyledAttribute(context, R.attr.colorSurface, TypedArrayDrawableGetter.INSTANCE));
        popupWindow.setOutsideTouchable(true);
        // Being focusable, with outside touches enabled, lets a tap outside the popup dismiss it,
        // and that dismissal then reaches PopupDismissListener.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this.popupDismissListener);
        // Drop-down positions start from the anchor's top instead of its bottom, which is why the
        // BOTTOM alignments add the anchor's height.
        popupWindow.setOverlapAnchor(true);
    }

    public AnchoredPopup(Context context, View view) {
        this(context, view, -2);
    }
}
