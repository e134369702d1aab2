/*
 * Ignores its single argument and hands ViewFragmentKt.runOnMainThread a ClearImageAction, which
 * reaches this handler's view through its holder field.
 */
package app.liveimage.fade;

import app.fragment.ViewFragmentKt;

import com.ralrevex.horizon.ui.liveimage.LiveImageView;
import kotlin.jvm.functions.Function1;

public class ErrorClearHandler implements Function1 {

    public final LiveImageView view;

    public ErrorClearHandler(LiveImageView view) {
        this.view = view;
    }

    @Override
    public Object invoke(Object throwable) {
        ViewFragmentKt.runOnMainThread(view, new ClearImageAction(this));
        return null;
    }
}
