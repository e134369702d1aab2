package com.ralrevex.orionandroid.viewmodel.titlecard;

import app.details.viewmodel.MediaItemIdResolver;

import com.ralrevex.orionandroid.executors.BaseExecutable;

/**
 * Resolves the default media item id of a media group: its first episode that is not a trailer or
 * preview, else the group id itself as a media item. Throws if neither is found. The work is the
 * current code's MediaItemIdResolver; the provider id is kept but does not narrow the lookup (a
 * guess: no caller shows its use, and one caller passes null).
 */
public class DefaultMediaItemIdExecutable extends BaseExecutable<String> {

    private final String mediaGroupId;
    private final String providerId;

    public DefaultMediaItemIdExecutable(String mediaGroupId, String providerId) {
        this.mediaGroupId = mediaGroupId;
        this.providerId = providerId;
    }

    @Override
    public String execute() throws Exception {
        return (String) new MediaItemIdResolver(mediaGroupId).execute();
    }
}
