package com.ralrevex.orionandroid.viewmodel.provider;

import java.io.Serializable;
import java.util.List;

/** The content providers (channels of on-demand content and their groups) a providers page lists. */
public interface IProviderModel {

    List<IProviderItem> getProviders();

    /** One provider; it travels in fragment arguments, hence Serializable. */
    interface IProviderItem extends Serializable {

        String getId();

        String getParentId();

        String getTitle();

        String getDescription();

        String getLogo();

        String getBackground();

        String getProviderType();

        boolean isGroupProvider();
    }

    final class ProviderModel implements IProviderModel {

        private final List<IProviderItem> providers;

        public ProviderModel(List<IProviderItem> providers) {
            this.providers = providers;
        }

        @Override
        public List<IProviderItem> getProviders() {
            return providers;
        }
    }
}
