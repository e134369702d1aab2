/*
 * Adds width and mode query parameters to image URLs, snapping the width to fixed breakpoint
 * lists. buildTitle picks a width for a poster kind from the StatsProvider dimensions or the
 * screen and snaps it to the portrait list. buildLabel picks a width for a landscape kind and
 * hands it to buildSubtitle, which snaps it to the landscape list and formats the URL. All three
 * return null for a null or empty URL.
 */
package app.core2;

import android.content.Context;

import app.activity.ActivityAccess;
import app.functional2.Function0;
import app.kotlin.internal.DefaultConstructorMarker;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.metrics.StatsProvider;
import app.playback.ViewUtils;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import text.StringFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ImageUrlResizer implements StringFormatter {
    /**
     * Both lists are ascending and non-empty, which closestBreakpoint relies on; Arrays.asList
     * makes them fixed-size.
     */
    private static final List<Integer> portraitBreakpoints;
    private static final List<Integer> landscapeBreakpoints;

    /**
     * Shared BreakpointResolver used by all three URL builders.
     */
    public static final BreakpointResolver Companion = new BreakpointResolver((DefaultConstructorMarker) null);
    public final StatsProvider appDimenProvider;
    public final ActivityAccess deviceType;
    public final ff0.c_2 dimens;

    public ImageUrlResizer(StatsProvider appDimenProvider, ActivityAccess deviceType) {
        Intrinsics.checkParameter(appDimenProvider, "appDimenProvider");
        Intrinsics.checkParameter(deviceType, "deviceType");
        this.appDimenProvider = appDimenProvider;
        this.deviceType = deviceType;
        class StatsSupplier extends KotlinLambda implements Function0 {

            public StatsSupplier() {
                super(0);
            }

            @Override
            public StatsProvider.Stats invoke() {
                return ImageUrlResizer.this.appDimenProvider.getStats();
            }

        }
        // getDimens takes the stats from appDimenProvider through this value.
        this.dimens = AppUtils.lazyValue(new StatsSupplier());
        // getAppContext casts the result of CursorUtils.defaultSettings() to Context.
        this.appContext = AppUtils.lazyValue(DefaultSettingsProvider.INSTANCE);
    }

    public final ff0.c_2 appContext;

    static {
        Integer[] ds = new Integer[5];
        ds[0] = 80;
        ds[1] = 200;
        ds[2] = 400;
        ds[3] = 600;
        ds[4] = 720;
        portraitBreakpoints = Arrays.asList(ds);
        landscapeBreakpoints = Arrays.asList(128, 200, 400, 600, 800, 1000, 1200, 1280);
    }

    public static final class BreakpointResolver {
        public BreakpointResolver(DefaultConstructorMarker marker) {
        }

        // Narrows the sorted list from both ends until the value falls between two neighbouring breakpoints
        public final int closestBreakpoint(int i, List<Integer> breakPoints) {
            // Example with the landscape list and 500: no early return fires on the full list or
            // on 200 to 1200. On 400 to 1000, 500 lies between 400 and 600, so 600 is returned;
            // values between breakpoints round up.
            while (i > breakPoints.get(0)) {
                // A value at or above the largest breakpoint returns that breakpoint, so 1300 on
                // the landscape list gives 1280.
                if (i >= breakPoints.get(breakPoints.size() - 1)) {
                    return breakPoints.get(breakPoints.size() - 1);
                }
                if (breakPoints.size() == 2) {
                    return breakPoints.get(1);
                }
                if (breakPoints.size() == 1) {
                    return breakPoints.get(0);
                }
                if (breakPoints.get(0) < i && breakPoints.get(1) > i) {
                    return breakPoints.get(1);
                }
                if (breakPoints.get(breakPoints.size() - 1) > i && breakPoints.get(breakPoints.size() - 2) < i) {
                    return breakPoints.get(breakPoints.size() - 1);
                }
                // Trimming works on a copy, because remove on the fixed-size Arrays.asList list
                // would throw UnsupportedOperationException.
                ArrayList arrayList = new ArrayList(breakPoints);
                arrayList.remove(0);
                arrayList.remove(arrayList.size() - 1);
                breakPoints = arrayList;
            }
            // Reached when the value is at or below the smallest remaining breakpoint. For
            // example, 50 gives 128 on the landscape list, and 400 gives 400 once trimming reaches
            // 400 to 1000.
            return breakPoints.get(0);
        }
    }

    public final Context getAppContext() {
        return (Context) this.appContext.getValue();
    }

    public final StatsProvider.Stats getDimens() {
        return (StatsProvider.Stats) this.dimens.getValue();
    }

    @Override
    public String buildLabel(int i, String url) {
        if ((url != null && url.length() != 0) != true) {
            return null;
        }
        int screenWidth = 0;
        switch (i) {
            case 1:
            case 2:
            case 5:
                // On a tablet whose screen is taller than wide, the height is used; otherwise the
                // width is used.
                boolean available = this.deviceType.isAvailable();
                int screenWidth2 = ViewUtils.getScreenWidth(getAppContext());
                int screenHeight = ViewUtils.getScreenHeight(getAppContext());
                if (available && screenHeight > screenWidth2) {
                    screenWidth = screenHeight;
                } else {
                    screenWidth = screenWidth2;
                }
                break;
            case 3:
                screenWidth = getDimens().getGroupedRecordingPosterWidth();
                break;
            case 4:
                screenWidth = getDimens().getEpisodeCardPosterWidth();
                break;
            case 6:
                screenWidth = getDimens().getBasicLandscapeTileWidth();
                break;
            default:
                // Unknown kinds fall back to 128, the smallest landscape breakpoint.
                Object obj = landscapeBreakpoints.get(0);
                Intrinsics.checkExpression(obj, "HIGH_RES_LANDSCAPE_VALUES[0]");
                screenWidth = ((Number) obj).intValue();
                break;
        }
        return buildSubtitle(url, screenWidth);
    }

    @Override
    public String buildTitle(int i, String url) {
        int labelWidth;
        if ((url != null && url.length() != 0) != true) {
            return null;
        }
        switch (i) {
            case 1:
                labelWidth = getDimens().getTitleCardPosterWidth();
                break;
            case 2:
                labelWidth = getDimens().getEpisodeCardPosterWidth();
                break;
            case 3:
                labelWidth = getDimens().getTileTrailerWidth();
                break;
            case 4:
                labelWidth = getDimens().getTitleCardInfoPosterWidth();
                break;
            case 5:
            case 7:
                labelWidth = getDimens().getBasicTileWidth();
                break;
            case 6:
                labelWidth = getDimens().getSearchItemPosterWidth();
                break;
            case 8:
                labelWidth = getDimens().getGroupedRecordingPosterWidth();
                break;
            case 9:
                boolean available = this.deviceType.isAvailable();
                int screenWidth = ViewUtils.getScreenWidth(getAppContext());
                int screenHeight = ViewUtils.getScreenHeight(getAppContext());
                if (available && screenHeight > screenWidth) {
                    labelWidth = screenHeight;
                } else {
                    labelWidth = screenWidth;
                }
                break;
            case 10:
                labelWidth = getDimens().getTilePosterPreviewWidth();
                break;
            default:
                // Unknown kinds fall back to 80, the smallest portrait breakpoint.
                Object obj = portraitBreakpoints.get(0);
                Intrinsics.checkExpression(obj, "HIGH_RES_PORTRAIT_VALUES[0]");
                labelWidth = ((Number) obj).intValue();
                break;
        }
        String str = null;
        if ((url != null && url.length() != 0) == true) {
            if (url.contains("?")) {
                str = "%s&w=%d&mode=box";
            } else {
                str = "%s?w=%d&mode=box";
            }
            // Example: a width of 300 snaps to 400 on the portrait list, so a URL without '?' gets
            // ?w=400&mode=box appended.
            String format = StringUtils.format(str, url, ImageUrlResizer.Companion.closestBreakpoint(labelWidth, portraitBreakpoints));
            return format;
        }
        return null;
    }

    @Override
    public String buildSubtitle(String url, int i) {
        String str;
        if ((url != null && url.length() != 0) != true) {
            return null;
        }
        // '&' joins an existing query string; otherwise '?' starts one.
        if (url.contains("?")) {
            str = "%s&w=%d&mode=box";
        } else {
            str = "%s?w=%d&mode=box";
        }
        // Example: 1100 matches no early return on the full landscape list. After one trim it sits
        // between 1000 and 1200, so it snaps to 1200, giving w=1200.
        return StringUtils.format(str, url, Integer.valueOf(Companion.closestBreakpoint(i, landscapeBreakpoints)));
    }

    public static final class DefaultSettingsProvider extends KotlinLambda implements Function0 {

        public static final DefaultSettingsProvider INSTANCE = new DefaultSettingsProvider();

        public DefaultSettingsProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return CursorUtils.defaultSettings();
        }
    }
}
