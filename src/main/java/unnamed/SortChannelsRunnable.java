package unnamed;

import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper;

import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsSortView;
import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;

/** Resets every channel's position to its channel number, then reads the channels again. */
public final class SortChannelsRunnable implements Runnable {
    private final TVSettingsSortView view;

    public SortChannelsRunnable(TVSettingsSortView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Context context = view.getContext();
        XCoreHelper.get().getContentProvider(context.getPackageName()).getDbSupport().getDBHelper().getWritableDbConnection()
                .execSQL(ChannelCursor.SQL_RESET_CHANNEL_POSITION);
        context.getContentResolver().notifyChange(TVSettingsSortView.getChannelsUri(), null);
        IViewModelFactory.Impl.get().resetCache();
        TVSettingsSortView.startRefreshChannels(view);
    }
}
