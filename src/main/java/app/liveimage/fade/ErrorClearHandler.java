package app.liveimage.fade;

import app.fragment.ViewFragmentKt;

import com.ralrevex.horizon.ui.liveimage.LiveImageView;

public class ErrorClearHandler implements qf0.l {

    public final LiveImageView view;

    public ErrorClearHandler(LiveImageView view) {
        this.view = view;
    }

    /**
     * The throwable is ignored, so any failure clears the image through runOnMainThread.
     */
    @Override
    public Object invoke(Object throwable) {
        ViewFragmentKt.runOnMainThread(view, new ClearImageAction(this));
        return null;
    }
}
