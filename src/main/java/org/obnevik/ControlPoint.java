/*
 * Fans each control-point call out to a list of backends, which the constructor fills with one
 * UPnP backend. Search, listener registration and close reach every backend in list order, while
 * lookups stop at the first non-empty string.
 */
package org.obnevik;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.boxes.BoxDevice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.obnevik.upnp.ControlPointUPNP;

public class ControlPoint implements IControlPoint, IPickupFromTv {
	/**
	 * Filled only in the constructor, so the set of backends never changes afterwards.
	 */
	private final List<IControlPoint> controlPoints = new ArrayList<IControlPoint>();

	/**
	 * An IOException from building the UPnP backend aborts construction.
	 */
	public ControlPoint() throws IOException {
		controlPoints.add(new ControlPointUPNP());//TODO currently only UPNP

	}

	@Override
	public void search() throws IOException {
		for (IControlPoint controlPoint : controlPoints) {
			controlPoint.search();
		}

	}

	@Override
	public void registerListener(ControlPointListener listener) {
		for (IControlPoint controlPoint : controlPoints) {
			controlPoint.registerListener(listener);
		}
	}

	@Override
	public void unregisterListener() {
		for (IControlPoint controlPoint : controlPoints) {
			controlPoint.unregisterListener();
		}
	}

	@Override
	public void close() {
		for (IControlPoint controlPoint : controlPoints) {
			controlPoint.close();
		}

	}

	/**
	 * Returns null when no backend yields a non-empty id.
	 */
	@Override
	public String getDeviceId(String host, String ip) {
		String result;
		for (IControlPoint boxes : controlPoints) {
			result = boxes.getDeviceId(host, ip);
			if (!StringUtil.isEmpty(result)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the last backend's answer when none is non-empty, so an empty string can come back
	 * instead of null.
	 */
	@Override
	public String getStatus(BoxDevice device) {
		String result = null;
		for (IControlPoint boxes : controlPoints) {
			result = boxes.getStatus(device);
			if (!StringUtil.isEmpty(result)) {
				break;
			}
		}
		return result;
	}

	/**
	 * Backends lacking IPickupFromTv are skipped without error.
	 */
	@Override
	public void sendPickupStatus(String deviceId, String hashidStr, String zipcode, Api.MediaBoxesMDNS.PICKUP_FROM_TV_STATUS pickupStatus) {
		for (IControlPoint boxes : controlPoints) {
			if (boxes instanceof IPickupFromTv) {
				IPickupFromTv pickupFromTv = (IPickupFromTv) boxes;
				pickupFromTv.sendPickupStatus(deviceId, hashidStr, zipcode, pickupStatus);
			}
		}
	}
}
