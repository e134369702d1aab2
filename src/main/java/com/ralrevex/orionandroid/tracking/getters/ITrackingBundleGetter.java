/*
 * Declares one accessor that supplies an ITrackingBundle to its caller.
 */
package com.ralrevex.orionandroid.tracking.getters;

import com.ralrevex.orionandroid.model.omniture.ITrackingBundle;

public interface ITrackingBundleGetter {

    ITrackingBundle getTrackingBundle();
}
