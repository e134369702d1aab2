package app.picker.request;

import app.kotlin.internal.f;

import app.util.text.StringHelper;

/**
 * Shared picker parameters. Every subclass shown passes null for the f argument.
 */
public abstract class PickerServiceRequestParams {

    public final String resolution;

    public final boolean mergingOn;

    public final String includeExternalProvider;

    /**
     * The three values are stored without any check here (BaseShowDetailLoader passes the recording
     * resolution, true and the external-provider filter).
     */
    public  PickerServiceRequestParams(
            String customerId,
            boolean flag,
            String channelId,
            f defaultConstructorMarker) {
        this.resolution = customerId;
        this.mergingOn = flag;
        this.includeExternalProvider = channelId;
    }

    public static final class CityPickerServiceRequestParams extends PickerServiceRequestParams {

        public final String profileId;

        public final String cityId;

        public final long replayOptedInTime;

        public CityPickerServiceRequestParams(
                String customerId,
                String profileId,
                String cityId,
                long timestamp,
                String requestCustomerId,
                boolean flag,
                String channelId) {
            // The stored resolution comes from requestCustomerId. The customerId parameter only
            // goes to requireNonNullPairs and is not kept.
            super(requestCustomerId, flag, channelId, null);
            StringHelper.requireNonNullPairs(
                    customerId, "customerId", profileId, "profileId", cityId, "cityId");
            this.profileId = profileId;
            this.cityId = cityId;
            this.replayOptedInTime = timestamp;
        }
    }

    public static final class DefaultPickerServiceRequestParams extends PickerServiceRequestParams {

        public DefaultPickerServiceRequestParams(
                String customerId, boolean requiredNotEntitled, String channelId) {
            // For this variant, mergingOn holds requiredNotEntitled.
            super(customerId, requiredNotEntitled, channelId, null);
        }
    }
}
