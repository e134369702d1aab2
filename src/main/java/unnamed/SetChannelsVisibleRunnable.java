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

/** Shows or hides every channel in the channel table, then tells the panel the channels changed. */
public final class SetChannelsVisibleRunnable implements Runnable {
    private final TVSettingsVisibilityView view;
    private final boolean visible;

    public SetChannelsVisibleRunnable(TVSettingsVisibilityView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run() {
        Context context = view.getContext();
        ContentValues values = new ContentValues();
        values.put("visible", visible ? 1 : 0);
        XCoreHelper.get().getContentProvider(context.getPackageName()).getDbSupport().getDBHelper().getWritableDbConnection()
                .update(DBHelper.getTableName(Channel.class), values, null, null);
        context.getContentResolver().notifyChange(TVSettingsVisibilityView.getUri(), null);
        IViewModelFactory.Impl.get().resetCache();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ChannelsUpdated"));
    }
}
