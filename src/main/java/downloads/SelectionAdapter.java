package downloads;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterHost;

import java.util.TreeSet;

/**
 * Base of the downloads list adapter: the ids of the selected rows and the host told about the
 * count. The set is a TreeSet, which DeleteActionListener casts getSelectedIds to.
 */
public abstract class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final TreeSet<String> selectedIds = new TreeSet<>();

    public AdapterHost host;

    public void setHost(AdapterHost host) {
        this.host = host;
    }

    public abstract void updateSelectionCount();
}
