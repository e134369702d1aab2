package settings.channels;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.channel.Channel;

import app.theme2.CursorUtils;

/**
 * Shows or hides every channel at once: stores the flag for all channel rows, sets it on the rows
 * on screen and turns the show/hide button to the other action. The posted part is skipped once the
 * fragment's view is gone.
 */
public final class ChannelSection implements Runnable {
    public final SettingsTvChannelsFragment fragment;
    public final boolean visible;

    public ChannelSection(SettingsTvChannelsFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        // An edit of this list: the store is sent the list when the screen pauses.
        fragment.useAlternateLoad = false;
        fragment.isReady = true;
        ContentValues values = new ContentValues();
        values.put("visible", visible ? 1 : 0);
        CursorUtils.getDatabase().update(Channel.TABLE, values, null, null);
        // This runs on the executor's thread; the list and the button change on the main thread.
        fragment.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getView() == null) {
                    return;
                }
                for (ContentValues row : fragment.adapter.items) {
                    row.put("visible", visible ? 1 : 0);
                }
                fragment.adapter.notifyDataSetChanged();
                // allHidden is true when every channel is visible, so the button then offers to
                // hide all.
                SettingsTvChannelsFragment.updateShowHideButton(fragment, visible);
            }
        });
    }
}
