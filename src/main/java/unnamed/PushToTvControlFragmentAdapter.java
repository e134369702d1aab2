package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl$Callback;
import com.ralrevex.orionandroid.ui.tablet.titlecard.MediaBoxControlFragmentAdapter;
import com.ralrevex.orionandroid.ui.tablet.titlecard.PushToTvControlFragment;

/**
 * The tablet push-to-TV picker's box list: the same rows (box name, state icon) from the same cursor columns as the
 * media box picker's.
 */
public class PushToTvControlFragmentAdapter extends MediaBoxControlFragmentAdapter {

    public PushToTvControlFragmentAdapter(PushToTvControlFragment fragment, Context context, Cursor cursor,
            TabletListFilterControl$Callback callback) {
        super(context, cursor, callback);
    }
}
