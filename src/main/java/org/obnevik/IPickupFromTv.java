/*
 * Lets a control point report a device's pickup-from-TV status.
 */
package org.obnevik;

import com.ralrevex.orionandroid.Api;

public interface IPickupFromTv {
	void sendPickupStatus(String deviceId, String hashidStr, String zipcode, Api.MediaBoxesMDNS.PICKUP_FROM_TV_STATUS pickupStatus);
}
