package com.ralrevex.orionandroid.viewmodel.titlecard.cytadex;

import com.google.auto.value.AutoValue;

/**
 * An episode's provider, as parsed from the listing's or media item's provider list.
 */
@AutoValue
public abstract class AlternativeProvidersModel implements IAlternativeProvidersModel {

    public static Builder builder() {
        return new AutoValue_AlternativeProvidersModel.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setProviderId(String providerId);

        public abstract Builder setType(int type);

        public abstract Builder setItemId(String itemId);

        public abstract Builder setLogoUrl(String logoUrl);

        public abstract Builder setProviderName(String providerName);

        public abstract AlternativeProvidersModel build();
    }
}
