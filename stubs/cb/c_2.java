// The app's name for Material's BottomSheetDialog (com.google.android.material.bottomsheet.BottomSheetDialog).
package cb;

import android.content.Context;

public class c_2 extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public c_2(Context context, int theme) {
        super(context, theme);
    }
}
