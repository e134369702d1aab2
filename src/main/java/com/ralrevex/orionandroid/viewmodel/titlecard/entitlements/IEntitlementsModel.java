package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Whether the user may watch an item: entitled, bought (purchase entitled), entitled to the
 * item's station, why not (the server's reason), what playback permits and the download rights.
 */
public interface IEntitlementsModel extends Serializable {

    boolean isEntitled();

    boolean isPurchaseEntitled();

    boolean isStationEntitled();

    long getEntitlementStartTime();

    String getNoEntitledReason();

    IPermissionModel getPermissionModel();

    @Nullable
    Offline getOffline();

    final class Factory implements IEntitlementsModel {

        private final boolean entitled;
        private final boolean purchaseEntitled;
        private final boolean stationEntitled;
        private final long entitlementStartTime;
        private final String noEntitledReason;
        private final IPermissionModel permissionModel;
        private final Offline offline;

        private Factory(boolean entitled, boolean purchaseEntitled, boolean stationEntitled, long entitlementStartTime,
                        String noEntitledReason, IPermissionModel permissionModel, Offline offline) {
            this.entitled = entitled;
            this.purchaseEntitled = purchaseEntitled;
            this.stationEntitled = stationEntitled;
            this.entitlementStartTime = entitlementStartTime;
            this.noEntitledReason = noEntitledReason;
            this.permissionModel = permissionModel;
            this.offline = offline;
        }

        /**
         * A null start time reads as 0 and a null reason as empty.
         */
        public static IEntitlementsModel newInstance(boolean entitled, boolean purchaseEntitled, boolean stationEntitled,
                                                     @Nullable Long entitlementStartTime, @Nullable String noEntitledReason,
                                                     IPermissionModel permissionModel, @Nullable Offline offline) {
            return new Factory(entitled, purchaseEntitled, stationEntitled,
                    entitlementStartTime == null ? 0 : entitlementStartTime,
                    noEntitledReason == null ? "" : noEntitledReason, permissionModel, offline);
        }

        /**
         * Entitled with every permission: previews and trailers.
         */
        public static IEntitlementsModel getEntitledModel() {
            return newInstance(true, false, true, 0L, "", IPermissionModel.Impl.getEntitledBuilder().build(), null);
        }

        /**
         * Not entitled, and playback is not permitted.
         */
        public static IEntitlementsModel getNotEntitledModel() {
            return newInstance(false, false, false, 0L, "",
                    IPermissionModel.Impl.getEntitledBuilder().setPlaybackEntitled(false).build(), null);
        }

        @Override
        public boolean isEntitled() {
            return entitled;
        }

        @Override
        public boolean isPurchaseEntitled() {
            return purchaseEntitled;
        }

        @Override
        public boolean isStationEntitled() {
            return stationEntitled;
        }

        @Override
        public long getEntitlementStartTime() {
            return entitlementStartTime;
        }

        @Override
        public String getNoEntitledReason() {
            return noEntitledReason;
        }

        @Override
        public IPermissionModel getPermissionModel() {
            return permissionModel;
        }

        @Nullable
        @Override
        public Offline getOffline() {
            return offline;
        }
    }
}
