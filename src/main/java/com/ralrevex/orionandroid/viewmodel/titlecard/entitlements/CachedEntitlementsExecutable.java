package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

import com.ralrevex.orionandroid.executors.BaseExecutable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The entitlements of media items, keyed by id, each as MediaItemEntitlementsExecutable gives it:
 * its request is cacheable and not forced, so a cached answer serves, and a failure reads as not
 * entitled.
 */
public class CachedEntitlementsExecutable extends BaseExecutable<Map<String, IEntitlementsModel>> {

    private final List<String> mediaItemIds;

    public CachedEntitlementsExecutable(List<String> mediaItemIds) {
        this.mediaItemIds = mediaItemIds;
    }

    @Override
    public Map<String, IEntitlementsModel> execute() throws Exception {
        Map<String, IEntitlementsModel> entitlements = new HashMap<>();
        for (String mediaItemId : mediaItemIds) {
            entitlements.put(mediaItemId, new MediaItemEntitlementsExecutable(mediaItemId).execute());
        }
        return entitlements;
    }
}
