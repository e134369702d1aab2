package unnamed;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;

import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsSortView;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

import java.util.List;

/** Writes the new positions of the moved channels in one transaction, then reads the channels again. */
public final class SaveChannelsRunnable implements Runnable {
    private final TVSettingsSortView view;
    private final List<ContentValues> channels;

    public SaveChannelsRunnable(TVSettingsSortView view, List<ContentValues> channels) {
        this.view = view;
        this.channels = channels;
    }

    @Override
    public void run() {
        Context context = view.getContext();
        IDBConnection dbConnection = XCoreHelper.get().getContentProvider(context.getPackageName())
                .getDbSupport().getDBHelper().getWritableDbConnection();
        String table = DBHelper.getTableName(Channel.class);
        dbConnection.beginTransaction();
        try {
            for (ContentValues channel : channels) {
                ContentValues values = new ContentValues();
                values.put("position", channel.getAsInteger("position"));
                dbConnection.update(table, values, "_id = ?", new String[]{channel.getAsString("_id")});
            }
            dbConnection.setTransactionSuccessful();
        } finally {
            dbConnection.endTransaction();
        }
        context.getContentResolver().notifyChange(TVSettingsSortView.getChannelsUri(), null);
        IViewModelFactory.Impl.get().resetCache();
        TVSettingsSortView.startRefreshChannels(view);
    }
}
