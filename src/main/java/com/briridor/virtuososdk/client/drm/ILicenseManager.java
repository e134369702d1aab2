package com.briridor.virtuososdk.client.drm;

import android.content.Context;
import android.media.MediaDrm;

import com.briridor.virtuososdk.client.IAsset;

import java.io.IOException;
import java.util.UUID;

/**
 * The interface that must be implemented to provide a custom license manager.
 */
public interface ILicenseManager {

    /**
     * Called to provide this object with the application context, without the context of an asset.
     *
     * @param context
     *      The application context.
     */
    void initialize(android.content.Context context);


    /**
     * Called to provide this object with the asset which will be used.
     *
     * Return an instance to be used for this Asset. It can be "this", or it can be a new ILicenseManager.
     *
     * @param asset
     *      The asset to use for this license manager
     * @return
     *      The configured instance to be used
     */
    ILicenseManager forAsset(IAsset asset);



    /**
     * Provide the certificate bytes for the given server.
     *
     * @param context
     *      The context.
     * @param serverUrl
     *      The server URL.
     * @return the certificate bytes.
     */
    byte[] getCertificate(final android.content.Context context, String serverUrl);


    /**
     * Restore keys.
     *
     * @param context the context
     * @param serverUrl the server URL
     * @param keyId the id of the keyset that will be restored
     * @return whether the keys were restored
     */
    boolean restoreKeys(final android.content.Context context, final String serverUrl, byte[] keyId);

    /**
     * Execute a provision request.
     *
     * @param uuid
     *          The UUID of the associated scheme.
     * @param request
     *          The provision request to be executed
     * @return
     *      The response from executing the request.
     * @throws IOException
     *          Exceptions thrown during the client/server transaction
     */
    byte[] getProvisionResponse(UUID uuid,  MediaDrm.ProvisionRequest request)  throws IOException;

    /**
     * Perform the request to acquire a license.
     *
     * @param uuid
     *          The UUID of the associated scheme.
     * @param request
     *          The key request to be executed
     * @return
     *      The response from executing the request.
     * @throws IOException
     *          Exceptions thrown during the client/server transaction
     */
    byte[] getKeyResponse(UUID uuid,  MediaDrm.KeyRequest request)  throws IOException;

    /**
     * Gets the current security level established by this LicenseManager
     *
     * @return the security level configured for this LicenseManager.
     */
    int getSecurityLevel();
}
