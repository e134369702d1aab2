package unnamed;

import com.ralrevex.orionandroid.xcore.base.fragment.XAdapterView;
import com.ralrevex.orionandroid.xcore.base.fragment.XRecyclerView;

/**
 * Posted once a load has finished: the xcore list view shows its status (progress, empty view or
 * rows) for the result.
 */
public final class EmptyCheckRunnable implements Runnable {

    private final XAdapterView adapterView;
    private final XRecyclerView recyclerView;

    public EmptyCheckRunnable(XAdapterView adapterView) {
        this.adapterView = adapterView;
        this.recyclerView = null;
    }

    public EmptyCheckRunnable(XRecyclerView recyclerView) {
        this.adapterView = null;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        if (adapterView != null) {
            adapterView.showStatus();
        } else {
            recyclerView.showStatus();
        }
    }
}
