package entitlements.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product of the entitlements response (read by gson), with the offers it is sold through.
 */
public final class EntitlementProduct {

    /** One offer of a product: the provider that sells it, its name and price. */
    public static final class OfferResponse {
        @SerializedName("id")
        private String realId;
        @SerializedName("displayProviderId")
        private String providerId;
        private String name;
        private String price;

        public String getRealId() {
            return realId;
        }

        public String getProviderId() {
            return providerId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }

    private String title;
    private String rentalPeriodInSeconds;
    @SerializedName("id")
    private String realId;
    private String listPrice;
    private Long entitlementEnd;
    @SerializedName("isEntitled")
    private boolean entitled;
    private String currency;
    @SerializedName("offers")
    private List<OfferResponse> offerResponses;

    public String getTitle() {
        return title;
    }

    public String getRentalPeriodInSeconds() {
        return rentalPeriodInSeconds;
    }

    public String getRealId() {
        return realId;
    }

    public String getListPrice() {
        return listPrice;
    }

    public Long getEntitlementEnd() {
        return entitlementEnd;
    }

    public boolean isEntitled() {
        return entitled;
    }

    public String getCurrency() {
        return currency;
    }

    public List<OfferResponse> getOfferResponses() {
        return offerResponses;
    }
}
