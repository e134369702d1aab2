package com.briridor.virtuososdk.internal.interfaces;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.ads.IServerDAIPackage;

/**
 * Internal access to an asset's server-side ad data and to the current ad state and sub-state.
 */
public interface IEngVAdManager {

    /**
     * Retrieve information about an asset's associated server-side ad data.
     * @param asset the asset.
     * @return a {@link IServerDAIPackage} representing the state of the asset's server-side ad data
     */
    IServerDAIPackage getServerDAIPackage(IAsset asset);

    /**
     * Sets the current ad state.
     * @param adState the ad state.
     * @param subState the ad sub-state.
     */
    void setAdState(int adState, int subState);
}
