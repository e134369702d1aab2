package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

import com.ralrevex.orionandroid.network.api.Api;

/**
 * The entitlements of one network DVR recording, loaded and read back as a media item's are; the
 * permissions column decides replay and restart.
 */
public class NdvrEntitlementsExecutable extends BaseEntitlementsExecutable {

    public NdvrEntitlementsExecutable(String recordingId) {
        super(recordingId);
    }

    @Override
    String getEntitlementsUrl(String entitlementsId) {
        return Api.getNetworkRecordingEntitlements(entitlementsId);
    }

    @Override
    IPermissionModel.Builder getDefaultPermissionModelBuilder() {
        return IPermissionModel.Impl.getEntitledBuilder();
    }

    @Override
    IPermissionModel.Builder getSessionServicePermissionBuilder() {
        return getDefaultPermissionModelBuilder();
    }
}
