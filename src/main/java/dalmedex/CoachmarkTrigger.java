/*
 * Shows a coachmark once its anchor view is laid out and fully on screen. anchorView must be set
 * before scheduleShow, or nothing is registered. scheduleShow adds a one-shot pre-draw listener.
 * On the first pre-draw it removes itself and checks that state is not SHOWN and the view lies
 * vertically within the screen. If both hold, it marks SHOWN and passes the type, page id and a
 * CoachmarkAnchorModel to AdController.loadAd. state keeps a trigger from showing twice.
 */
package dalmedex;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import app.util2.AppUtils;
import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;
import playback.events.AdController;
import app.playback.ViewUtils;
import app.util.CommonExtensionsKt;
import app.kotlin.internal.Reflection;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import koinscope.Scope;
import functional.Lazy;
import tooltip.Tooltip;

public final class CoachmarkTrigger implements KoinComponent {
    /**
     * Held weakly; if the view has been collected, scheduleShow returns without doing anything.
     */
    public WeakReference<View> anchorView;
    public final CoachmarkType type;
    public final Tooltip.Position gravity;
    public final String pageId;
    public final Lazy<AdController> managerLazy;
    public ShowState state;

    public CoachmarkTrigger(CoachmarkType coachmarkType, Tooltip.Position gravity, String pageId) {
        type = coachmarkType;
        this.gravity = gravity;
        this.pageId = pageId;
        Scope scope = getKoin().I;
        // Only the scope is captured here; AdController is resolved on the first qualifying
        // pre-draw.
        managerLazy = AppUtils.lazy(() -> scope.get(Reflection.getOrCreateKotlinClass(AdController.class), null, null));
        state = ShowState.NONE;
    }

    public final void scheduleShow() {
        WeakReference<View> reference = anchorView;
        if (reference != null) {
            View view = reference.get();
            if (view != null) {
                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (view.getViewTreeObserver().isAlive()) {
                            // The listener removes itself on the first live pre-draw even when the
                            // view is off screen, so another attempt needs another scheduleShow
                            // call.
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            Point point = CommonExtensionsKt.getLocationOnScreen(view);
                            if (state != ShowState.SHOWN) {
                                int screenHeight = ViewUtils.getScreenHeight(view.getContext());
                                int top = point.y;
                                int bottom = top + view.getMeasuredHeight();
                                // show only while the anchor lies vertically within the screen
                                if (point.y > 0 && bottom < screenHeight) {
                                    // State is set before loadAd, so a second scheduleShow that
                                    // fires while loading will not show again.
                                    state = ShowState.SHOWN;
                                    AdController manager = managerLazy.getValue();
                                    Context context = view.getContext();
                                    // The location is read again here and used as the anchor point
                                    // that CoachmarkController's computeOffset later shifts.
                                    Point anchorPoint = CommonExtensionsKt.getLocationOnScreen(view);
                                    int measuredWidth = view.getMeasuredWidth();
                                    int measuredHeight = view.getMeasuredHeight();
                                    manager.loadAd(context, type, pageId,
                                            new CoachmarkAnchorModel(gravity, anchorPoint, measuredWidth, measuredHeight));
                                }
                            }
                            // Returning true lets the current draw go ahead; false, when the
                            // observer is no longer alive, cancels this drawing pass.
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public enum ShowState {
        NONE,
        WAITING_TO_SHOW,
        SHOWN
    }
}
