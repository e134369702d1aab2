package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.network.api.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The entitlements of listings, keyed by listing id. Each listing's entitlement is loaded and read
 * back as a media item's is (BaseEntitlementsExecutable); a listing whose entitlement can't be had
 * counts as not entitled.
 */
public class ListingEntitlementsExecutable extends BaseExecutable<Map<String, IEntitlementsModel>> {

    private final List<String> listingIds;

    public ListingEntitlementsExecutable(List<String> listingIds) {
        this.listingIds = listingIds;
    }

    @Override
    public Map<String, IEntitlementsModel> execute() throws Exception {
        Map<String, IEntitlementsModel> entitlements = new HashMap<>();
        for (String listingId : listingIds) {
            IEntitlementsModel model;
            try {
                model = new ListingEntitlementExecutable(listingId).execute();
            } catch (Exception e) {
                model = IEntitlementsModel.Factory.getNotEntitledModel();
            }
            entitlements.put(listingId, model);
        }
        return entitlements;
    }

    /**
     * One listing: its entitlement from the listings entitlements URL; the permissions column of
     * the stored row decides replay, restart and scrubbing.
     */
    static final class ListingEntitlementExecutable extends BaseEntitlementsExecutable {

        ListingEntitlementExecutable(String listingId) {
            super(listingId);
        }

        @Override
        String getEntitlementsUrl(String entitlementsId) {
            return Api.getListingsEntitlements(entitlementsId);
        }

        @Override
        IPermissionModel.Builder getDefaultPermissionModelBuilder() {
            return IPermissionModel.Impl.getEntitledBuilder();
        }

        @Override
        IPermissionModel.Builder getSessionServicePermissionBuilder() {
            return null;
        }
    }
}
