/*
 * Static helpers: a tolerant float comparison, builders for lists that pair a SortOrder with its
 * string resource, a profile title lookup, and a step that applies cropping and corner treatment
 * to an image loader according to a tile colour scheme. Each helper reads only its arguments plus
 * string and colour resources, or a StringCatalog obtained through DependencyResolver.
 */
package app.ui2;

import app.dvr.ndvr.SortOrder;
import app.episode.ColorModeMapping;
import app.image5.ImageLoader;
import app.metrics.StringCatalog;
import app.profiles2.TeltaRel2;
import app.tile.TileColorScheme;
import app.util.CommonExtensionsKt;

import android.content.Context;

import com.ralrevex.orionandroid.R;

import di.inject.DependencyResolver;

import kotlin.Lazy;
import functional.BroadcastSlot;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public class RecordingUtilsKt {
    public static float fontScale = 0;
    public static int labelRes = 0;
    public static String title = null;
    public static int mediumSize = 0;
    public static int smallSize = 0;
    public static int largeSize = 0;
    public static int paddingSmall = 0;
    public static int paddingLarge = 0;
    public static int margin = 0;
    public static float cornerRadius = 0;
    public static int iconRes = 0;
    public static int viewColor = 0;
    public static int zeroValue = 0;
    public static float strokeWidth = 0;
    public static int dividerSize = 0;
    public static long lastUpdateMillis = 0;
    public static long startMillis = 0;
    public static int rank = 0;
    public static int count = 0;
    public static int badgeCount = 0;

    // Relative comparison; near zero it falls back to an absolute bound scaled by the smallest normal float.
    public static boolean almostEqual(float a, float b, float epsilon) {
        float absA = Math.abs(a);
        float absB = Math.abs(b);
        float absDiff = Math.abs(a - b);
        if(a == b) {
            return true;
        }
        // The relative test applies only when both values are nonzero and their summed magnitude
        // is at least the smallest normal float.
        if(a != 0 && b != 0 && !(absA + absB < Float.MIN_NORMAL)) {
            // Math.min caps the sum at Float.MAX_VALUE, so the divisor stays finite even when the
            // magnitudes add up to infinity. Example: a=100, b=101 and epsilon=0.01 give 1/201 ≈
            // 0.005, so the result is true. NaN inputs reach this line and return false, because
            // NaN is never less than epsilon.
            return absDiff / Math.min(absA + absB, Float.MAX_VALUE) < epsilon;
        }
        // Reached when one value is zero or both are tiny; with a=0 and b=0.5 the difference far
        // exceeds epsilon*MIN_NORMAL for any ordinary epsilon, so the result is false.
        return absDiff < epsilon * Float.MIN_NORMAL;
    }

    /**
     * Returns three entries in a fixed order: date ascending, date descending, then A to Z, each
     * pairing a SortOrder with its string resource.
     */
    public static final List<BroadcastSlot<SortOrder, String>> getDateSortOptions(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return CollectionsKt.listOf(new BroadcastSlot<>(SortOrder.DATE_ASCENDING, context.getString(R.string.RECORDING_SORT_DATE_ASCENDING)), new BroadcastSlot<>(SortOrder.DATE_DESCENDING, context.getString(R.string.RECORDING_SORT_DATE_DESCENDING)), new BroadcastSlot<>(SortOrder.A_Z, context.getString(R.string.RECORDING_SORT_A_Z)));
    }

    public static final String getDisplayTitle(TeltaRel2 profile) {
        Intrinsics.checkNotNullParameter(profile, "<this>");

        // Shared profiles get a common label from StringCatalog, resolved through
        // DependencyResolver and Lazy on each call; all other profiles use their own userName.
        String displayTitle = profile.isSharedProfile ? ((StringCatalog) ((Lazy) DependencyResolver.inject$default(StringCatalog.class, null, null, 6)).getValue()).getSharedProfile() : profile.userName;
        return displayTitle;
    }

    public static final List<BroadcastSlot<SortOrder, String>> getSortOptions(Context context, boolean withStorageOption) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The fourth slot stays null unless the storage option is requested; listOfNotNull then
        // drops it, giving three or four entries in the order newest, oldest, A to Z, largest.
        BroadcastSlot<SortOrder, String>[] options = new BroadcastSlot[4];
        options[0] = new BroadcastSlot<>(SortOrder.NEWEST, context.getString(R.string.RECORDING_SORT_NEWEST));
        options[1] = new BroadcastSlot<>(SortOrder.OLDEST, context.getString(R.string.RECORDING_SORT_OLDEST));
        options[2] = new BroadcastSlot<>(SortOrder.A_Z, context.getString(R.string.RECORDING_SORT_A_Z));
        BroadcastSlot<SortOrder, String> largestOption = withStorageOption ? new BroadcastSlot<>(SortOrder.LARGEST, context.getString(R.string.RECORDINGS_MANAGE_STORAGE_RECORDINGS_SORT_OPTION_MOST_USED_SPACE)) : null;
        options[3] = largestOption;

        return CollectionsKt.listOfNotNull(options);
    }

    public static final ImageLoader applyStatusTint(ImageLoader loader, Context context, TileColorScheme colorScheme) {
        Intrinsics.checkNotNullParameter(loader, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // A null scheme maps to -1 and matches no case, leaving the loader untouched; case 3
        // applies both the circle crop and the DarknessOpacity80 colour.
        switch((colorScheme == null ? -1 : ColorModeMapping.$SwitchMap$app$tile$TileColorScheme[colorScheme.ordinal()])) {
            case 1: {
                loader.circleCrop();
                break;
            }
            case 2: {
                loader.roundedCorners(CommonExtensionsKt.getColorCompat(context, R.color.DarknessOpacity60));
                break;
            }
            case 3: {
                loader.circleCrop();
                loader.roundedCorners(CommonExtensionsKt.getColorCompat(context, R.color.DarknessOpacity80));
            }
        }

        // Returns the same loader it was given, so calls can be chained.
        return loader;
    }
}
