package unnamed;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.helper.MissedHelper;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

/**
 * Reads the channel row off the main thread and hands its title and station logo to the callback
 * on the main thread (both null when the channel is not stored). The two columns are a guess: no
 * caller reads the array.
 */
public final class ChannelInfoTask implements Runnable {

    private final Context context;
    private final long channelId;
    private final ISuccess<String[]> iSuccess;

    public ChannelInfoTask(Context context, long channelId, ISuccess<String[]> iSuccess) {
        this.context = context;
        this.channelId = channelId;
        this.iSuccess = iSuccess;
    }

    @Override
    public void run() {
        ContentValues channel = ContentUtils.getEntity(context, Channel.class, channelId);
        String[] info = channel == null ? new String[2]
                : new String[]{channel.getAsString(Channel.TITLE), channel.getAsString("STATION_LOGO")};
        MissedHelper.postSuccessOnMainThread(context, iSuccess, info);
    }
}
