package unnamed;

import android.content.ContentValues;

import com.ralrevex.orionandroid.ui.dslv.DragSortListView;
import com.ralrevex.orionandroid.ui.settings.tvsetting.ChannelsListAdapter;
import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsSortView;

/** A channel dropped on another row takes that row's position; the moved channels are saved. */
public final class ChannelDropListener implements DragSortListView.DropListener {
    private final TVSettingsSortView view;

    public ChannelDropListener(TVSettingsSortView view) {
        this.view = view;
    }

    @Override
    public void drop(int from, int to) {
        ChannelsListAdapter adapter = TVSettingsSortView.getAdapter(view);
        ContentValues dragged = adapter.getItem(from);
        ContentValues target = adapter.getItem(to);
        TVSettingsSortView.markChanged(view);
        TVSettingsSortView.startSaveChannels(view, TVSettingsSortView.moveChannel(view, dragged, target));
    }
}
