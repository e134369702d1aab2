package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.db.impl.DBHelper;

import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsVisibilityView;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

/** Writes one channel's visible flag to the channel table, then tells the panel the channels changed. */
public final class SaveChannelValuesRunnable implements Runnable {
    private final TVSettingsVisibilityView view;
    private final ContentValues channel;

    public SaveChannelValuesRunnable(TVSettingsVisibilityView view, ContentValues channel) {
        this.view = view;
        this.channel = channel;
    }

    @Override
    public void run() {
        Context context = view.getContext();
        ContentValues values = new ContentValues();
        values.put("visible", channel.getAsInteger("visible"));
        XCoreHelper.get().getContentProvider(context.getPackageName()).getDbSupport().getDBHelper().getWritableDbConnection()
                .update(DBHelper.getTableName(Channel.class), values, "_id = ?", new String[]{channel.getAsString("_id")});
        IViewModelFactory.Impl.get().resetCache();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ChannelsUpdated"));
    }
}
