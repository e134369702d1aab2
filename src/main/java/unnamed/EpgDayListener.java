package unnamed;

import android.content.Intent;
import android.database.Cursor;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import com.ralrevex.orionandroid.ui.activity.DialogActivity;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.epg.base.BaseEpgFragment;

/**
 * A pick in DialogActivity's guide day list: the day's time (the row's extra_value, as EpgDaySelectDialog fills it)
 * goes to the guide as ACTION_DATE_CHANGED with EXTRA_NEW_DATE, as BaseEpgFragment reads it; then the dialog closes.
 */
public final class EpgDayListener implements OnFilterItemSelected {

    private final DialogActivity activity;

    public EpgDayListener(DialogActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onFilterItemSelected(Cursor cursor, View view, int position) {
        cursor.moveToPosition(position);
        Intent intent = new Intent(BaseEpgFragment.ACTION_DATE_CHANGED);
        intent.putExtra(BaseEpgFragment.EXTRA_NEW_DATE, cursor.getLong(cursor.getColumnIndex("extra_value")));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        activity.finish();
    }
}
