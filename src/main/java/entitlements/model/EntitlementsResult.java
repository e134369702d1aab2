package entitlements.model;

import java.util.List;

/**
 * The entitlements response for one content id (read by gson): whether it is entitled, the
 * offline (download) terms, the permissions, the purchasable products and the entitled providers.
 * The keys are those of the entities it is stored as (EntitledInfoModel, Product, Offer).
 */
public class EntitlementsResult {

    /** The "offline" terms: whether the content may be downloaded and how long it stays playable. */
    public static final class Offline {
        private Boolean offlineEntitled;
        private Long expiryAfterDownload;
        private Long expiryAfterPlay;
        private Long licenseDuration;
    }

    private String id;
    private boolean entitled;
    private String notEntitledReason;
    private Long entitlementStartTime;
    private Offline offline;
    private String[] permissions;
    private List<EntitlementProduct> products;
    private List<EntitledProvider> entitledProviderContentIds;

    public String getId() {
        return id;
    }

    public boolean isEntitled() {
        return entitled;
    }

    /** A result that stands for no lookup at all (EmptyEntitlements); a parsed response is not empty. */
    public boolean isEmpty() {
        return false;
    }

    public String getNotEntitledReason() {
        return notEntitledReason;
    }

    public Long getEntitlementStartTime() {
        return entitlementStartTime;
    }

    public Boolean getOfflineEntitled() {
        return offline == null ? null : offline.offlineEntitled;
    }

    public Long getExpiryAfterDownload() {
        return offline == null ? null : offline.expiryAfterDownload;
    }

    public Long getExpiryAfterPlay() {
        return offline == null ? null : offline.expiryAfterPlay;
    }

    public Long getLicenseDuration() {
        return offline == null ? null : offline.licenseDuration;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public List<EntitlementProduct> getProducts() {
        return products;
    }

    public List<EntitledProvider> getEntitledProviderContentIds() {
        return entitledProviderContentIds;
    }
}
