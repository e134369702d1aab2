package app.picker.request;

import app.kotlin.internal.f;

import app.util.text.StringHelper;

/**
 * Shared picker parameters. Every subclass shown passes null for the f argument.
 */
public abstract class PickerServiceRequestParams {

    public final String customerId;

    public final boolean flag;

    public final String channelId;

    /**
     * customerId and channelId are stored without any check here.
     */
    public  PickerServiceRequestParams(
            String customerId,
            boolean flag,
            String channelId,
            f defaultConstructorMarker) {
        this.customerId = customerId;
        this.flag = flag;
        this.channelId = channelId;
    }

    public static final class CityPickerServiceRequestParams extends PickerServiceRequestParams {

        public final String profileId;

        public final String cityId;

        public final long timestamp;

        public CityPickerServiceRequestParams(
                String customerId,
                String profileId,
                String cityId,
                long timestamp,
                String requestCustomerId,
                boolean flag,
                String channelId) {
            // The stored customerId comes from requestCustomerId. The customerId parameter only
            // goes to requireNonNullPairs and is not kept.
            super(requestCustomerId, flag, channelId, null);
            StringHelper.requireNonNullPairs(
                    customerId, "customerId", profileId, "profileId", cityId, "cityId");
            this.profileId = profileId;
            this.cityId = cityId;
            this.timestamp = timestamp;
        }
    }

    public static final class DefaultPickerServiceRequestParams extends PickerServiceRequestParams {

        public DefaultPickerServiceRequestParams(
                String customerId, boolean requiredNotEntitled, String channelId) {
            // For this variant, flag holds requiredNotEntitled.
            super(customerId, requiredNotEntitled, channelId, null);
        }
    }
}
