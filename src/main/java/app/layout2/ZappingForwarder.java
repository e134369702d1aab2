/*
 * Passes quick-zapping events on to a wrapped listener unchanged. A selected item is first handed
 * to the view's vertical recycler through q0, and then to the view's zapping state listener as a
 * strip selection with the same index.
 */
package app.layout2;

import com.ralrevex.horizon.ui.player.zapping.HardZappingView;

import ui.quickzapping.QuickZappingListener;

public class ZappingForwarder implements QuickZappingListener {

    public final HardZappingView view;
    public final QuickZappingListener listener;

    public ZappingForwarder(HardZappingView view, QuickZappingListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onShow() {
        listener.onShow();
    }

    @Override
    public void onItemSelected(int index) {
        // The view is updated before the wrapped listener learns of the selection.
        view.verticalRecycler.q0(index);
        view.zappingStateListener.onStripItemSelected(index);
        listener.onItemSelected(index);
    }

    @Override
    public void onHide() {
        listener.onHide();
    }

    @Override
    public void onAnimationEnd() {
        listener.onAnimationEnd();
    }
}
