/*
 * Bottom-sheet dialog with a custom theme. It forwards platform dismiss events to one optional
 * Dismissable listener. In landscape it shows itself without resetting immersive mode. Dismissal
 * goes through internalDismissListener, which reads dismissListener only when the dismiss happens,
 * so whichever listener was set last is the one called.
 */
package app.dialog5;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.CommonExtensionsKt;

import bottomsheet.BaseBottomSheetDialog;

import callbacks2.Dismissable;

import com.ralrevex.orionandroid.R;

public class BottomSheetPinDialog extends BaseBottomSheetDialog implements Dismissable {
    public Dismissable.OnDismissListener dismissListener;

    public BottomSheetPinDialog(Context context) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        // Field initializers run before this constructor body, so internalDismissListener is
        // already non-null here. This call goes to the platform overload because its argument is a
        // DialogInterface listener.
        setOnDismissListener(internalDismissListener);
    }

    public final DialogInterface.OnDismissListener internalDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            Dismissable.OnDismissListener listener = dismissListener;
            if (listener != null) {
                listener.onDismiss();
            }
        }
    };

    @Override
    public void setOnDismissListener(Dismissable.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void show() {
        Window window = getWindow();
        // A window is also required, so every later use of window in this method is non-null.
        boolean isLandscape = CommonExtensionsKt.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE && window != null;
        if (isLandscape) {
            // Not focusable while showing, so the immersive system UI flags are not reset
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            View view = window.getDecorView();
            if (view != null) {
                int uiVisibility = view.getSystemUiVisibility();
                view.setSystemUiVisibility(uiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }

        super.show();

        // Focusability comes back only after super.show(), so once visible the dialog can receive
        // key input again.
        if (isLandscape) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
