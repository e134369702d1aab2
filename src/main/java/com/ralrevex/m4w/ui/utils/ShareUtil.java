package com.ralrevex.m4w.ui.utils;

import android.content.Context;

import com.ralrevex.m4w.core.models.Channel;

import com.ralrevex.m4w.coredi.utils.IOmnitureHelper;
import com.ralrevex.m4w.coredi.utils.IShareUtil;
import com.ralrevex.m4w.ui.api.Share;

/**
 * Shares Best of Web titles through the host app's Share callback (ShareUtilModule).
 */
public class ShareUtil implements IShareUtil {
    private final Context context;
    private final Share share;
    private final IOmnitureHelper omnitureHelper;

    public ShareUtil(Context context, Share share) {
        this(context, share, null);
    }

    public ShareUtil(Context context, Share share, IOmnitureHelper omnitureHelper) {
        this.context = context;
        this.share = share;
        this.omnitureHelper = omnitureHelper;
    }

    /** Hands the channel's title, description and link (guess: its path under the share base URL) to the host. */
    public void shareChannel(Channel channel) {
        String description = channel.getDescription() == null ? "" : channel.getDescription();
        share.onShare(channel.getTitle(), description, channel.getTitle(), share.getBaseUrl() + "channels/" + channel.getChannelId());
    }
}
