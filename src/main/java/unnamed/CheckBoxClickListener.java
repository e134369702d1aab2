package unnamed;

import android.content.ContentValues;
import android.view.View;

import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsVisibilityView;
import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;

/** A tap on a channel row's checkbox group flips that channel's visibility and saves it. */
public final class CheckBoxClickListener implements View.OnClickListener {
    private final TVSettingsVisibilityView view;

    public CheckBoxClickListener(TVSettingsVisibilityView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The row's ContentValues is the group's tag (VisibleChannelsListAdapter).
        ContentValues channel = (ContentValues) v.getTag();
        if (channel == null) {
            return;
        }
        channel.put("visible", ChannelCursor.isVisible(channel) ? 0 : 1);
        TVSettingsVisibilityView.markChanged(view);
        TVSettingsVisibilityView.getAdapter(view).notifyDataSetChanged();
        TVSettingsVisibilityView.saveChannel(view, channel);
    }
}
