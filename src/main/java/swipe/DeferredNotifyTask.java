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
        // Acts only while r_2 is set and an adapter is attached; otherwise the run does nothing.
        if (view.r_2) {
            RecyclerView.Adapter adapter = view.getAdapter();
            if (adapter != null) {
                adapter.l(0, adapter.getItemCount());
            }
        }
    }
}
