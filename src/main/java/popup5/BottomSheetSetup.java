/*
 * After the popup content has been laid out, finds the bottom sheet frame in the dialog and sets
 * it to state 3 (expanded), with a peek height equal to the content's measured height.
 */
package popup5;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralrevex.orionandroid.R;

import app.functional2.l;

public class BottomSheetSetup implements l {
    public final ActionsPopupPresenter presenter;

    public BottomSheetSetup(ActionsPopupPresenter actionsPopupPresenter) {
        this.presenter = actionsPopupPresenter;
    }

    @Override
    public Object invoke(Object obj) {
        View it = (View) obj;
        FrameLayout bottomSheet = (FrameLayout) this.presenter.simplePopup.findViewById(R.id.design_bottom_sheet);
        // When the frame is not found, the callback changes nothing and returns null.
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // 3: expanded
            behavior.setState(3);
            // For content measured at 480 px the peek height becomes 480 px, so even the peeking
            // sheet shows all of it.
            behavior.setPeekHeight(it.getMeasuredHeight());
        }
        return null;
    }
}
