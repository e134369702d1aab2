package com.ralrevex.orionandroid.viewmodel.ralritec.channel;

import java.io.Serializable;
import java.util.List;

/**
 * The channels of the active profile's favourites screen: every channel, the favourites in the
 * profile's order, and what the profile may change.
 */
public interface IFavoriteChannelModel extends Serializable {

    List<IFavoriteChannelItem> getChannels();

    List<IFavoriteChannelItem> getFavoriteChannels();

    boolean isEditable();

    boolean isCreateProfileAvailable();

    final class Impl implements IFavoriteChannelModel {
        private final List<IFavoriteChannelItem> channels;
        private final List<IFavoriteChannelItem> favoriteChannels;
        private final boolean editable;
        private final boolean createProfileAvailable;

        private Impl(AutoBuilder builder) {
            channels = builder.channels;
            favoriteChannels = builder.favoriteChannels;
            editable = builder.editable;
            createProfileAvailable = builder.createProfileAvailable;
        }

        public static AutoBuilder getBuilder() {
            return new AutoBuilder();
        }

        @Override
        public List<IFavoriteChannelItem> getChannels() {
            return channels;
        }

        @Override
        public List<IFavoriteChannelItem> getFavoriteChannels() {
            return favoriteChannels;
        }

        @Override
        public boolean isEditable() {
            return editable;
        }

        @Override
        public boolean isCreateProfileAvailable() {
            return createProfileAvailable;
        }
    }

    final class AutoBuilder {
        private List<IFavoriteChannelItem> channels;
        private List<IFavoriteChannelItem> favoriteChannels;
        private boolean editable;
        private boolean createProfileAvailable;

        public AutoBuilder setChannels(List<IFavoriteChannelItem> channels) {
            this.channels = channels;
            return this;
        }

        public AutoBuilder setFavoriteChannels(List<IFavoriteChannelItem> favoriteChannels) {
            this.favoriteChannels = favoriteChannels;
            return this;
        }

        public AutoBuilder setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        public AutoBuilder setCreateProfileAvailable(boolean createProfileAvailable) {
            this.createProfileAvailable = createProfileAvailable;
            return this;
        }

        public IFavoriteChannelModel build() {
            return new Impl(this);
        }
    }

    /**
     * One channel row: its station, how it is shown, and whether it is a favourite.
     */
    interface IFavoriteChannelItem extends Serializable {
        String getId();

        String getStationServiceId();

        String getTitle();

        String getChannelLogo();

        boolean isOutOfHomeEnabled();

        boolean isEntitled();

        boolean isFavorite();

        final class Impl implements IFavoriteChannelItem {
            private final String id;
            private final String stationServiceId;
            private final String title;
            private final String channelLogo;
            private final boolean outOfHomeEnabled;
            private final boolean entitled;
            private final boolean favorite;

            private Impl(AutoBuilder builder) {
                id = builder.id;
                stationServiceId = builder.stationServiceId;
                title = builder.title;
                channelLogo = builder.channelLogo;
                outOfHomeEnabled = builder.outOfHomeEnabled;
                entitled = builder.entitled;
                favorite = builder.favorite;
            }

            public static AutoBuilder getBuilder() {
                return new AutoBuilder();
            }

            /**
             * A copy of the item with the favourite flag given; the item itself is left as it is.
             */
            public static IFavoriteChannelItem updateFavorite(IFavoriteChannelItem item, boolean favorite) {
                return getBuilder()
                        .setId(item.getId())
                        .setStationServiceId(item.getStationServiceId())
                        .setTitle(item.getTitle())
                        .setChannelLogo(item.getChannelLogo())
                        .setOutOfHomeEnabled(item.isOutOfHomeEnabled())
                        .setEntitled(item.isEntitled())
                        .setFavorite(favorite)
                        .build();
            }

            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getStationServiceId() {
                return stationServiceId;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getChannelLogo() {
                return channelLogo;
            }

            @Override
            public boolean isOutOfHomeEnabled() {
                return outOfHomeEnabled;
            }

            @Override
            public boolean isEntitled() {
                return entitled;
            }

            @Override
            public boolean isFavorite() {
                return favorite;
            }
        }

        final class AutoBuilder {
            private String id;
            private String stationServiceId;
            private String title;
            private String channelLogo;
            private boolean outOfHomeEnabled;
            private boolean entitled;
            private boolean favorite;

            public AutoBuilder setId(String id) {
                this.id = id;
                return this;
            }

            public AutoBuilder setStationServiceId(String stationServiceId) {
                this.stationServiceId = stationServiceId;
                return this;
            }

            public AutoBuilder setTitle(String title) {
                this.title = title;
                return this;
            }

            public AutoBuilder setChannelLogo(String channelLogo) {
                this.channelLogo = channelLogo;
                return this;
            }

            public AutoBuilder setOutOfHomeEnabled(boolean outOfHomeEnabled) {
                this.outOfHomeEnabled = outOfHomeEnabled;
                return this;
            }

            public AutoBuilder setEntitled(boolean entitled) {
                this.entitled = entitled;
                return this;
            }

            public AutoBuilder setFavorite(boolean favorite) {
                this.favorite = favorite;
                return this;
            }

            public IFavoriteChannelItem build() {
                return new Impl(this);
            }
        }
    }
}
