package unnamed;

import android.database.Cursor;

import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl$ITitleProvider;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment;

/** The remote control's box selector shows the name of the box picked in its list. */
public final class OnBoxSelectedListener implements TabletListFilterControl$ITitleProvider {
    private final RemoteControlWrapperFragment fragment;

    public OnBoxSelectedListener(RemoteControlWrapperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getTitle(Cursor cursor, int position) {
        return cursor.moveToPosition(position) ? cursor.getString(cursor.getColumnIndex("customerDefinedName")) : null;
    }
}
