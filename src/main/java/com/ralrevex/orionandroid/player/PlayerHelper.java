/*
 * IPlayer implementation backed by the Irdeto ActiveCloak library. It creates IrdetoPlayer
 * instances, registers a FutureIrdetoHelper app service, creates the ActiveCloak agent for an
 * activity and treats four manifest event types as manifest errors. The device id lives in a
 * static field set from outside through setEmbeddedDeviceId, so every instance reports the same
 * value, and getDeviceId returns null until it is set.
 */
package com.ralrevex.orionandroid.player;

import android.app.Activity;

import com.irdeto.activecloak.IrdetoPlayer;
import com.irdeto.activecloak.future.FutureIrdetoHelper;
import com.irdeto.media.ActiveCloakEventType;
import com.irdeto.media.ActiveCloakUrlType;
import com.ralrevex.orionandroid.AppModule;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

public class PlayerHelper implements IPlayer {

    private static String irdetoDeviceId;

    public static void setEmbeddedDeviceId(String deviceId){
        irdetoDeviceId = deviceId;
    }

    public static String getIrdetoDeviceId() {
        return irdetoDeviceId;
    }

    /**
     * Maps each factory URL type to the ActiveCloak type of the same name; any other value yields
     * null, and a null argument throws NullPointerException at the switch.
     */
    public static ActiveCloakUrlType convertUrlType(OrionPlayerFactory$UrlType type) {
        ActiveCloakUrlType acType = null;
        switch (type) {
            case HLS:
                acType = ActiveCloakUrlType.HLS;
                break;
            case IIS:
                acType = ActiveCloakUrlType.IIS;
                break;
            case ENVELOPE:
                acType = ActiveCloakUrlType.ENVELOPE;
                break;
            case DASH:
                acType = ActiveCloakUrlType.DASH;
                break;
            default:
                break;
        }
        return acType;
    }

    public PlayerHelper() {

    }

    @Override
    public OrionPlayer newInstance(LicenseProvider licenseProvider, OrionPlayer$EventListener eventListener) {
        return new IrdetoPlayer(licenseProvider, eventListener);
    }

    @Override
    public void appModule(AppModule appModule) {
        appModule.registerAppService(new FutureIrdetoHelper());
    }

    @Override
    public void createAgent(Activity activity) {
        IrdetoPlayer.createActiveCloackAgent(activity);
    }

    @Override
    public void setCancelled() {
        FutureIrdetoHelper.getInstance().setCancelled();
    }

    @Override
    public boolean checkManifestErrors(long eventType) {
        boolean hasErrors = false;
        // Compares the raw event code with the numeric values of the four manifest error types;
        // any other code, including other error codes, returns false.
        if (   eventType == ActiveCloakEventType.MANIFEST_VERSION_UNSUPPORTED_ERROR.getValue()
            || eventType == ActiveCloakEventType.MANIFEST_PARSE_FAILED_ERROR.getValue()
            || eventType == ActiveCloakEventType.MANIFEST_INVALID.getValue()
            || eventType == ActiveCloakEventType.MANIFEST_HTTP_INVALID_REQUEST_ERROR.getValue()) {
            hasErrors = true;
        }
        return hasErrors;
    }

    @Override
    public void initPlayerOnStart() {
        // nothing
    }

    @Override
    public OrionPlayerFactory$Type getType() {
        return OrionPlayerFactory$Type.IRDETO;
    }

    @Override
    public Video.AssetType getVideoType() {
        return Video.AssetType.ORION_HSS;
    }

    @Override
    public String getDeviceId() {
        return getIrdetoDeviceId();
    }
    
}
