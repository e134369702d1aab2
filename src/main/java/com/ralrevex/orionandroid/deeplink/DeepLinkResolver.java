package com.ralrevex.orionandroid.deeplink;

import by.eltafen.android.xcore.utils.UriUtils;

import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.extensions.common.Predicate;
import com.ralrevex.orionandroid.xcore.gson.cq.DeepLink;
import com.ralrevex.orionandroid.xcore.gson.cq.Permission;

import java.util.List;

/**
 * Picks the CQ pages and layouts a link may open: only those the user's permissions allow, and of
 * equally close matches the one whose universal links are shortest.
 */
final class DeepLinkResolver implements Predicate<Object>, UriUtils.LinksHolder<DeepLink> {

    @Override
    public boolean apply(Object input) {
        return IPermissionManager.Impl.get().checkPermissions((Permission) input);
    }

    @Override
    public List<String> getLinks(DeepLink object) {
        return object.getUniversalLinks();
    }
}
