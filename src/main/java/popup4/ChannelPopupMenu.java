/*
 * Popup list of channel logos with a ChannelLogoAdapter that it creates itself. The adapter and
 * recycler view are set up when the view is created. setItems fills the list and hides the
 * progress bar. Selection and clicks are delegated to that adapter.
 */
package popup4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.channel.ChannelItem;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import popup2.KeyedCallback;

import ui.popup.ChannelLogoAdapter;

public class ChannelPopupMenu extends InflateFrameLayout {
    public ChannelLogoAdapter adapter;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public ChannelPopupMenu(Context context) {
        super(context);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_list_channel_popup_menu;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        this.recyclerView = (RecyclerView) findViewById(R.id.view_popup_recycler_view);
        this.progressBar = (ProgressBar) findViewById(R.id.popup_menu_progress);
        // Because the adapter is created here, it is non-null after onCreateView. The null checks
        // in the setters only matter for calls made before that point.
        ChannelLogoAdapter channelLogoAdapter = new ChannelLogoAdapter(context);
        this.adapter = channelLogoAdapter;
        this.recyclerView.setAdapter(channelLogoAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    public void setItems(List<ChannelItem> items) {
        // Copies the list, so later changes to the caller's list do not reach the adapter. A null
        // list throws NullPointerException.
        this.adapter.channels = new ArrayList<>(items);
        this.adapter.notifyDataSetChanged();
        // The progress bar is hidden even for an empty list, so an empty result shows a blank list
        // rather than a spinner.
        this.progressBar.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(KeyedCallback<Integer> listener) {
        ChannelLogoAdapter channelLogoAdapter = this.adapter;
        if (channelLogoAdapter != null) {
            channelLogoAdapter.listener = listener;
        }
    }

    /**
     * Highlights the position, rebinds every row and scrolls there. No bounds check is made on
     * channelPosition.
     */
    public void setSelected(int channelPosition) {
        ChannelLogoAdapter channelLogoAdapter = this.adapter;
        if (channelLogoAdapter != null) {
            channelLogoAdapter.selectedPosition = channelPosition;
            channelLogoAdapter.notifyDataSetChanged();
        }
        this.recyclerView.scrollToPosition(channelPosition);
    }
}
