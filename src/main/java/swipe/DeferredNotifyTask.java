package swipe;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.recyclerview.AdaptiveRecyclerView;

public final class DeferredNotifyTask implements Runnable {
    public final AdaptiveRecyclerView recyclerView;

    public DeferredNotifyTask(AdaptiveRecyclerView adaptiveRecyclerView) {
        this.recyclerView = adaptiveRecyclerView;
    }

    @Override
    public final void run() {
        RecyclerView view = this.recyclerView;
        // Acts only while the view is attached and has an adapter; otherwise the run does nothing.
        if (view.isAttachedToWindow()) {
            RecyclerView.Adapter adapter = view.getAdapter();
            if (adapter != null) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        }
    }
}
