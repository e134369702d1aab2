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
    default IServerDAIPackage getServerDAIPackage(IAsset asset) { return I(asset); }

    /**
     * Sets the current ad state.
     * @param adState the ad state.
     * @param subState the ad sub-state.
     */
    default void setAdState(int adState, int subState) { V(adState, subState); }

    /** The name implementations give getServerDAIPackage. */
    IServerDAIPackage I(IAsset asset);

    /** The name implementations give setAdState. */
    void V(int adState, int subState);
}
