/*
 * Classifies the device by the smaller side of the default display in density-independent pixels
 * and uses that to request an activity orientation. The constructor builds a ScreenSizeHolder,
 * reads its screenSize at once, and sets tablet to false only for PHONE, so STREAK_PHONE counts as
 * a tablet. bindActivity picks one of two orientation requests from tablet, and isAvailable
 * reports tablet. canOpen uses a resource flag instead.
 */
package app.core2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import app.activity.ActivityAccess;
import app.fragment.AppUtilsKt;
import app.functional2.Function0;
import app.kotlin.internal.Intrinsics;
import app.playback2.ReadyStateProvider;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.R;
import kotlin.NoWhenBranchMatchedException;

public final class DeviceTypeResolver implements ActivityAccess {

    public final ScreenSizeHolder screenSizeHolder;
    public final boolean tablet;

    public DeviceTypeResolver(Context context) {
        Intrinsics.checkParameter(context, "context");
        this.screenSizeHolder = new ScreenSizeHolder(context);
        boolean z = true;
        // Reading the value here means the display metrics are measured while the resolver is
        // built.
        ScreenSize screenSize = (ScreenSize) screenSizeHolder.screenSize.getValue();
        int ordinal = screenSize.ordinal();
        if (ordinal != 0) {
            // The four enum constants have ordinals 0 to 3, so this throw cannot be reached.
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            z = false;
        }
        this.tablet = z;
    }

    @Override // app.activity.ActivityAccess
    public void bindActivity(Activity activity) {
        Intrinsics.checkParameter(activity, "activity");
        // An activity that is a ReadyStateProvider reporting ready keeps its orientation; any
        // other activity gets one set from tablet.
        if (!(activity instanceof ReadyStateProvider) ||
                !((ReadyStateProvider) activity).isReady()) {
            if (this.tablet) {
                activity.setRequestedOrientation(13);
            } else {
                activity.setRequestedOrientation(7);
            }
        }
    }

    @Override // app.activity.ActivityAccess
    public boolean canOpen(Context context) {
        Intrinsics.checkParameter(context, "context");
        // Comes from the is_tablet_mode resource, not from the measured size, so it can differ
        // from isAvailable.
        return context.getResources().getBoolean(R.bool.is_tablet_mode);
    }

    @Override // app.activity.ActivityAccess
    public boolean isAvailable() {
        return this.tablet;
    }

    public enum ScreenSize {
        PHONE,
        STREAK_PHONE,
        SMALL_TABLET,
        LARGE_TABLET
    }

    public final
    class ScreenSizeHolder {
        public final ff0.c_2 screenSize;

        public ScreenSizeHolder(final Context context) {
            Intrinsics.checkParameter(DeviceTypeResolver.this, "this$0");
            Intrinsics.checkParameter(context, "context");
            this.screenSize = AppUtils.lazyValue(new Function0() {
                @Override
                public Object invoke() {
                    Intrinsics.checkParameter(context, "<this>");
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    Display defaultDisplay = AppUtilsKt.getWindowManager(context).getDefaultDisplay();
                    defaultDisplay.getMetrics(displayMetrics);
                    float f = displayMetrics.density;
                    // Example: 1080 by 2340 pixels at density 2.75 gives 392.7 by 850.9 dp, and
                    // the minimum truncates to 392.
                    int min = (int) Math.min(displayMetrics.widthPixels / f, displayMetrics.heightPixels / f);
                    // Ranges: up to 479 is PHONE, 480 to 599 is STREAK_PHONE, 600 to 719 is
                    // SMALL_TABLET, and 720 and up is LARGE_TABLET. The 392 from the example is
                    // PHONE, and 600 is SMALL_TABLET.
                    return min <= 479 ? ScreenSize.PHONE : min >= 480 && min <= 599 ? ScreenSize.STREAK_PHONE : min >= 600 && min <= 719 ? ScreenSize.SMALL_TABLET : min >= 720 ? ScreenSize.LARGE_TABLET : ScreenSize.LARGE_TABLET;
                }
            });
        }
    }
}
