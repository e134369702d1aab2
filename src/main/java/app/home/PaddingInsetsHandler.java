/*
 * Function applied to a view that raises its top padding by the top system inset, keeps the other
 * three paddings, and returns Unit.
 */
package app.home;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import app.util.CommonExtensionsKt;
import com.ralrevex.ui.util.UiUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Adds the status bar height to the view's top padding
public final class PaddingInsetsHandler implements Function1 {
    public final MainActivity2 host;

    @Override
    public final Object invoke(Object obj) {
        MainActivity2 context = this.host;
        View listView = (View) obj;
        int paddingLeft = listView.getPaddingLeft();
        int paddingTop = listView.getPaddingTop();
        int topInset;
        // When isAtLeastN holds, the root window insets are read; with no window or no insets yet
        // the inset stays 0. Otherwise the status bar height from resources is used.
        if (CommonExtensionsKt.isAtLeastN()) {
            topInset = 0;
            Window window = context.getWindow();
            if (window != null) {
                WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
                if (rootWindowInsets != null) {
                    topInset = rootWindowInsets.getSystemWindowInsetTop();
                }
            }
        } else {
            topInset = UiUtil.getStatusBarHeight(context.getResources());
        }

        // Each call adds again, so applying it twice doubles the offset; with top 8 and inset 24,
        // the top becomes 32.
        listView.setPadding(paddingLeft,
                paddingTop + topInset,
                listView.getPaddingRight(), listView.getPaddingBottom());

        return Unit.INSTANCE;
    }

    public PaddingInsetsHandler(MainActivity2 mainActivity2) {
        this.host = mainActivity2;
    }
}
