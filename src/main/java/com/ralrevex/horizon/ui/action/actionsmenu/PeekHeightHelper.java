package com.ralrevex.horizon.ui.action.actionsmenu;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralrevex.horizon.ui.R;

/**
 * Sizes a bottom sheet to its measured content: the sheet opens expanded with the whole content
 * as its peek height.
 */
final class PeekHeightHelper {

    private PeekHeightHelper() {
    }

    static void setPeekHeight(BottomSheetDialog dialog, View content) {
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(content.getMeasuredHeight());
        }
    }
}
