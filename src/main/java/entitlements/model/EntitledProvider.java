package entitlements.model;

import java.util.List;

/**
 * A provider whose content the account is entitled to (read by gson), with the entitled content ids.
 */
public final class EntitledProvider {
    private String contentProviderId;
    private String displayProviderId;
    private List<String> entitledContentIds;

    public String getContentProviderId() {
        return contentProviderId;
    }

    public String getDisplayProviderId() {
        return displayProviderId;
    }

    public List<String> getEntitledContentIds() {
        return entitledContentIds;
    }
}
