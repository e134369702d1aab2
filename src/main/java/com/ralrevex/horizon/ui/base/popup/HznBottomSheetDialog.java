package com.ralrevex.horizon.ui.base.popup;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet that action lists open in on small screens, where large screens use
 * HznPopupMenu; either is closed through IDismissable.
 */
public class HznBottomSheetDialog extends BottomSheetDialog implements IDismissable {

    public HznBottomSheetDialog(Context context) {
        super(context);
    }
}
