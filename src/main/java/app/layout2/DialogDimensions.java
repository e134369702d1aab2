/*
 * Computes dialog layout sizes in pixels from the dimension resource ids held by a
 * ZappingStateConfig, together with the display width, and copies its focused flag.
 */
package app.layout2;

import android.content.res.Resources;

public class DialogDimensions {

    public final int paddingStart;
    public final int iconSize;
    public final int titleWidth;
    public final int buttonMargin;
    public final int closeSize;
    public final int contentStart;
    public final int spacing;
    public final int contentOffset;
    public final int trailingWidth;
    public final int contentEnd;
    public final int availableWidth;
    public final boolean fullScreen;

    public DialogDimensions(Resources resources, ZappingStateConfig config) {
        paddingStart = resources.getDimensionPixelSize(config.leftPageWidth);
        iconSize = resources.getDimensionPixelSize(config.channelIconMenuWidth);
        titleWidth = resources.getDimensionPixelSize(config.channelIconWidth);
        buttonMargin = resources.getDimensionPixelSize(config.channelIconHeight);
        closeSize = resources.getDimensionPixelSize(config.rightPageMargin);
        int menuMargin = resources.getDimensionPixelSize(config.channelIconMenuMargin);
        int leftMargin = resources.getDimensionPixelSize(config.leftPageMargin);
        // contentStart leaves out the titleWidth and the right icon margin that spacing adds.
        contentStart = menuMargin + iconSize + leftMargin + paddingStart;
        spacing = iconSize + leftMargin + menuMargin + titleWidth + resources.getDimensionPixelSize(config.channelIconMarginRight);
        // contentOffset, and contentEnd below, both equal paddingStart plus spacing.
        contentOffset = paddingStart + spacing;
        trailingWidth = resources.getDimensionPixelSize(config.rightPageWidth) + closeSize;
        contentEnd = contentOffset;
        // Width left between the leading and trailing areas. For example, a 1080 px display with
        // contentEnd 300 and trailingWidth 100 gives 680. The result is not clamped, so it is
        // negative when the parts exceed the display.
        availableWidth = resources.getDisplayMetrics().widthPixels - contentEnd - trailingWidth;
        fullScreen = config.focusedState;
    }
}
