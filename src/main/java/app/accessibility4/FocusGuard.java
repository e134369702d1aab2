/*
 * Watches accessibility events that children of a container ask to send, in order to track two
 * guard views placed above and below its content. When a child sends event type 32768, both guards
 * are passed to markNotImportantForAccessibility. If the sender is one of the guards, the
 * registered FocusListener hears onTopFocused or onBottomFocused and the event is not sent on.
 * Event type 65536 passes both guards to markImportantForAccessibility before the event goes on as
 * usual.
 */
package app.accessibility4;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import app.fragment.AppUtilsKt;
import app.kotlin.internal.j;

public final class FocusGuard {
    public final View bottomView;
    /**
     * Optional; while it is null, a guard's event is still swallowed but nobody is told.
     */
    public FocusListener listener;
    public final View topView;

    public FocusGuard(View view, View view2, ViewGroup viewGroup) {
        j.C(view, "topView");
        j.C(view2, "bottomView");
        j.C(viewGroup, "container");
        this.topView = view;
        this.bottomView = view2;
        view.setContentDescription(".");
        view2.setContentDescription(".");
        // This must come after topView and bottomView are assigned, because the delegate's
        // constructor reads their ids.
        viewGroup.setAccessibilityDelegate(new FocusAccessibilityDelegate());
    }

    public final class FocusAccessibilityDelegate extends View.AccessibilityDelegate {
        /**
         * Ids are read once, so a later setId on a guard view is not seen. If both guards share
         * one id, the top branch always wins.
         */
        public final int bottomViewId;
        public final int topViewId;

        public FocusAccessibilityDelegate() {
            j.C(FocusGuard.this, "this$0");
            this.topViewId = FocusGuard.this.topView.getId();
            this.bottomViewId = FocusGuard.this.bottomView.getId();
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
            Integer num;
            Integer num2 = null;
            if (view == null) {
                num = null;
            } else {
                num = Integer.valueOf(view.getId());
            }
            if (accessibilityEvent != null) {
                num2 = Integer.valueOf(accessibilityEvent.getEventType());
            }
            if (num2 != null && num2.intValue() == 32768) {
                AppUtilsKt.markNotImportantForAccessibility(FocusGuard.this.topView);
                AppUtilsKt.markNotImportantForAccessibility(FocusGuard.this.bottomView);
                int i2 = this.topViewId;
                // A null sender, or an id matching neither guard, falls through to the normal send
                // path.
                if ((num == null || num.intValue() != i2) && (num == null || num.intValue() != this.bottomViewId)) {
                    return super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
                }
                int intValue = num.intValue();
                if (intValue == this.topViewId) {
                    FocusListener focusListener = FocusGuard.this.listener;
                    if (focusListener != null) {
                        focusListener.onTopFocused();
                    }
                } else if (intValue == this.bottomViewId) {
                    FocusListener focusListener2 = FocusGuard.this.listener;
                    if (focusListener2 != null) {
                        focusListener2.onBottomFocused();
                    }
                }
                // Returning false tells the framework not to send this event, whether or not a
                // listener was set.
                return false;
            }
            if (num2 != null && num2.intValue() == 65536) {
                AppUtilsKt.markImportantForAccessibility(FocusGuard.this.topView);
                AppUtilsKt.markImportantForAccessibility(FocusGuard.this.bottomView);
            }
            return super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
        }
    }
}
