package cells;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * The shared paints of the EPG grid. Each is one static object, so a change made by the grid (the
 * past-cell shader, the time text size, the now line colour) applies to every later draw.
 */
public final class GridPaints {
    public static final Paint cellPaint = fill(0xFF2A2A2A);
    public static final Paint pastCellPaint = fill(0xFF1E1E1E);
    public static final Paint selectedCellPaint = fill(0xFF3A3A3A);
    public static final Paint selectedStripePaint = fill(Color.WHITE);
    public static final Paint headerPaint = fill(0xFF141414);
    public static final Paint channelBackgroundPaint = fill(0xFF141414);
    public static final Paint channelOverlayPaint = fill(0x33000000);
    public static final Paint pastOverlayPaint = fill(0x66000000);
    public static final Paint timeDividerPaint = fill(Color.GRAY);
    public static final TextPaint titlePaint = text(Color.WHITE, 14);
    public static final TextPaint secondaryTitlePaint = text(Color.LTGRAY, 12);
    public static final TextPaint timeTextPaint = text(Color.LTGRAY, 13);

    private static final Paint nowLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint nowLineShadow = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        nowLineShadow.setColor(0x4D000000);
        nowLineShadow.setStrokeWidth(2.0F);
        nowLineShadow.setStyle(Paint.Style.STROKE);
    }

    private GridPaints() {
    }

    /**
     * The now line. The grid sets its colour, width and style before each draw.
     */
    public static Paint nowLinePaint() {
        return nowLine;
    }

    /**
     * The thin dark lines drawn on both sides of the now line.
     */
    public static Paint nowLineShadowPaint() {
        return nowLineShadow;
    }

    private static Paint fill(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * The size is in sp, scaled with the system's display metrics.
     */
    private static TextPaint text(int color, int sizeSp) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(sizeSp * Resources.getSystem().getDisplayMetrics().scaledDensity);
        return paint;
    }
}
